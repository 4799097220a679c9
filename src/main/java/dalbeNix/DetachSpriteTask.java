/*
 * Runnable that removes one given sprite from a GameGuessWhoScene when run, so the removal can be
 * queued.
 */
package dalbeNix;

import org.andengine.entity.sprite.Sprite;

final class DetachSpriteTask implements Runnable {

	private final Sprite sprite;
	final GameGuessWhoScene scene;

	DetachSpriteTask(GameGuessWhoScene gameGuessWhoScene, Sprite sprite) {
		this.scene = gameGuessWhoScene;
		this.sprite = sprite;
	}

	@Override
	public final void run() {
		scene.detachChild(sprite);
	}
}
