// Stand-in for AndEngine's org.andengine.util.modifier.LoopModifier: repeats a modifier a number of times or forever.
package org.andengine.util.modifier;

public class LoopModifier<T> extends BaseModifier<T> implements IModifier.IModifierListener<T> {
	public static final int LOOP_CONTINUOUS = -1;

	private final IModifier<T> mModifier;
	private final int mLoopCount;
	private int mLoop;
	private float mSecondsElapsed;
	private final float mDuration;
	private boolean mModifierStartedCalled;
	private boolean mFinishedCached;

	public LoopModifier(final IModifier<T> pModifier) {
		this(pModifier, LOOP_CONTINUOUS);
	}

	public LoopModifier(final IModifier<T> pModifier, final int pLoopCount) {
		super(null);
		this.mModifier = pModifier;
		this.mLoopCount = pLoopCount;
		this.mDuration = (pLoopCount == LOOP_CONTINUOUS) ? Float.POSITIVE_INFINITY : pModifier.getDuration() * pLoopCount;
		this.mModifier.addModifierListener(this);
	}

	@Override
	public float getSecondsElapsed() {
		return this.mSecondsElapsed;
	}

	@Override
	public float getDuration() {
		return this.mDuration;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final T pItem) {
		if (this.mFinished) {
			return 0;
		}
		float secondsElapsedRemaining = pSecondsElapsed;
		this.mFinishedCached = false;
		int idleSteps = 0;
		while (secondsElapsedRemaining > 0 && !this.mFinishedCached) {
			final float used = this.mModifier.onUpdate(secondsElapsedRemaining, pItem);
			secondsElapsedRemaining -= used;
			if (used == 0 && ++idleSteps > 1) {
				break; // a zero-length loop would spin forever
			}
		}
		this.mFinishedCached = false;
		final float secondsElapsedUsed = pSecondsElapsed - secondsElapsedRemaining;
		this.mSecondsElapsed += secondsElapsedUsed;
		return secondsElapsedUsed;
	}

	@Override
	public void reset() {
		this.mLoop = 0;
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
		if (this.mLoopCount == LOOP_CONTINUOUS) {
			this.mSecondsElapsed = 0;
			this.mModifier.reset();
		} else {
			this.mLoop++;
			if (this.mLoop >= this.mLoopCount) {
				this.mFinished = true;
				this.mFinishedCached = true;
				this.onModifierFinished(pItem);
			} else {
				this.mSecondsElapsed = 0;
				this.mModifier.reset();
			}
		}
	}
}
