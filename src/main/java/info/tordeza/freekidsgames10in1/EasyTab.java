/*
 * Touch rectangle for the easy difficulty tab. A press only records 0 in gameResources.pressedTab.
 * A release acts only if that record still says 0: it sets Main.difficulty to 0, slides the shared
 * marker under the tab and asks the scene to rebuild the level. It also highlights the first label
 * and grays the other two.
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

class EasyTab extends Rectangle {
	final GameResources gameResources;
	private final Sprite marker;
	private final Scene scene;
	private final CenteredText firstText;
	private final CenteredText secondText;
	private final CenteredText thirdText;
	
	EasyTab(GameResources gameResources, float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pVertexBufferObjectManager, Sprite marker, Scene scene, CenteredText firstText, CenteredText secondText, CenteredText thirdText)	{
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
		// Once easy is already selected, touches do nothing here, but true is still returned.
		if(Main.difficulty != 0) {
			if(pSceneTouchEvent.isActionUp() && gameResources.pressedTab == 0) {
				Main.gameResources.clickSound.play();
				Main.vibrateIfEnabled();

				Main.difficulty = 0;
				marker.clearEntityModifiers();
				if (Main.localeSuffix.equals("-ru") || Main.localeSuffix.equals("-de")) {
					// For the '-ru' and '-de' suffixes the marker stops 15% of the tab width left
					// of the tab, otherwise 30%; with x 100 and width 200 that gives 70 or 40.
					marker.registerEntityModifier(new MoveXModifier(.15f, marker.getX(), getX() - getWidth() * .15f));
				} else {
					marker.registerEntityModifier(new MoveXModifier(.15f, marker.getX(), getX() - getWidth() * .3f));
				}
				((LevelChangeListener) scene).changeLevel();
				firstText.setColor(ColorPalette.DARK_BLUE);
				secondText.setColor(ColorPalette.GRAY);
				thirdText.setColor(ColorPalette.GRAY);

			}
			if(pSceneTouchEvent.isActionDown()) {
				gameResources.pressedTab = 0;
			}
		}
		return true;
	}
}
