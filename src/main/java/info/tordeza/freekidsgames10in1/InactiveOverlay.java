package info.tordeza.freekidsgames10in1;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class InactiveOverlay extends Rectangle {
	final GameResources gameResources;

	InactiveOverlay(GameResources gameresources, float f, float f1, VertexBufferObjectManager vertexbufferobjectmanager)	{
		super(0, 0, f, f1, vertexbufferobjectmanager);
		gameResources = gameresources;
	}

    /**
     * Full-screen rectangle at 0,0. A press outside the box x 230..1070, y 70..750 closes the open
     * sub scene and shows the menu ad.
     */
    public boolean onAreaTouched(TouchEvent touchevent, float f, float f1)
    {
		// a touch outside the open sub scene's area closes it
		if(touchevent.getAction() == TouchEvent.ACTION_DOWN)
		if (f > 1070 || f < 230 || f1 < 70 || f1 > 750)
			if(SubScene.crntOpenedScene != null) {
				SubScene.crntOpenedScene.back();
				Main.instance.showMenuAd();
			}
		return super.onAreaTouched(touchevent, f, f1);
    }
}
