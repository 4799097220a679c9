// Stand-in for AndEngine's org.andengine.audio.music.Music: remembers play/pause/stop, looping and volume; makes no sound.
package org.andengine.audio.music;

import org.andengine.audio.BaseAudioEntity;

public class Music extends BaseAudioEntity {
	private boolean mPlaying;
	private int mPlayCount;

	public Music(final MusicManager pMusicManager, final String pAssetPath) {
		super(pMusicManager);
	}

	// Stand-in only: times play() was called.
	public int getPlayCount() {
		return this.mPlayCount;
	}

	@Override
	protected MusicManager getAudioManager() {
		return (MusicManager) super.getAudioManager();
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}

	@Override
	public void play() {
		this.assertNotReleased();
		this.mPlayCount++;
		this.mPlaying = true;
	}

	@Override
	public void stop() {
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
}
