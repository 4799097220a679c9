// Stand-in for AndEngine's org.andengine.audio.sound.Sound: remembers plays, stop and volume; makes no sound.
package org.andengine.audio.sound;

import org.andengine.audio.BaseAudioEntity;

public class Sound extends BaseAudioEntity {
	private final String mAssetPath;
	private int mPlayCount;
	private boolean mPlaying;
	private float mLastPlayVolume = -1;
	private int mLoopCount;

	public Sound(final SoundManager pSoundManager, final String pAssetPath) {
		super(pSoundManager);
		this.mAssetPath = pAssetPath;
	}

	/** Times play() was called (stand-in only). */
	public int getPlayCount() {
		return this.mPlayCount;
	}

	/** True from play()/resume() until stop()/pause()/release(); a sound never ends on its own here (stand-in only). */
	public boolean isPlaying() {
		return this.mPlaying;
	}

	@Override
	protected SoundManager getAudioManager() {
		return (SoundManager) super.getAudioManager();
	}

	@Override
	public void setLooping(final boolean pLooping) {
		super.setLooping(pLooping);
		this.mLoopCount = pLooping ? -1 : 0;
	}

	@Override
	public void play() {
		this.assertNotReleased();
		this.mPlayCount++;
		this.mPlaying = true;
		this.mLastPlayVolume = this.getActualVolume();
	}

	@Override
	public void stop() {
		this.assertNotReleased();
		this.mPlaying = false;
	}

	@Override
	public void pause() {
		this.assertNotReleased();
		this.mPlaying = false;
	}

	@Override
	public void release() {
		this.assertNotReleased();
		this.mPlaying = false;
		if (this.getAudioManager() != null) {
			this.getAudioManager().remove(this);
		}
		super.release();
	}

	@Override
	public String toString() {
		return "Sound[" + this.mAssetPath + "]";
	}
}
