// Stand-in for AndEngine's org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy: keeps the surface at a fixed width:height ratio.
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy implements IResolutionPolicy {
	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}
