// Stand-in for AndEngine's org.andengine.audio.BaseAudioEntity: volume, looping and released state shared by Sound and Music; plays nothing.
package org.andengine.audio;

public abstract class BaseAudioEntity {
	private final BaseAudioManager<? extends BaseAudioEntity> mAudioManager;
	protected float mLeftVolume = 1.0f;
	protected float mRightVolume = 1.0f;
	protected boolean mLooping;
	private boolean mReleased;

	public BaseAudioEntity(final BaseAudioManager<? extends BaseAudioEntity> pAudioManager) {
		this.mAudioManager = pAudioManager;
	}

	protected BaseAudioManager<? extends BaseAudioEntity> getAudioManager() {
		return this.mAudioManager;
	}

	public boolean isReleased() {
		return this.mReleased;
	}

	/** Like AndEngine, using an entity after release() throws. */
	protected void assertNotReleased() {
		if (this.mReleased) {
			throw new IllegalStateException(this.getClass().getSimpleName() + " already released");
		}
	}

	public float getVolume() {
		return (this.mLeftVolume + this.mRightVolume) * 0.5f;
	}

	public float getMasterVolume() {
		return (this.mAudioManager == null) ? 1.0f : this.mAudioManager.getMasterVolume();
	}

	public float getActualVolume() {
		return this.getVolume() * this.getMasterVolume();
	}

	public void setVolume(final float pVolume) {
		this.setVolume(pVolume, pVolume);
	}

	public void setVolume(final float pLeftVolume, final float pRightVolume) {
		this.assertNotReleased();
		this.mLeftVolume = pLeftVolume;
		this.mRightVolume = pRightVolume;
	}

	public void onMasterVolumeChanged(final float pMasterVolume) {
	}

	public void setLooping(final boolean pLooping) {
		this.assertNotReleased();
		this.mLooping = pLooping;
	}

	public abstract void play();

	public abstract void stop();

	public abstract void pause();

	public void release() {
		this.assertNotReleased();
		this.mReleased = true;
	}
}
