/*
 * A sprite that flips the vibration setting on each release and colours itself gray for off and
 * dark blue for on.
 */
package info.tordeza.freekidsgames10in1;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import utils.ColorPalette;

class VibroToggle extends Sprite
{
	final GameResources gameResources;

	VibroToggle(GameResources gameResources, float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager)	{
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.gameResources = gameResources;
	}

    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
    {
		// Only ACTION_UP acts, so a single tap toggles the setting once.
		if(pSceneTouchEvent.isActionUp()) {
			// Toggles vibration on release. The click and vibration play only when turning it on,
			// as feedback; turning it off gives none.
			Main.gameSettings.setVibroEnabled(!Main.gameSettings.isVibroEnabled());
			if (!Main.gameSettings.isVibroEnabled()) {
				setColor(ColorPalette.GRAY);
			}
			else {
				setColor(ColorPalette.DARK_BLUE);
				Main.gameResources.clickSound.play();
				// vibrateIfEnabled reads the setting that was just turned on, so it does vibrate
				// here.
				Main.vibrateIfEnabled();
			}
		}

		// Presses and moves are consumed without effect, so the touch goes no further.
		return true;
    }
}
