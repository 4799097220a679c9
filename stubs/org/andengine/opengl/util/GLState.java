// Stand-in for AndEngine's org.andengine.opengl.util.GLState: the GL state handed to draw hooks; nothing is drawn, calls only keep flags.
package org.andengine.opengl.util;

public class GLState {
	private boolean mCullingEnabled;

	public boolean setCullingEnabled(final boolean pEnabled) {
		final boolean previous = this.mCullingEnabled;
		this.mCullingEnabled = pEnabled;
		return previous;
	}

	public void pushModelViewGLMatrix() {
	}

	public void popModelViewGLMatrix() {
	}

	public void translateModelViewGLMatrixf(final float pX, final float pY, final float pZ) {
	}

	public void rotateModelViewGLMatrixf(final float pAngle, final float pX, final float pY, final float pZ) {
	}

	public void scaleModelViewGLMatrixf(final float pScaleX, final float pScaleY, final int pScaleZ) {
	}
}
