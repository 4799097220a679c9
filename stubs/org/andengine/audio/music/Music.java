// Stand-in for AndEngine's org.andengine.audio.music.Music: remembers whether it plays; makes no sound.
package org.andengine.audio.music;

import org.andengine.audio.BaseAudioEntity;

public class Music extends BaseAudioEntity {
	private boolean mPlaying;

	public Music(final MusicManager pMusicManager, final String pAssetPath) {
		super(pMusicManager);
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}

	public void play() {
		this.assertNotReleased();
		this.mPlaying = true;
	}
}
