// Stand-in for AndEngine's org.andengine.engine.options.AudioOptions: whether the game uses sounds and music.
package org.andengine.engine.options;

public class AudioOptions {
	private boolean mNeedsSound;
	private boolean mNeedsMusic;

	public boolean needsSound() {
		return this.mNeedsSound;
	}

	public boolean needsMusic() {
		return this.mNeedsMusic;
	}
}
