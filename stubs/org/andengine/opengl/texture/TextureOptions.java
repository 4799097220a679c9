// Stand-in for AndEngine's org.andengine.opengl.texture.TextureOptions: filter/wrap/premultiply settings, which nothing reads here.
package org.andengine.opengl.texture;

import android.opengl.GLES20;

public class TextureOptions {
	public static final TextureOptions NEAREST = new TextureOptions(GLES20.GL_NEAREST, GLES20.GL_NEAREST, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE, false);
	public static final TextureOptions BILINEAR = new TextureOptions(GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE, false);
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions(GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE, true);
	public static final TextureOptions DEFAULT = NEAREST;

	/**
	 * Every argument is dropped; AndEngine's TextureOptions stores the filters, wraps and
	 * premultiply flag and applies them when the texture is loaded.
	 */
	public TextureOptions(final int pMinFilter, final int pMagFilter, final int pWrapT, final int pWrapS, final boolean pPreMultiplyAlpha) {
	}
}
