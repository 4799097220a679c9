/*
 * A text entity that keeps its center pinned to a given point. The rotation pivot is half the
 * text's size, and the top-left corner is offset from the center.
 */
package utils;

import info.tordeza.freekidsgames10in1.Main;

import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;

public class CenteredText
		  extends Text
{
	private float centerX;
	private float centerY;
	
	public CenteredText(float centerX, float centerY, Font font, String text, int maximumLength, float rotation){
		super(0, 0, font, text, maximumLength, Main.vertexBufferManager);
		this.centerX = centerX;
		this.centerY = centerY;
		mRotationCenterX = mWidth / 2;
		mRotationCenterY = mHeight / 2;
		// For example, a 100x40 text centered at (200, 100) gets its corner at (150, 80).
		mX = centerX - mRotationCenterX;
		mY = centerY - mRotationCenterY;		
		mRotation = rotation;
	}
		

	/**
	 * Width and height change with the new text, so the pivot and corner are recomputed to keep
	 * the same center.
	 */
	public void setText(String newText) {
		super.setText(newText);
		mRotationCenterX = mWidth / 2;
		mRotationCenterY = mHeight / 2;
		mX = centerX - mRotationCenterX;
		mY = centerY - mRotationCenterY;
	}
}
