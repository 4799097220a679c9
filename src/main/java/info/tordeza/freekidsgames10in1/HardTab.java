/*
 * Touch rectangle for the hard difficulty tab, working like the easy tab with index 2. A press
 * records 2 in gameResources.pressedTab. A later release sets Main.difficulty to 2, slides the
 * marker, asks the scene to rebuild the level and highlights the third label.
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

class HardTab extends Rectangle {
	final GameResources gameResources;
	private final Sprite marker;
	private final Scene scene;
	private final CenteredText firstText;
	private final CenteredText secondText;
	private final CenteredText thirdText;
	
	HardTab(GameResources gameResources, float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pVertexBufferObjectManager, Sprite marker, Scene scene, CenteredText firstText, CenteredText secondText, CenteredText thirdText)	{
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
		if(Main.difficulty != 2) {
			// The release also needs gameSettings.canPlay(2); when that is false nothing changes,
			// though the press below is still recorded.
			if(pSceneTouchEvent.isActionUp() && gameResources.pressedTab == 2 && Main.gameSettings.canPlay(2)) {
				Main.gameResources.clickSound.play();
				Main.vibrateIfEnabled();

				Main.difficulty = 2;
				marker.clearEntityModifiers();
				if (Main.localeSuffix.equals("-ru")) {
					marker.registerEntityModifier(new MoveXModifier(.15f, marker.getX(), getX()));
				} else {
					// Outside '-ru' the offset is 20% of the marker's own width, not the tab's: a
					// tab at x 800 with a marker 100 wide puts the marker at 780.
					marker.registerEntityModifier(new MoveXModifier(.15f, marker.getX(), getX() - marker.getWidth() * .2f));
				}
				((LevelChangeListener) scene).changeLevel();
				firstText.setColor(ColorPalette.GRAY);
				secondText.setColor(ColorPalette.GRAY);
				thirdText.setColor(ColorPalette.DARK_BLUE);
				
			}
			if(pSceneTouchEvent.isActionDown()) {
				gameResources.pressedTab = 2;
			}
		}
		return true;
	}
}
