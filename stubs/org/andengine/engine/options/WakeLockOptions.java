// Stand-in for AndEngine's org.andengine.engine.options.WakeLockOptions.
package org.andengine.engine.options;

public enum WakeLockOptions {
	BRIGHT,
	SCREEN_BRIGHT,
	SCREEN_DIM,
	SCREEN_ON;
}
