// Stand-in for AndEngine's org.andengine.opengl.font.FontFactory: builds Fonts from TTF assets (parsed by headless java.awt).
package org.andengine.opengl.font;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class FontFactory {
	private static final Map<String, java.awt.Font> sAssetFonts = new HashMap<String, java.awt.Font>();
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		if (pAssetBasePath.endsWith("/") || pAssetBasePath.length() == 0) {
			sAssetBasePath = pAssetBasePath;
		} else {
			throw new IllegalStateException("pAssetBasePath must end with '/' or be lenght zero.");
		}
	}

	// A missing or unreadable font asset throws IllegalArgumentException naming the path.
	public static Font createFromAsset(final FontManager pFontManager, final TextureManager pTextureManager, final int pTextureWidth, final int pTextureHeight, final AssetManager pAssetManager, final String pAssetPath, final float pSize, final boolean pAntiAlias, final int pColor) {
		final ITexture texture = new BitmapTextureAtlas(pTextureManager, pTextureWidth, pTextureHeight, TextureOptions.BILINEAR);
		final String path = sAssetBasePath + pAssetPath;
		java.awt.Font base;
		synchronized (sAssetFonts) {
			base = sAssetFonts.get(path);
			if (base == null) {
				if (System.getProperty("java.awt.headless") == null) {
					System.setProperty("java.awt.headless", "true");
				}
				try (InputStream in = pAssetManager.open(path)) {
					base = java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, in);
				} catch (final IOException e) {
					throw new IllegalArgumentException("Missing font asset: " + path, e);
				} catch (final java.awt.FontFormatException e) {
					throw new IllegalArgumentException("Not a TrueType font: " + path, e);
				}
				sAssetFonts.put(path, base);
			}
		}
		// pColor is ignored here because no glyphs are drawn; AndEngine's Font renders its glyphs
		// in that colour.
		return new Font(pFontManager, texture, base.deriveFont(pSize), pAntiAlias);
	}
}
