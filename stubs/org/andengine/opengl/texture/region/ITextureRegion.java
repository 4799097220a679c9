// Stand-in for AndEngine's org.andengine.opengl.texture.region.ITextureRegion: a rectangle on a texture.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public interface ITextureRegion {
	float getWidth();
	float getHeight();
	ITexture getTexture();
	ITextureRegion deepCopy();
}
