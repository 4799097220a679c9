// Stand-in for AndEngine's org.andengine.input.sensor.acceleration.IAccelerationListener: told about the accelerometer.
package org.andengine.input.sensor.acceleration;

public interface IAccelerationListener {
	public void onAccelerationAccuracyChanged(final AccelerationData pAccelerationData);

	public void onAccelerationChanged(final AccelerationData pAccelerationData);
}
