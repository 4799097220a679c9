// Stand-in for AndEngine's org.andengine.engine.options.AudioOptions: whether the game uses sounds and music.
package org.andengine.engine.options;

public class AudioOptions {
	private boolean mNeedsSound;
	private boolean mNeedsMusic;

	public boolean needsSound() {
		return this.mNeedsSound;
	}

	public AudioOptions setNeedsSound(final boolean pNeedsSound) {
		this.mNeedsSound = pNeedsSound;
		return this;
	}

	public boolean needsMusic() {
		return this.mNeedsMusic;
	}

	public AudioOptions setNeedsMusic(final boolean pNeedsMusic) {
		this.mNeedsMusic = pNeedsMusic;
		return this;
	}
}
