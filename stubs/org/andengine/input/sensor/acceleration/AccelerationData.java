// Stand-in for AndEngine's org.andengine.input.sensor.acceleration.AccelerationData: accelerometer values in screen axes (x right, y down).
package org.andengine.input.sensor.acceleration;

public class AccelerationData {
	private final float[] mValues = new float[3];

	public void setValues(final float[] pValues) {
		System.arraycopy(pValues, 0, this.mValues, 0, Math.min(3, pValues.length));
	}

	public float getX() {
		return this.mValues[0];
	}

	public float getY() {
		return this.mValues[1];
	}
}
