// Stand-in for AndEngine's org.andengine.util.modifier.IModifier: something that changes an item over time and tells its listeners.
package org.andengine.util.modifier;

/**
 * No deepCopy() is declared here, unlike AndEngine's IModifier, which declares one.
 */
public interface IModifier<T> {
	public void reset();

	public boolean isFinished();

	public boolean isAutoUnregisterWhenFinished();

	public void setAutoUnregisterWhenFinished(final boolean pRemoveWhenFinished);

	public float getSecondsElapsed();

	public float getDuration();

	public float onUpdate(final float pSecondsElapsed, final T pItem);

	public void addModifierListener(final IModifierListener<T> pModifierListener);

	public boolean removeModifierListener(final IModifierListener<T> pModifierListener);

	public static interface IModifierListener<T> {
		public void onModifierStarted(final IModifier<T> pModifier, final T pItem);

		public void onModifierFinished(final IModifier<T> pModifier, final T pItem);
	}
}
