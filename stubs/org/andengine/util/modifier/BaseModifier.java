// Stand-in for AndEngine's org.andengine.util.modifier.BaseModifier: listeners, finished flag and auto-unregister flag of a modifier.
package org.andengine.util.modifier;

import java.util.ArrayList;

public abstract class BaseModifier<T> implements IModifier<T> {
	protected boolean mFinished;
	private boolean mAutoUnregisterWhenFinished = true;
	private final ArrayList<IModifierListener<T>> mModifierListeners = new ArrayList<IModifierListener<T>>(2);

	public BaseModifier() {
		this(null);
	}

	public BaseModifier(final IModifierListener<T> pModifierListener) {
		this.addModifierListener(pModifierListener);
	}

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}

	@Override
	public final boolean isAutoUnregisterWhenFinished() {
		return this.mAutoUnregisterWhenFinished;
	}

	@Override
	public final void setAutoUnregisterWhenFinished(final boolean pAutoUnregisterWhenFinished) {
		this.mAutoUnregisterWhenFinished = pAutoUnregisterWhenFinished;
	}

	@Override
	public void addModifierListener(final IModifierListener<T> pModifierListener) {
		if (pModifierListener != null) {
			this.mModifierListeners.add(pModifierListener);
		}
	}

	@Override
	public boolean removeModifierListener(final IModifierListener<T> pModifierListener) {
		return pModifierListener != null && this.mModifierListeners.remove(pModifierListener);
	}

	// Listeners are told last-added first, as AndEngine does.
	protected void onModifierStarted(final T pItem) {
		final Object[] listeners = this.mModifierListeners.toArray();
		for (int i = listeners.length - 1; i >= 0; i--) {
			this.listener(listeners[i]).onModifierStarted(this, pItem);
		}
	}

	protected void onModifierFinished(final T pItem) {
		final Object[] listeners = this.mModifierListeners.toArray();
		for (int i = listeners.length - 1; i >= 0; i--) {
			this.listener(listeners[i]).onModifierFinished(this, pItem);
		}
	}

	@SuppressWarnings("unchecked")
	private IModifierListener<T> listener(final Object pListener) {
		return (IModifierListener<T>) pListener;
	}
}
