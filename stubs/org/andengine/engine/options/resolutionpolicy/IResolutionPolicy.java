// Stand-in for AndEngine's org.andengine.engine.options.resolutionpolicy.IResolutionPolicy: sizes the render surface (there is none here).
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
