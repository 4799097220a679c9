/*
 * Sprite that flips the immersive setting on release. It tints itself gray when the setting is off
 * and dark blue when on, then restarts the app.
 */
package info.tordeza.freekidsgames10in1;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import utils.ColorPalette;

class ImmersiveToggle extends Sprite {
	protected ImmersiveToggle() {
		super(0, 0, (ITextureRegion) null, (VertexBufferObjectManager) null);
	}

    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
    {
		// The null check means nothing is toggled before gameSettings exists; true is still
		// returned.
		if(pSceneTouchEvent.isActionUp() && Main.gameSettings != null) {
			Main.gameSettings.setImmersive(!Main.gameSettings.isImmersive());
			if (!Main.gameSettings.isImmersive()) {
				setColor(ColorPalette.GRAY);
				Main.gameResources.clickSound.play();
				Main.vibrateIfEnabled();
			}
			else {
				setColor(ColorPalette.DARK_BLUE);
				Main.gameResources.clickSound.play();
				Main.vibrateIfEnabled();
			}
			// The app restarts after every toggle, in either direction.
			Main.instance.restartApp();
		}

		return true;
    }
}
