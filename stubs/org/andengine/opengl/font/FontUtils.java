// Stand-in for AndEngine's org.andengine.opengl.font.FontUtils: text width in pixels from the font's real glyph advances.
package org.andengine.opengl.font;

public class FontUtils {
	public static float measureText(final IFont pFont, final CharSequence pText) {
		return measureText(pFont, pText, 0, pText.length());
	}

	/** Width of pText[pStart, pEnd); with line breaks inside, the width of the widest line. */
	public static float measureText(final IFont pFont, final CharSequence pText, final int pStart, final int pEnd) {
		if (!(pFont instanceof Font)) {
			return 0;
		}
		final Font font = (Font) pFont;
		float width = 0;
		int lineStart = pStart;
		for (int i = pStart; i <= pEnd; i++) {
			if (i == pEnd || pText.charAt(i) == '\n') {
				width = Math.max(width, font.measureText(pText, lineStart, i));
				lineStart = i + 1;
			}
		}
		return width;
	}
}
