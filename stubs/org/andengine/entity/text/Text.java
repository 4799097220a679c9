// Stand-in for AndEngine's org.andengine.entity.text.Text: text whose size comes from the font (widest line x number of lines times the line height).
package org.andengine.entity.text;

import java.util.ArrayList;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.font.FontUtils;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends RectangularShape {
	protected final IFont mFont;
	protected final int mCharactersMaximum;
	protected CharSequence mText;
	protected ArrayList<CharSequence> mLines = new ArrayList<CharSequence>(1);
	protected final ArrayList<Float> mLineWidths = new ArrayList<Float>(1);
	protected float mLineWidthMaximum;

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pText.length(), pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final int pCharactersMaximum, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0, pVertexBufferObjectManager);
		this.mFont = pFont;
		this.mCharactersMaximum = pCharactersMaximum;
		this.setBlendingEnabled(true);
		this.setText(pText);
	}

	public CharSequence getText() {
		return this.mText;
	}

	// AndEngine refuses (or overruns its buffer on) text longer than the maximum; this stand-in measures any length.
	public void setText(final CharSequence pText) {
		this.mText = pText;
		this.mLines.clear();
		this.mLineWidths.clear();
		int lineStart = 0;
		for (int i = 0; i <= pText.length(); i++) {
			if (i == pText.length() || pText.charAt(i) == '\n') {
				this.mLines.add(pText.subSequence(lineStart, i));
				lineStart = i + 1;
			}
		}
		float maximumLineWidth = 0;
		for (final CharSequence line : this.mLines) {
			final float lineWidth = FontUtils.measureText(this.mFont, line);
			maximumLineWidth = Math.max(maximumLineWidth, lineWidth);
			this.mLineWidths.add(lineWidth);
		}
		this.mLineWidthMaximum = maximumLineWidth;
		this.mWidth = maximumLineWidth;
		this.mHeight = this.mLines.size() * this.mFont.getLineHeight();
		this.mRotationCenterX = this.mWidth * 0.5f;
		this.mRotationCenterY = this.mHeight * 0.5f;
		this.mScaleCenterX = this.mRotationCenterX;
		this.mScaleCenterY = this.mRotationCenterY;
		this.onUpdateVertices();
	}

	@Override
	public String toString() {
		return super.toString() + " \"" + this.mText + "\"";
	}
}
