// Stand-in for AndEngine's org.andengine.opengl.font.FontManager: keeps the set of loaded fonts.
package org.andengine.opengl.font;

import java.util.LinkedHashSet;
import java.util.Set;

public class FontManager {
	private final Set<IFont> mFontsManaged = new LinkedHashSet<IFont>();

	public synchronized void loadFont(final IFont pFont) {
		if (pFont == null) {
			throw new IllegalArgumentException("pFont must not be null!");
		}
		this.mFontsManaged.add(pFont);
	}

	public synchronized void unloadFont(final IFont pFont) {
		this.mFontsManaged.remove(pFont);
	}
}
