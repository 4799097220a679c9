// Stand-in for AndEngine's org.andengine.util.modifier.SequenceModifier: runs its modifiers one after another.
package org.andengine.util.modifier;

/**
 * Only the plain constructor exists, so no modifier listener or sub-sequence listener can be
 * passed in here, unlike AndEngine's SequenceModifier, whose other constructors take them and
 * which reports each step's start and finish to a sub-sequence listener.
 */
public class SequenceModifier<T> extends BaseModifier<T> implements IModifier.IModifierListener<T> {
	private final IModifier<T>[] mSubSequenceModifiers;
	private int mCurrentSubSequenceModifierIndex;
	private float mSecondsElapsed;
	private final float mDuration;
	private boolean mFinishedCached;

	@SafeVarargs
	public SequenceModifier(final IModifier<T>... pModifiers) throws IllegalArgumentException {
		super(null);
		if (pModifiers.length == 0) {
			throw new IllegalArgumentException("pModifiers must not be empty!");
		}
		float duration = 0;
		for (final IModifier<T> modifier : pModifiers) {
			if (modifier == null) {
				throw new IllegalArgumentException("Illegal 'null' IModifier detected!");
			}
			duration += modifier.getDuration();
		}
		this.mSubSequenceModifiers = pModifiers;
		this.mDuration = duration;
		pModifiers[0].addModifierListener(this);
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
		while (secondsElapsedRemaining > 0 && !this.mFinishedCached) {
			final int index = this.mCurrentSubSequenceModifierIndex;
			final float used = this.mSubSequenceModifiers[index].onUpdate(secondsElapsedRemaining, pItem);
			secondsElapsedRemaining -= used;
			if (used == 0 && index == this.mCurrentSubSequenceModifierIndex) {
				break; // the current modifier made no progress (e.g. it was finished elsewhere)
			}
		}
		this.mFinishedCached = false;
		final float secondsElapsedUsed = pSecondsElapsed - secondsElapsedRemaining;
		this.mSecondsElapsed += secondsElapsedUsed;
		return secondsElapsedUsed;
	}

	@Override
	public void reset() {
		if (this.isFinished()) {
			this.mSubSequenceModifiers[this.mSubSequenceModifiers.length - 1].removeModifierListener(this);
		} else {
			this.mSubSequenceModifiers[this.mCurrentSubSequenceModifierIndex].removeModifierListener(this);
		}
		this.mCurrentSubSequenceModifierIndex = 0;
		this.mFinished = false;
		this.mSecondsElapsed = 0;
		this.mSubSequenceModifiers[0].addModifierListener(this);
		for (final IModifier<T> modifier : this.mSubSequenceModifiers) {
			modifier.reset();
		}
	}

	@Override
	public void onModifierStarted(final IModifier<T> pModifier, final T pItem) {
		if (this.mCurrentSubSequenceModifierIndex == 0) {
			this.onModifierStarted(pItem);
		}
	}

	@Override
	public void onModifierFinished(final IModifier<T> pModifier, final T pItem) {
		pModifier.removeModifierListener(this);
		this.mCurrentSubSequenceModifierIndex++;
		if (this.mCurrentSubSequenceModifierIndex < this.mSubSequenceModifiers.length) {
			this.mSubSequenceModifiers[this.mCurrentSubSequenceModifierIndex].addModifierListener(this);
		} else {
			this.mFinished = true;
			this.mFinishedCached = true;
			this.onModifierFinished(pItem);
		}
	}
}
