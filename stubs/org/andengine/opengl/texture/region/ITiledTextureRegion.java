// Stand-in for AndEngine's org.andengine.opengl.texture.region.ITiledTextureRegion: a region made of tiles with a current tile.
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
	int getCurrentTileIndex();
	void setCurrentTileIndex(int pCurrentTileIndex);
	ITextureRegion getTextureRegion(int pTileIndex);
	int getTileCount();
	float getWidth(int pTileIndex);
	float getHeight(int pTileIndex);
	@Override
	ITiledTextureRegion deepCopy();
}
