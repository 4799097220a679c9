package info.tordeza.freekidsgames10in1;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class HomeButton extends Sprite
{
	final GameResources gameResources;

	HomeButton(GameResources gameresources, float f, float f1, ITextureRegion itextureregion, VertexBufferObjectManager vertexbufferobjectmanager)	{
		super(f, f1, itextureregion, vertexbufferobjectmanager);
		gameResources = gameresources;
	}

    /**
     * Acts on press rather than release, so touching down plays the click and switches to the menu
     * scene. Always consumes the touch.
     */
    public boolean onAreaTouched(TouchEvent touchevent, float f, float f1)
    {
		if(touchevent.isActionDown()) {
			Main.gameResources.clickSound.play();
			Main.vibrateIfEnabled();
			Main.instance.changeScene(SceneType.SCENE_MENU);
		}

		return true;
    }
}
