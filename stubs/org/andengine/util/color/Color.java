// Stand-in for AndEngine's org.andengine.util.color.Color: a mutable RGBA colour with float channels in 0..1.
package org.andengine.util.color;

public class Color {
	/**
	 * Only WHITE and BLACK are defined here, unlike AndEngine's Color, which has further constants
	 * such as RED, GREEN and BLUE.
	 */
	public static final Color WHITE = new Color(1, 1, 1, 1);
	public static final Color BLACK = new Color(0, 0, 0, 1);

	public static final int WHITE_ABGR_PACKED_INT = Color.WHITE.getABGRPackedInt();

	private float mRed;
	private float mGreen;
	private float mBlue;
	private float mAlpha;

	public Color(final float pRed, final float pGreen, final float pBlue) {
		this(pRed, pGreen, pBlue, 1);
	}

	public Color(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.set(pRed, pGreen, pBlue, pAlpha);
	}

	public final float getRed() {
		return this.mRed;
	}

	public final float getGreen() {
		return this.mGreen;
	}

	public final float getBlue() {
		return this.mBlue;
	}

	public final float getAlpha() {
		return this.mAlpha;
	}

	public final void setAlpha(final float pAlpha) {
		this.mAlpha = pAlpha;
	}

	public final void set(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	public final void set(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.set(pRed, pGreen, pBlue);
		this.mAlpha = pAlpha;
	}

	public final void set(final Color pColor) {
		this.set(pColor.mRed, pColor.mGreen, pColor.mBlue, pColor.mAlpha);
	}

	public final void reset() {
		this.set(Color.WHITE);
	}

	public final int getABGRPackedInt() {
		return (channel(this.mAlpha) << 24) | (channel(this.mBlue) << 16) | (channel(this.mGreen) << 8) | channel(this.mRed);
	}

	private static int channel(final float pValue) {
		return ((int) (255 * pValue)) & 0xFF;
	}
}
