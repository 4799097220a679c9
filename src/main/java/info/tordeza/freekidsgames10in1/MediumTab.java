/*
 * Acts as the touchable middle difficulty tab. A press that goes down and comes up on it, when
 * difficulty 1 is not already chosen and the settings allow it, sets difficulty 1, slides the
 * shared marker under the tab, highlights its label and has the scene deal a new round.
 */
package info.tordeza.freekidsgames10in1;

import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import utils.CenteredText;
import utils.ColorPalette;

class MediumTab extends Rectangle {
	final GameResources gameResources;
	private final Sprite marker;
	private final Scene scene;
	private final CenteredText firstText;
	private final CenteredText secondText;
	private final CenteredText thirdText;
	
	MediumTab(GameResources gameResources, float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pVertexBufferObjectManager, Sprite marker, Scene scene, CenteredText firstText, CenteredText secondText, CenteredText thirdText)	{
		super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
		this.gameResources = gameResources;
		this.marker = marker;
		this.scene = scene;
		this.firstText = firstText;
		this.secondText = secondText;
		this.thirdText = thirdText;
	}

    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
    {
		if(Main.difficulty != 1) {
			// A release counts only while pressedTab still reads 1 from an earlier down event on
			// this tab.
			if(pSceneTouchEvent.isActionUp() && gameResources.pressedTab == 1 && Main.gameSettings.canPlay(1)) {
				Main.gameResources.clickSound.play();
				Main.vibrateIfEnabled();

				// Set before changeLevel is called, so the new value is already in place for the
				// new round.
				Main.difficulty = 1;
				marker.clearEntityModifiers();
				// Clearing any running slide first keeps an earlier move from fighting this one.
				// The marker then moves from wherever it is now to this tab's x over 0.15 s.
				marker.registerEntityModifier(new MoveXModifier(.15f, marker.getX(), getX()));
				((LevelChangeListener) scene).changeLevel();
				firstText.setColor(ColorPalette.GRAY);
				secondText.setColor(ColorPalette.DARK_BLUE);
				thirdText.setColor(ColorPalette.GRAY);

			}
			if(pSceneTouchEvent.isActionDown()) {
				gameResources.pressedTab = 1;
			}
		}
		// Returns true in every case, so the touch counts as handled even when the tab is already
		// chosen.
		return true;
	}
}
