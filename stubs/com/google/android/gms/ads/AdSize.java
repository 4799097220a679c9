// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdSize: a banner size.
package com.google.android.gms.ads;

public final class AdSize {
	public static final int FULL_WIDTH = -1;
	public static final int AUTO_HEIGHT = -2;

	private final int mWidth;
	private final int mHeight;

	public AdSize(final int width, final int height) {
		this.mWidth = width;
		this.mHeight = height;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}

	@Override
	public String toString() {
		return (this.mWidth == FULL_WIDTH ? "FULL" : String.valueOf(this.mWidth)) + "x" + (this.mHeight == AUTO_HEIGHT ? "AUTO" : String.valueOf(this.mHeight));
	}
}
