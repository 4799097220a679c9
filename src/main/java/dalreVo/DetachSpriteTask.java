/*
 * Runnable that removes one given sprite from a GameFeedThemScene when run, so the removal can be
 * queued.
 */
package dalreVo;

import org.andengine.entity.sprite.Sprite;

final class DetachSpriteTask implements Runnable {

	private final Sprite sprite;
	final GameFeedThemScene scene;

	DetachSpriteTask(GameFeedThemScene gameFeedThemScene, Sprite sprite) {
		this.scene = gameFeedThemScene;
		this.sprite = sprite;
	}

	@Override
	public final void run() {
		scene.detachChild(sprite);
	}
}
