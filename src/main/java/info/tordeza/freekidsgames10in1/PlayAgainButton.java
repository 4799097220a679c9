package info.tordeza.freekidsgames10in1;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class PlayAgainButton extends Rectangle
{
	final GameResources gameResources;
	private final LevelChangeListener levelChangeListener;
	private final Scene scene;

	PlayAgainButton(GameResources gameresources, float f, float f1, float f2, float f3, VertexBufferObjectManager vertexbufferobjectmanager, LevelChangeListener levelChangeListener1, Scene scene2)	{
		super(f, f1, f2, f3, vertexbufferobjectmanager);
		gameResources = gameresources;
		levelChangeListener = levelChangeListener1;
		scene = scene2;
	}

    /**
     * On release, the level change is applied first, then the scene is left. Always consumes the
     * touch, even when it is ignored.
     */
    public boolean onAreaTouched(TouchEvent touchevent, float f, float f1) {
		if (touchevent.isActionUp()) {
			Main.gameResources.clickSound.play();
			Main.vibrateIfEnabled();
			levelChangeListener.changeLevel();
			scene.back();
		}

		return true;
    }
}
