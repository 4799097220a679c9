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
	
	HardTab(GameResources gameresources, float f, float f1, float f2, float f3, VertexBufferObjectManager vertexbufferobjectmanager, Sprite marker, Scene scene2, CenteredText centeredtext, CenteredText centeredtext1, CenteredText centeredtext2)	{
		super(f, f1, f2, f3, vertexbufferobjectmanager);
		gameResources = gameresources;
		this.marker = marker;
		scene = scene2;
		firstText = centeredtext;
		secondText = centeredtext1;
		thirdText = centeredtext2;
	}

    /**
     * Third tab of a three-way selector. It moves only when tab 2 isn't already selected, level 2
     * is unlocked, and the press began on this tab and is released here.
     */
    public boolean onAreaTouched(TouchEvent touchevent, float f, float f1)
    {
		if(Main.difficulty != 2) {
			if(touchevent.isActionUp() && gameResources.pressedTab == 2 && Main.gameSettings.canPlay(2)) {
				Main.gameResources.clickSound.play();
				Main.vibrateIfEnabled();

				Main.difficulty = 2;
				marker.clearEntityModifiers();
				if (Main.localeSuffix.equals("-ru")) {
					marker.registerEntityModifier(new MoveXModifier(.15f, marker.getX(), getX()));
				} else {
					// For locales other than -ru, the marker sits left of this tab by a fifth of
					// the marker's own width; e.g. width 100 puts it 20 left of getX().
					marker.registerEntityModifier(new MoveXModifier(.15f, marker.getX(), getX() - marker.getWidth() * .2f));
				}
				((LevelChangeListener) scene).changeLevel();
				firstText.setColor(ColorPalette.GRAY);
				secondText.setColor(ColorPalette.GRAY);
				thirdText.setColor(ColorPalette.DARK_BLUE);
				
			}
			if(touchevent.isActionDown()) {
				gameResources.pressedTab = 2;
			}
		}
		// Always consumes the touch, even when it is ignored.
		return true;
	}
}
