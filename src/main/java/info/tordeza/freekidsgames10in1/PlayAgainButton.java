/*
 * A rectangle button on an end-of-round scene. On release it plays the click, asks its listener
 * for a new round, and steps the given scene back.
 */
package info.tordeza.freekidsgames10in1;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class PlayAgainButton extends Rectangle
{
	final GameResources gameResources;
	private final LevelChangeListener levelChangeListener;
	/**
	 * The scene stepped back from once the new round has been dealt.
	 */
	private final Scene scene;

	PlayAgainButton(GameResources gameResources, float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pVertexBufferObjectManager, LevelChangeListener levelChangeListener, Scene scene)	{
		super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
		this.gameResources = gameResources;
		this.levelChangeListener = levelChangeListener;
		this.scene = scene;
	}

    /**
     * On release, the level change is applied first, then the scene is left. Always consumes the
     * touch, even when it is ignored.
     */
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionUp()) {
			Main.gameResources.clickSound.play();
			Main.vibrateIfEnabled();
			levelChangeListener.changeLevel();
			scene.back();
		}

		// Presses and moves do nothing but are still consumed.
		return true;
    }
}
