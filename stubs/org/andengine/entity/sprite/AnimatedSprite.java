// Stand-in for AndEngine's org.andengine.entity.sprite.AnimatedSprite: a tiled sprite that steps through its tiles over time in onManagedUpdate.
package org.andengine.entity.sprite;

import java.util.Arrays;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends TiledSprite {
	public static final int LOOP_CONTINUOUS = -1;

	private boolean mAnimationRunning;
	private boolean mAnimationStartedFired;
	private int mCurrentFrameIndex;
	private long mAnimationProgress;
	private int mRemainingLoopCount;
	private IAnimationListener mAnimationListener;

	private long[] mFrameEndingTimes;
	private int[] mFrames;
	private int mLoopCount;
	private long mAnimationDuration;

	public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public boolean isAnimationRunning() {
		return this.mAnimationRunning;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (this.mAnimationRunning) {
			this.onUpdateAnimation((long) (pSecondsElapsed * 1000000000L));
		}
	}

	private void onUpdateAnimation(final long pNanoSecondsElapsed) {
		if (!this.mAnimationStartedFired) {
			this.mAnimationStartedFired = true;
			if (this.mAnimationListener != null) {
				this.mAnimationListener.onAnimationStarted(this, this.mLoopCount);
			}
		}
		this.mAnimationProgress += pNanoSecondsElapsed;
		final long duration = this.mAnimationDuration;
		if (this.mLoopCount == AnimatedSprite.LOOP_CONTINUOUS) {
			while (duration > 0 && this.mAnimationProgress > duration) {
				this.mAnimationProgress -= duration;
				if (this.mAnimationListener != null) {
					this.mAnimationListener.onAnimationLoopFinished(this, this.mRemainingLoopCount, this.mLoopCount);
				}
			}
		} else {
			while (this.mAnimationProgress > duration) {
				this.mAnimationProgress -= duration;
				this.mRemainingLoopCount--;
				if (this.mAnimationListener != null) {
					this.mAnimationListener.onAnimationLoopFinished(this, this.mRemainingLoopCount, this.mLoopCount);
				}
				if (this.mRemainingLoopCount < 0 || duration <= 0) {
					break;
				}
			}
		}
		if (this.mLoopCount == AnimatedSprite.LOOP_CONTINUOUS || this.mRemainingLoopCount >= 0) {
			final int currentFrameIndex = this.calculateCurrentFrameIndex();
			if (this.mCurrentFrameIndex != currentFrameIndex) {
				this.setCurrentTileIndex(this.mFrames == null ? currentFrameIndex : this.mFrames[currentFrameIndex]);
				if (this.mAnimationListener != null) {
					this.mAnimationListener.onAnimationFrameChanged(this, this.mCurrentFrameIndex, currentFrameIndex);
				}
			}
			this.mCurrentFrameIndex = currentFrameIndex;
		} else {
			this.mAnimationRunning = false;
			if (this.mAnimationListener != null) {
				this.mAnimationListener.onAnimationFinished(this);
			}
		}
	}

	private int calculateCurrentFrameIndex() {
		final long[] frameEndingTimes = this.mFrameEndingTimes;
		for (int i = 0; i < frameEndingTimes.length; i++) {
			if (frameEndingTimes[i] > this.mAnimationProgress) {
				return i;
			}
		}
		return frameEndingTimes.length - 1;
	}

	public void stopAnimation() {
		this.mAnimationRunning = false;
	}

	public void animate(final long pFrameDurationEach, final boolean pLoop) {
		this.animate(pFrameDurationEach, pLoop, null);
	}

	public void animate(final long pFrameDurationEach, final boolean pLoop, final IAnimationListener pAnimationListener) {
		final long[] frameDurations = new long[this.getTileCount()];
		Arrays.fill(frameDurations, pFrameDurationEach);
		this.animate(frameDurations, null, pLoop ? AnimatedSprite.LOOP_CONTINUOUS : 0, pAnimationListener);
	}

	public void animate(final long[] pFrameDurations, final int[] pFrames) {
		this.animate(pFrameDurations, pFrames, AnimatedSprite.LOOP_CONTINUOUS, null);
	}

	public void animate(final long[] pFrameDurations, final int[] pFrames, final boolean pLoop, final IAnimationListener pAnimationListener) {
		this.animate(pFrameDurations, pFrames, pLoop ? AnimatedSprite.LOOP_CONTINUOUS : 0, pAnimationListener);
	}

	// Frame durations are in milliseconds; pFrames (or the tiles in order when null) names the tile of each frame.
	public void animate(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount, final IAnimationListener pAnimationListener) {
		if (pFrames != null && pFrames.length != pFrameDurations.length) {
			throw new IllegalArgumentException("pFrameDurations does not equal pFrames!");
		}
		this.mFrames = (pFrames == null) ? null : pFrames.clone();
		this.mLoopCount = pLoopCount;
		this.mFrameEndingTimes = new long[pFrameDurations.length];
		long time = 0;
		for (int i = 0; i < pFrameDurations.length; i++) {
			time += pFrameDurations[i] * 1000000L;
			this.mFrameEndingTimes[i] = time;
		}
		this.mAnimationDuration = time;
		this.mAnimationStartedFired = false;
		this.mAnimationListener = pAnimationListener;
		this.mRemainingLoopCount = pLoopCount;
		this.mAnimationProgress = 0;
		this.mCurrentFrameIndex = -1;
		this.mAnimationRunning = pFrameDurations.length > 0;
	}

	public static interface IAnimationListener {
		public void onAnimationStarted(final AnimatedSprite pAnimatedSprite, final int pInitialLoopCount);

		public void onAnimationFrameChanged(final AnimatedSprite pAnimatedSprite, final int pOldFrameIndex, final int pNewFrameIndex);

		public void onAnimationLoopFinished(final AnimatedSprite pAnimatedSprite, final int pRemainingLoopCount, final int pInitialLoopCount);

		public void onAnimationFinished(final AnimatedSprite pAnimatedSprite);
	}
}
