/*
 * Full-size touch rectangle behind an open sub scene; a press outside the central box closes that
 * scene and shows the menu ad.
 */
package info.tordeza.freekidsgames10in1;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class InactiveOverlay extends Rectangle {
	final GameResources gameResources;

	InactiveOverlay(GameResources gameResources, float width, float height, VertexBufferObjectManager vertexBufferObjectManager)	{
		super(0, 0, width, height, vertexBufferObjectManager);
		this.gameResources = gameResources;
	}

    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
    {
		// a touch outside the open sub scene's area closes it
		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
		if (pTouchAreaLocalX > 1070 || pTouchAreaLocalX < 230 || pTouchAreaLocalY < 70 || pTouchAreaLocalY > 750)
			if(SubScene.crntOpenedScene != null) {
				// Only x from 230 to 1070 and y from 70 to 750 count as inside; a press at (100,
				// 400) has x below 230, so it closes the scene.
				SubScene.crntOpenedScene.back();
				Main.instance.showMenuAd();
			}
		return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
    }
}
