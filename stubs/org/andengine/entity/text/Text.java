// Stand-in for AndEngine's org.andengine.entity.text.Text: text whose size comes from the font (widest line x number of lines times the line height).
package org.andengine.entity.text;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.font.FontUtils;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends RectangularShape {
	protected final IFont mFont;
	protected CharSequence mText;

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pText.length(), pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final int pCharactersMaximum, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0, pVertexBufferObjectManager);
		this.mFont = pFont;
		this.setText(pText);
	}

	public CharSequence getText() {
		return this.mText;
	}

	// AndEngine refuses (or overruns its buffer on) text longer than the maximum; this stand-in measures any length.
	public void setText(final CharSequence pText) {
		this.mText = pText;
		int lineCount = 0;
		float maximumLineWidth = 0;
		int lineStart = 0;
		for (int i = 0; i <= pText.length(); i++) {
			if (i == pText.length() || pText.charAt(i) == '\n') {
				maximumLineWidth = Math.max(maximumLineWidth, FontUtils.measureText(this.mFont, pText.subSequence(lineStart, i)));
				lineCount++;
				lineStart = i + 1;
			}
		}
		this.mWidth = maximumLineWidth;
		this.mHeight = lineCount * this.mFont.getLineHeight();
		this.mRotationCenterX = this.mWidth * 0.5f;
		this.mRotationCenterY = this.mHeight * 0.5f;
		this.mScaleCenterX = this.mRotationCenterX;
		this.mScaleCenterY = this.mRotationCenterY;
	}
}
