/*
 * Sprite that flips the sound setting on release. When the setting is off it tints itself gray and
 * sets the sound master volume to 0; when it is on it tints itself dark blue and sets the volume
 * to 1.
 */
package info.tordeza.freekidsgames10in1;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import utils.ColorPalette;

class SoundToggle extends Sprite
{
	final GameResources gameResources;

	SoundToggle(GameResources gameResources, float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager)	{
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.gameResources = gameResources;
	}

    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
    {
		if(pSceneTouchEvent.isActionUp()) {
			Main.gameSettings.setSoundEnabled(!Main.gameSettings.isSoundEnabled());
			if (!Main.gameSettings.isSoundEnabled()) {
				setColor(ColorPalette.GRAY);
				Main.instance.getEngine().getSoundManager().setMasterVolume(0.0f);
			}
			else {
				setColor(ColorPalette.DARK_BLUE);
				Main.instance.getEngine().getSoundManager().setMasterVolume(1.0f);
				// The click plays only after the volume is back at 1, so switching sound on is
				// audible and switching it off is silent; nothing vibrates here.
				Main.gameResources.clickSound.play();
			}
		}

		return true;
    }
}
