/*
 * Plays the animal sound that a sprite's user data picks from the scene's animals_sounds, reaching
 * the scene through the PlaySoundDelayTask that scheduled it.
 */
package valriDor;

import android.util.Log;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.sprite.Sprite;

final class PlayAnimalSoundTask implements Runnable{

	final PlaySoundDelayTask parent;
	private final Sprite sprite;

	PlayAnimalSoundTask(PlaySoundDelayTask playSoundDelayTask, Sprite sprite) {
		this.parent = playSoundDelayTask;
		this.sprite = sprite;
	}

	@Override
	public void run() {
		try {
			// the sprite's user data holds the index of its animal sound
			((Sound) parent.scene.animals_sounds
					.get((Integer) sprite.getUserData()))
					.play();
		} catch (Exception e) {
			// Any exception, such as null or non-Integer user data, is logged under tag ZZZ with
			// that data instead of being thrown.
			Log.e("ZZZ","cant play sound "+sprite.getUserData());
		}
	}
	
}
