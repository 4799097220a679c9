// Stand-in for AndEngine's org.andengine.opengl.font.Font: measures text with the real TTF (via headless java.awt); draws no glyphs.
package org.andengine.opengl.font;

import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;

import org.andengine.opengl.texture.ITexture;

public class Font implements IFont {
	private final FontManager mFontManager;
	private final ITexture mTexture;
	private final java.awt.Font mAwtFont;
	private final FontRenderContext mFontRenderContext;
	private final float mAscent;
	private final float mDescent;

	// pAwtFont must already have the pixel size (deriveFont(size)); at identity transform 1 pt = 1 px.
	Font(final FontManager pFontManager, final ITexture pTexture, final java.awt.Font pAwtFont, final boolean pAntiAlias) {
		this.mFontManager = pFontManager;
		this.mTexture = pTexture;
		this.mAwtFont = pAwtFont;
		this.mFontRenderContext = new FontRenderContext(null, pAntiAlias, true);
		final LineMetrics metrics = pAwtFont.getLineMetrics("Hg", this.mFontRenderContext);
		this.mAscent = metrics.getAscent();
		this.mDescent = metrics.getDescent();
	}

	@Override
	public float getLineHeight() {
		return this.mAscent + this.mDescent;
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

	// Advance width in pixels of pText[pStart, pEnd) on one line.
	float measureText(final CharSequence pText, final int pStart, final int pEnd) {
		if (pEnd <= pStart) {
			return 0;
		}
		return (float) this.mAwtFont.getStringBounds(pText.subSequence(pStart, pEnd).toString(), this.mFontRenderContext).getWidth();
	}
}
