// Stand-in for AndEngine's org.andengine.opengl.texture.region.TextureRegion: position and size of an image on its atlas.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TextureRegion implements ITextureRegion {
	protected final ITexture mTexture;
	protected final boolean mRotated;
	protected final float mScale;
	protected final float mTextureX;
	protected final float mTextureY;
	protected final float mTextureWidth;
	protected final float mTextureHeight;

	public TextureRegion(final ITexture pTexture, final float pTextureX, final float pTextureY, final float pTextureWidth, final float pTextureHeight) {
		this(pTexture, pTextureX, pTextureY, pTextureWidth, pTextureHeight, 1, false);
	}

	public TextureRegion(final ITexture pTexture, final float pTextureX, final float pTextureY, final float pTextureWidth, final float pTextureHeight, final boolean pRotated) {
		this(pTexture, pTextureX, pTextureY, pTextureWidth, pTextureHeight, 1, pRotated);
	}

	public TextureRegion(final ITexture pTexture, final float pTextureX, final float pTextureY, final float pTextureWidth, final float pTextureHeight, final float pScale, final boolean pRotated) {
		this.mTexture = pTexture;
		this.mTextureX = pTextureX;
		this.mTextureY = pTextureY;
		this.mTextureWidth = pTextureWidth;
		this.mTextureHeight = pTextureHeight;
		this.mScale = pScale;
		this.mRotated = pRotated;
	}

	@Override
	public TextureRegion deepCopy() {
		return new TextureRegion(this.mTexture, this.mTextureX, this.mTextureY, this.mTextureWidth, this.mTextureHeight, this.mScale, this.mRotated);
	}

	@Override
	public float getTextureX() {
		return this.mTextureX;
	}

	@Override
	public float getTextureY() {
		return this.mTextureY;
	}

	/** Width in scene units: rotated regions swap width and height, as in AndEngine. */
	@Override
	public float getWidth() {
		return (this.mRotated ? this.mTextureHeight : this.mTextureWidth) * this.mScale;
	}

	@Override
	public float getHeight() {
		return (this.mRotated ? this.mTextureWidth : this.mTextureHeight) * this.mScale;
	}

	@Override
	public float getScale() {
		return this.mScale;
	}

	@Override
	public boolean isRotated() {
		return this.mRotated;
	}

	@Override
	public ITexture getTexture() {
		return this.mTexture;
	}
}
