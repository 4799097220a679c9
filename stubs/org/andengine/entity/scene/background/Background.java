// Stand-in for AndEngine's org.andengine.entity.scene.background.Background: a plain colour background.
package org.andengine.entity.scene.background;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.util.GLState;
import org.andengine.util.color.Color;

public class Background implements IBackground {
	private final Color mColor = new Color(0, 0, 0, 1);

	protected Background() {
	}

	public Background(final float pRed, final float pGreen, final float pBlue) {
		this.mColor.set(pRed, pGreen, pBlue);
	}

	public Background(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.mColor.set(pRed, pGreen, pBlue, pAlpha);
	}

	public Background(final Color pColor) {
		this.mColor.set(pColor);
	}

	@Override
	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mColor.set(pRed, pGreen, pBlue);
	}

	@Override
	public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.mColor.set(pRed, pGreen, pBlue, pAlpha);
	}

	@Override
	public void setColor(final Color pColor) {
		this.mColor.set(pColor);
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
