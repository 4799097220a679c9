// Stand-in for AndEngine's org.andengine.opengl.texture.region.TiledTextureRegion: equal tiles cut row by row from one region.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TiledTextureRegion implements ITiledTextureRegion {
	protected final ITexture mTexture;
	protected final ITextureRegion[] mTextureRegions;
	protected final int mTileCount;
	protected int mCurrentTileIndex;

	/**
	 * The regions are taken as given, with no check that they lie on pTexture; AndEngine's
	 * constructor makes that check and throws IllegalArgumentException on a mismatch.
	 */
	public TiledTextureRegion(final ITexture pTexture, final ITextureRegion... pTextureRegions) {
		this.mTexture = pTexture;
		this.mTextureRegions = pTextureRegions;
		this.mTileCount = pTextureRegions.length;
	}

	public static TiledTextureRegion create(final ITexture pTexture, final int pTextureX, final int pTextureY, final int pTextureWidth, final int pTextureHeight, final int pTileColumns, final int pTileRows) {
		final ITextureRegion[] regions = new ITextureRegion[pTileColumns * pTileRows];
		final int tileWidth = pTextureWidth / pTileColumns;
		final int tileHeight = pTextureHeight / pTileRows;
		for (int row = 0; row < pTileRows; row++) {
			for (int column = 0; column < pTileColumns; column++) {
				regions[row * pTileColumns + column] = new TextureRegion(pTexture, pTextureX + column * tileWidth, pTextureY + row * tileHeight, tileWidth, tileHeight);
			}
		}
		return new TiledTextureRegion(pTexture, regions);
	}

	@Override
	public TiledTextureRegion deepCopy() {
		final ITextureRegion[] regions = new ITextureRegion[this.mTileCount];
		for (int i = 0; i < this.mTileCount; i++) {
			regions[i] = this.mTextureRegions[i].deepCopy();
		}
		final TiledTextureRegion copy = new TiledTextureRegion(this.mTexture, regions);
		copy.setCurrentTileIndex(this.mCurrentTileIndex);
		return copy;
	}

	private ITextureRegion current() {
		return this.mTextureRegions[this.mCurrentTileIndex];
	}

	@Override
	public int getCurrentTileIndex() {
		return this.mCurrentTileIndex;
	}

	@Override
	public void setCurrentTileIndex(final int pCurrentTileIndex) {
		this.mCurrentTileIndex = pCurrentTileIndex;
	}

	@Override
	public int getTileCount() {
		return this.mTileCount;
	}

	@Override
	public float getWidth() {
		return this.current().getWidth();
	}

	@Override
	public float getHeight() {
		return this.current().getHeight();
	}

	@Override
	public ITexture getTexture() {
		return this.mTexture;
	}
}
