/*
 * Pairs a Sound with a String name in two public fields.
 */
package zalneLia;

import org.andengine.audio.sound.Sound;

public final class NamedSound {
	public Sound sound;
	public String name;
	
	public NamedSound(Sound sound, String name) {
		this.sound = sound;
		this.name = name;
	}
}
