package peldeVex;

import org.andengine.opengl.texture.region.TextureRegion;

/**
 * A shape's picture, under the shape's name.
 */
final class ShapeImage {
	final String name;
	final TextureRegion region;
	ShapeImage(String name, TextureRegion region) {
		this.name = name;
		this.region = region;
	}
}
