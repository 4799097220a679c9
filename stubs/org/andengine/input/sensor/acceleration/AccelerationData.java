// Stand-in for AndEngine's org.andengine.input.sensor.acceleration.AccelerationData: accelerometer values in screen axes (x right, y down).
package org.andengine.input.sensor.acceleration;

import java.util.Arrays;

public class AccelerationData {
	private final float[] mValues = new float[3];
	private int mAccuracy;

	public AccelerationData() {
	}

	public AccelerationData(final float pX, final float pY, final float pZ) {
		this.setValues(new float[] { pX, pY, pZ });
	}

	public void setValues(final float[] pValues) {
		System.arraycopy(pValues, 0, this.mValues, 0, Math.min(3, pValues.length));
	}

	public void setAccuracy(final int pAccuracy) {
		this.mAccuracy = pAccuracy;
	}

	public float getX() {
		return this.mValues[0];
	}

	public float getY() {
		return this.mValues[1];
	}

	public void setX(final float pX) {
		this.mValues[0] = pX;
	}

	public void setY(final float pY) {
		this.mValues[1] = pY;
	}

	@Override
	public String toString() {
		return "Acceleration: " + Arrays.toString(this.mValues);
	}
}
