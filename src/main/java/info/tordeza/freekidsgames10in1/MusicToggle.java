/*
 * Rectangle that flips the music setting on each release. It plays the click and the optional
 * vibration first, then fades the background music out or in and recolors its icon.
 */
package info.tordeza.freekidsgames10in1;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import utils.ColorPalette;

class MusicToggle extends Rectangle
{
	final GameResources gameResources;
	private final Sprite icon;

	MusicToggle(GameResources gameResources, float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pVertexBufferObjectManager, Sprite icon) {
		super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
		this.gameResources = gameResources;
		this.icon = icon;
	}

    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionUp()) {
			Main.gameResources.clickSound.play();
			Main.vibrateIfEnabled();
			// Toggles music on release; the icon turns gray when off and dark blue when on.
			Main.gameSettings.setMusicEnabled(!Main.gameSettings.isMusicEnabled());
			if (!Main.gameSettings.isMusicEnabled()) {
				Main.instance.fadeMusicOut();
				icon.setColor(ColorPalette.GRAY);
			}
			else {
				// If the music has stopped, the master volume is zeroed before play so that
				// fadeMusicIn starts from silence; music that is still playing is not restarted.
				if(!Main.backgroundMusic.isPlaying()){
					Main.instance.getEngine().getMusicManager().setMasterVolume(0.0f);
					Main.backgroundMusic.play();
				}
				Main.instance.fadeMusicIn();
				icon.setColor(ColorPalette.DARK_BLUE);
			}
		}

		// Every touch is consumed.
		return true;
    }
}
