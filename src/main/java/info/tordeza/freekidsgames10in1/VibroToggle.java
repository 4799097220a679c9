package info.tordeza.freekidsgames10in1;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import utils.ColorPalette;

class VibroToggle extends Sprite
{
	final GameResources gameResources;

	VibroToggle(GameResources gameresources, float f, float f1, ITextureRegion itextureregion, VertexBufferObjectManager vertexbufferobjectmanager)	{
		super(f, f1, itextureregion, vertexbufferobjectmanager);
		gameResources = gameresources;
	}

    public boolean onAreaTouched(TouchEvent touchevent, float f, float f1)
    {
		if(touchevent.isActionUp()) {
			// Toggles vibration on release. The click and vibration play only when turning it on,
			// as feedback; turning it off gives none.
			Main.gameSettings.setVibroEnabled(!Main.gameSettings.isVibroEnabled());
			if (!Main.gameSettings.isVibroEnabled()) {
				setColor(ColorPalette.GRAY);
			}
			else {
				setColor(ColorPalette.DARK_BLUE);
				Main.gameResources.clickSound.play();
				Main.vibrateIfEnabled();
			}
		}

		return true;
    }
}
