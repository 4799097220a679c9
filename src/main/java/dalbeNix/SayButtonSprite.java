/*
 * The say button. Lifting a finger on it replays the target animal's sound, but only while the
 * button shows tile 1 of its two tiles, and playCrntSound then schedules SayButtonLockListener.
 * Every touch is consumed.
 */
package dalbeNix;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class SayButtonSprite extends AnimatedSprite {
	final GameGuessWhoScene scene;

	SayButtonSprite(GameGuessWhoScene scene, float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		this.scene = scene;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionUp() && this.getCurrentTileIndex() == 1) {
			this.scene.playCrntSound();
		}
		return true;
	}
}
