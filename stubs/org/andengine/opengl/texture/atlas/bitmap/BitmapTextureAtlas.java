// Stand-in for AndEngine's org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas: an atlas of a fixed size that checks its regions fit; holds no pixels.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas implements ITexture {
	protected final TextureManager mTextureManager;
	protected final int mWidth;
	protected final int mHeight;

	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight) {
		this(pTextureManager, pWidth, pHeight, TextureOptions.DEFAULT);
	}

	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		this.mTextureManager = pTextureManager;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override
	public int getWidth() {
		return this.mWidth;
	}

	@Override
	public int getHeight() {
		return this.mHeight;
	}

	@Override
	public void load() {
		if (this.mTextureManager != null) {
			this.mTextureManager.loadTexture(this);
		}
	}

	@Override
	public void unload() {
		if (this.mTextureManager != null) {
			this.mTextureManager.unloadTexture(this);
		}
	}

	// Like AndEngine, an image must lie inside the atlas.
	public void addTextureAtlasSource(final String pSourceName, final int pTextureX, final int pTextureY, final int pWidth, final int pHeight) {
		// Only the bounds are checked and nothing is stored; AndEngine also adds the source to the
		// atlas, and its pixels are uploaded when the atlas loads.
		if (pTextureX < 0 || pTextureY < 0 || pTextureX + pWidth > this.mWidth || pTextureY + pHeight > this.mHeight) {
			throw new IllegalArgumentException("Supplied pTextureAtlasSource must not exceed bounds of Texture: " + pSourceName + " (" + pWidth + "x" + pHeight + " at " + pTextureX + "," + pTextureY + ") in a " + this.mWidth + "x" + this.mHeight + " atlas");
		}
	}
}
