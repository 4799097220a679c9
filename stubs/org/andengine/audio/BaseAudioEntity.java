// Stand-in for AndEngine's org.andengine.audio.BaseAudioEntity: the released state shared by Sound and Music; plays nothing.
package org.andengine.audio;

public abstract class BaseAudioEntity {
	private final BaseAudioManager<? extends BaseAudioEntity> mAudioManager;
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

	// Like AndEngine, using an entity after release() throws.
	protected void assertNotReleased() {
		if (this.mReleased) {
			throw new IllegalStateException(this.getClass().getSimpleName() + " already released");
		}
	}

	public void setLooping(final boolean pLooping) {
		this.assertNotReleased();
	}

	public void release() {
		this.assertNotReleased();
		this.mReleased = true;
	}
}
