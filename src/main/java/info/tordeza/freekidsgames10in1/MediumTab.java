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
	
	MediumTab(GameResources gameresources, float f, float f1, float f2, float f3, VertexBufferObjectManager vertexbufferobjectmanager, Sprite marker, Scene scene2, CenteredText centeredtext, CenteredText centeredtext1, CenteredText centeredtext2)	{
		super(f, f1, f2, f3, vertexbufferobjectmanager);
		gameResources = gameresources;
		this.marker = marker;
		scene = scene2;
		firstText = centeredtext;
		secondText = centeredtext1;
		thirdText = centeredtext2;
	}

    /**
     * Middle tab (index 1). It needs level 1 unlocked and the press to start on this tab. The
     * marker lines up exactly with getX() in every locale.
     */
    public boolean onAreaTouched(TouchEvent touchevent, float f, float f1)
    {
		if(Main.difficulty != 1) {
			if(touchevent.isActionUp() && gameResources.pressedTab == 1 && Main.gameSettings.canPlay(1)) {
				Main.gameResources.clickSound.play();
				Main.vibrateIfEnabled();

				Main.difficulty = 1;
				marker.clearEntityModifiers();
				marker.registerEntityModifier(new MoveXModifier(.15f, marker.getX(), getX()));
				((LevelChangeListener) scene).changeLevel();
				firstText.setColor(ColorPalette.GRAY);
				secondText.setColor(ColorPalette.DARK_BLUE);
				thirdText.setColor(ColorPalette.GRAY);

			}
			// The tab pressed is recorded on ACTION_DOWN, so a release counts only if the press
			// began on the same tab; sliding in from another tab does nothing.
			if(touchevent.isActionDown()) {
				gameResources.pressedTab = 1;
			}
		}
		return true;
	}
}
