// Stand-in for AndEngine's org.andengine.opengl.font.Font: measures text with the real TTF (via headless java.awt); draws no glyphs.
package org.andengine.opengl.font;

import android.graphics.Typeface;

import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;

import org.andengine.opengl.texture.ITexture;

public class Font implements IFont {
	private final FontManager mFontManager;
	private final ITexture mTexture;
	private final java.awt.Font mAwtFont;
	private final FontRenderContext mFontRenderContext;
	private final float mSize;
	private final int mColor;
	private final float mAscent;
	private final float mDescent;
	private final float mLeading;

	/** Typeface fonts are measured with java.awt's SansSerif in the Typeface's style. */
	public Font(final FontManager pFontManager, final ITexture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		this(pFontManager, pTexture, awtFont(pTypeface, pSize), pSize, pAntiAlias, pColor);
	}

	/** pAwtFont must already have the pixel size (deriveFont(size)); at identity transform 1 pt = 1 px. */
	Font(final FontManager pFontManager, final ITexture pTexture, final java.awt.Font pAwtFont, final float pSize, final boolean pAntiAlias, final int pColor) {
		this.mFontManager = pFontManager;
		this.mTexture = pTexture;
		this.mAwtFont = pAwtFont;
		this.mSize = pSize;
		this.mColor = pColor;
		this.mFontRenderContext = new FontRenderContext(null, pAntiAlias, true);
		final LineMetrics metrics = pAwtFont.getLineMetrics("Hg", this.mFontRenderContext);
		this.mAscent = metrics.getAscent();
		this.mDescent = metrics.getDescent();
		this.mLeading = metrics.getLeading();
	}

	private static java.awt.Font awtFont(final Typeface pTypeface, final float pSize) {
		final int style = (pTypeface == null) ? Typeface.NORMAL : pTypeface.getStyle();
		final int awtStyle = ((style & Typeface.BOLD) != 0 ? java.awt.Font.BOLD : 0) | ((style & Typeface.ITALIC) != 0 ? java.awt.Font.ITALIC : 0);
		FontFactory.headless();
		return new java.awt.Font(java.awt.Font.SANS_SERIF, awtStyle, 1).deriveFont(pSize);
	}

	/** Distance from the top of a line to the baseline (positive). */
	public float getAscent() {
		return this.mAscent;
	}

	public float getDescent() {
		return this.mDescent;
	}

	public float getLeading() {
		return this.mLeading;
	}

	@Override
	public float getLineHeight() {
		return this.mAscent + this.mDescent;
	}

	@Override
	public ITexture getTexture() {
		return this.mTexture;
	}

	@Override
	public void load() {
		this.mTexture.load();
		if (this.mFontManager != null) {
			this.mFontManager.loadFont(this);
		}
	}

	@Override
	public void unload() {
		this.mTexture.unload();
		if (this.mFontManager != null) {
			this.mFontManager.unloadFont(this);
		}
	}

	/** Advance width in pixels of pText[pStart, pEnd) on one line. */
	float measureText(final CharSequence pText, final int pStart, final int pEnd) {
		if (pEnd <= pStart) {
			return 0;
		}
		return (float) this.mAwtFont.getStringBounds(pText.subSequence(pStart, pEnd).toString(), this.mFontRenderContext).getWidth();
	}
}
