/*
 * Waits 300 ms on a Handler tied to the calling thread's Looper, then has PlayAnimalSoundTask play
 * the sprite's animal sound.
 */
package valriDor;

import android.os.Handler;

import org.andengine.entity.sprite.Sprite;

final class PlaySoundDelayTask implements Runnable {
		
		private final Sprite sprite;
		final GameGuessingScene scene;
	
		PlaySoundDelayTask(GameGuessingScene gameGuessingScene, Sprite sprite) {
			this.scene = gameGuessingScene;
			this.sprite = sprite;
		}

	@Override
	public final void run() {
		new Handler().postDelayed(new PlayAnimalSoundTask(this, sprite), 300);
	}
	
	

}
