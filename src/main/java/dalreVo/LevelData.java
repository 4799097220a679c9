/*
 * Holds a level's name, comma-separated item list and textures.
 */
package dalreVo;

import org.andengine.opengl.texture.region.TextureRegion;

final class LevelData {
	public String name = "";
	public String items;
	public int itemCount;
	public TextureRegion texture;
	public TextureRegion backgroundTexture;

	public LevelData(String _name, String _items)
	{
		name = _name;
		items = _items;
		// "a,b,c" gives 3, and split drops trailing empty parts, so "a,b," gives 2.
		itemCount = items.split(",").length;
	}
}
