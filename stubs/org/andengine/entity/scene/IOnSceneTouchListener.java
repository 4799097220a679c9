// Stand-in for AndEngine's org.andengine.entity.scene.IOnSceneTouchListener: a scene's listener for touches no touch area took.
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface IOnSceneTouchListener {
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent);
}
