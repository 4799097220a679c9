// Stand-in for AndEngine's org.andengine.opengl.texture.TextureManager: keeps the set of loaded textures.
package org.andengine.opengl.texture;

import java.util.LinkedHashSet;
import java.util.Set;

public class TextureManager {
	private final Set<ITexture> mTexturesLoaded = new LinkedHashSet<ITexture>();

	public synchronized boolean loadTexture(final ITexture pTexture) {
		return this.mTexturesLoaded.add(pTexture);
	}

	public synchronized boolean unloadTexture(final ITexture pTexture) {
		return this.mTexturesLoaded.remove(pTexture);
	}

	// Stand-in only: how many textures are loaded now.
	public synchronized int getLoadedTextureCount() {
		return this.mTexturesLoaded.size();
	}
}
