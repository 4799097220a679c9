// Stand-in for AndEngine's org.andengine.entity.scene.background.Background: a plain colour background (nothing is drawn, so the colour is not kept).
package org.andengine.entity.scene.background;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.util.GLState;
import org.andengine.util.color.Color;

public class Background implements IBackground {
	protected Background() {
	}

	public Background(final Color pColor) {
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
	}

	@Override
	public void reset() {
	}

	@Override
	public void onDraw(final GLState pGLState, final Camera pCamera) {
	}
}
