// Stand-in for AndEngine's org.andengine.opengl.texture.region.ITiledTextureRegion: a region made of tiles with a current tile.
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
	int getCurrentTileIndex();
	void setCurrentTileIndex(int pCurrentTileIndex);
	int getTileCount();
	@Override
	ITiledTextureRegion deepCopy();
}
