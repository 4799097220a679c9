/*
 * Holds a food's texture, name and sound together; the constructor replaces the empty default
 * name.
 */
package dalreVo;

import org.andengine.audio.sound.Sound;
import org.andengine.opengl.texture.region.TextureRegion;

final class FoodEntry {
	public TextureRegion texture;
	public String name = "";
	public Sound sound;
	
	public FoodEntry(TextureRegion _texture, String _name, Sound _sound)
	{
		name = _name;
		texture = _texture;
		sound = _sound;
	}
}
