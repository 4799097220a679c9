// Stand-in for AndEngine's org.andengine.entity.scene.IOnAreaTouchListener: a scene's listener for touches on touch areas that did not take them themselves.
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface IOnAreaTouchListener {
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY);
}
