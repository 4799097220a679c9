// Stand-in for AndEngine's org.andengine.opengl.texture.region.TextureRegion: position and size of an image on its atlas.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TextureRegion implements ITextureRegion {
	protected final ITexture mTexture;
	protected final float mTextureX;
	protected final float mTextureY;
	protected final float mTextureWidth;
	protected final float mTextureHeight;

	public TextureRegion(final ITexture pTexture, final float pTextureX, final float pTextureY, final float pTextureWidth, final float pTextureHeight) {
		this.mTexture = pTexture;
		this.mTextureX = pTextureX;
		this.mTextureY = pTextureY;
		this.mTextureWidth = pTextureWidth;
		this.mTextureHeight = pTextureHeight;
	}

	@Override
	public TextureRegion deepCopy() {
		return new TextureRegion(this.mTexture, this.mTextureX, this.mTextureY, this.mTextureWidth, this.mTextureHeight);
	}

	/**
	 * The stored width is returned as is; AndEngine multiplies it by the region's scale and, for a
	 * rotated region, returns the scaled height instead.
	 */
	@Override
	public float getWidth() {
		return this.mTextureWidth;
	}

	@Override
	public float getHeight() {
		return this.mTextureHeight;
	}

	@Override
	public ITexture getTexture() {
		return this.mTexture;
	}
}
