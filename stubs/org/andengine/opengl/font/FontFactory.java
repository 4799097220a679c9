// Stand-in for AndEngine's org.andengine.opengl.font.FontFactory: builds Fonts from TTF assets (parsed by headless java.awt) or from a Typeface.
package org.andengine.opengl.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class FontFactory {
	private static final int COLOR_WHITE = 0xFFFFFFFF;
	private static final Map<String, java.awt.Font> sAssetFonts = new HashMap<String, java.awt.Font>();
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		if (pAssetBasePath.endsWith("/") || pAssetBasePath.length() == 0) {
			sAssetBasePath = pAssetBasePath;
		} else {
			throw new IllegalStateException("pAssetBasePath must end with '/' or be lenght zero.");
		}
	}

	public static void reset() {
		sAssetBasePath = "";
	}

	public static Font create(final FontManager pFontManager, final TextureManager pTextureManager, final int pTextureWidth, final int pTextureHeight, final Typeface pTypeface, final float pSize) {
		return create(pFontManager, pTextureManager, pTextureWidth, pTextureHeight, pTypeface, pSize, true, COLOR_WHITE);
	}

	public static Font create(final FontManager pFontManager, final TextureManager pTextureManager, final int pTextureWidth, final int pTextureHeight, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		return create(pFontManager, new BitmapTextureAtlas(pTextureManager, pTextureWidth, pTextureHeight, TextureOptions.BILINEAR), pTypeface, pSize, pAntiAlias, pColor);
	}

	public static Font create(final FontManager pFontManager, final ITexture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		return new Font(pFontManager, pTexture, pTypeface, pSize, pAntiAlias, pColor);
	}

	public static Font createFromAsset(final FontManager pFontManager, final TextureManager pTextureManager, final int pTextureWidth, final int pTextureHeight, final AssetManager pAssetManager, final String pAssetPath, final float pSize, final boolean pAntiAlias, final int pColor) {
		return createFromAsset(pFontManager, pTextureManager, pTextureWidth, pTextureHeight, TextureOptions.BILINEAR, pAssetManager, pAssetPath, pSize, pAntiAlias, pColor);
	}

	public static Font createFromAsset(final FontManager pFontManager, final TextureManager pTextureManager, final int pTextureWidth, final int pTextureHeight, final TextureOptions pTextureOptions, final AssetManager pAssetManager, final String pAssetPath, final float pSize, final boolean pAntiAlias, final int pColor) {
		return createFromAsset(pFontManager, new BitmapTextureAtlas(pTextureManager, pTextureWidth, pTextureHeight, pTextureOptions), pAssetManager, pAssetPath, pSize, pAntiAlias, pColor);
	}

	/** A missing or unreadable font asset throws IllegalArgumentException naming the path. */
	public static Font createFromAsset(final FontManager pFontManager, final ITexture pTexture, final AssetManager pAssetManager, final String pAssetPath, final float pSize, final boolean pAntiAlias, final int pColor) {
		final String path = sAssetBasePath + pAssetPath;
		java.awt.Font base;
		synchronized (sAssetFonts) {
			base = sAssetFonts.get(path);
			if (base == null) {
				headless();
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
		return new Font(pFontManager, pTexture, base.deriveFont(pSize), pSize, pAntiAlias, pColor);
	}

	static void headless() {
		if (System.getProperty("java.awt.headless") == null) {
			System.setProperty("java.awt.headless", "true");
		}
	}
}
