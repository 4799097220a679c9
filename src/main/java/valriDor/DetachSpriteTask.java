/*
 * Runnable that removes one given sprite from a GameGuessingScene when run, so the caller can
 * queue the removal.
 */
package valriDor;

import org.andengine.entity.sprite.Sprite;

final class DetachSpriteTask implements Runnable {
		
		private final Sprite sprite;
		final GameGuessingScene scene;
	
		DetachSpriteTask(GameGuessingScene gameGuessingScene, Sprite sprite) {
			this.scene = gameGuessingScene;
			this.sprite = sprite;
		}
	
		@Override
		public final void run() {
			scene.detachChild(sprite);
		}
}
