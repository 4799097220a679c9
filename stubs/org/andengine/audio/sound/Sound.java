// Stand-in for AndEngine's org.andengine.audio.sound.Sound: counts plays; makes no sound.
package org.andengine.audio.sound;

import org.andengine.audio.BaseAudioEntity;

public class Sound extends BaseAudioEntity {
	private int mPlayCount;

	public Sound(final SoundManager pSoundManager, final String pAssetPath) {
		super(pSoundManager);
	}

	// Stand-in only: times play() was called.
	public int getPlayCount() {
		return this.mPlayCount;
	}

	@Override
	protected SoundManager getAudioManager() {
		return (SoundManager) super.getAudioManager();
	}

	public void play() {
		this.assertNotReleased();
		this.mPlayCount++;
	}

	/**
	 * Does nothing past the release check, where AndEngine stops the sound's stream.
	 */
	public void stop() {
		this.assertNotReleased();
	}

	@Override
	public void release() {
		this.assertNotReleased();
		if (this.getAudioManager() != null) {
			this.getAudioManager().remove(this);
		}
		super.release();
	}
}
