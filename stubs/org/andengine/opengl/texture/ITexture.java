// Stand-in for AndEngine's org.andengine.opengl.texture.ITexture: a texture that can be loaded and unloaded; nothing reaches a GPU.
package org.andengine.opengl.texture;

public interface ITexture {
	int getWidth();
	int getHeight();
	void load();
	void unload();
}
