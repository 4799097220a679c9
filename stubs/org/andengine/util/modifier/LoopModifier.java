// Stand-in for AndEngine's org.andengine.util.modifier.LoopModifier: repeats a modifier forever.
package org.andengine.util.modifier;

/**
 * This stub only loops forever; AndEngine's LoopModifier also takes a loop count and an
 * on-loop-finished listener, so it can end.
 */
public class LoopModifier<T> extends BaseModifier<T> implements IModifier.IModifierListener<T> {
	private final IModifier<T> mModifier;
	private float mSecondsElapsed;
	private boolean mModifierStartedCalled;

	public LoopModifier(final IModifier<T> pModifier) {
		super(null);
		this.mModifier = pModifier;
		this.mModifier.addModifierListener(this);
	}

	@Override
	public float getSecondsElapsed() {
		return this.mSecondsElapsed;
	}

	@Override
	public float getDuration() {
		return Float.POSITIVE_INFINITY;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final T pItem) {
		if (this.mFinished) {
			return 0;
		}
		float secondsElapsedRemaining = pSecondsElapsed;
		int idleSteps = 0;
		while (secondsElapsedRemaining > 0) {
			final float used = this.mModifier.onUpdate(secondsElapsedRemaining, pItem);
			secondsElapsedRemaining -= used;
			if (used == 0 && ++idleSteps > 1) {
				break; // a zero-length loop would spin forever
			}
		}
		final float secondsElapsedUsed = pSecondsElapsed - secondsElapsedRemaining;
		this.mSecondsElapsed += secondsElapsedUsed;
		return secondsElapsedUsed;
	}

	@Override
	public void reset() {
		this.mSecondsElapsed = 0;
		this.mModifierStartedCalled = false;
		this.mFinished = false;
		this.mModifier.reset();
	}

	@Override
	public void onModifierStarted(final IModifier<T> pModifier, final T pItem) {
		if (!this.mModifierStartedCalled) {
			this.mModifierStartedCalled = true;
			this.onModifierStarted(pItem);
		}
	}

	@Override
	public void onModifierFinished(final IModifier<T> pModifier, final T pItem) {
		this.mSecondsElapsed = 0;
		this.mModifier.reset();
	}
}
