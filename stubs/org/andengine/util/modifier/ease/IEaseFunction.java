// Stand-in for AndEngine's org.andengine.util.modifier.ease.IEaseFunction: maps elapsed time to the share of the change done.
package org.andengine.util.modifier.ease;

public interface IEaseFunction {
	public float getPercentage(final float pSecondsElapsed, final float pDuration);
}
