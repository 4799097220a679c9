/*
 * Sprite that plays the click sound, vibrates if enabled and returns to the menu scene as soon as
 * it is touched.
 */
package info.tordeza.freekidsgames10in1;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class HomeButton extends Sprite
{
	final GameResources gameResources;

	HomeButton(GameResources gameResources, float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager)	{
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.gameResources = gameResources;
	}

    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
    {
		// Acts on the press rather than the release, unlike the toggles and tabs; every touch is
		// consumed.
		if(pSceneTouchEvent.isActionDown()) {
			Main.gameResources.clickSound.play();
			Main.vibrateIfEnabled();
			Main.instance.changeScene(SceneType.SCENE_MENU);
		}

		return true;
    }
}
