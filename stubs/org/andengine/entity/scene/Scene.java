// Stand-in for AndEngine's org.andengine.entity.scene.Scene: the root entity; holds the background, a child scene (modal flags) and the touch areas it dispatches touches to.
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.scene.background.IBackground;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.util.color.Color;

public class Scene extends Entity {
	protected Scene mParentScene;
	protected Scene mChildScene;
	private boolean mChildSceneModalDraw;
	private boolean mChildSceneModalUpdate;
	private boolean mChildSceneModalTouch;

	protected final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();

	private IBackground mBackground = new Background(Color.BLACK);
	private boolean mBackgroundEnabled = true;

	private IOnSceneTouchListener mOnSceneTouchListener;
	private IOnAreaTouchListener mOnAreaTouchListener;

	private boolean mTouchAreaBindingOnActionDownEnabled = false;
	private boolean mTouchAreaBindingOnActionMoveEnabled = false;
	private final HashMap<Integer, ITouchArea> mTouchAreaBindings = new HashMap<Integer, ITouchArea>();

	public void setBackground(final IBackground pBackground) {
		this.mBackground = pBackground;
	}

	public void setBackgroundEnabled(final boolean pEnabled) {
		this.mBackgroundEnabled = pEnabled;
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
		this.mOnSceneTouchListener = pOnSceneTouchListener;
	}

	public void setOnAreaTouchListener(final IOnAreaTouchListener pOnAreaTouchListener) {
		this.mOnAreaTouchListener = pOnAreaTouchListener;
	}

	public void setTouchAreaBindingOnActionDownEnabled(final boolean pTouchAreaBindingOnActionDownEnabled) {
		if (this.mTouchAreaBindingOnActionDownEnabled && !pTouchAreaBindingOnActionDownEnabled) {
			this.mTouchAreaBindings.clear();
		}
		this.mTouchAreaBindingOnActionDownEnabled = pTouchAreaBindingOnActionDownEnabled;
	}

	public void setTouchAreaBindingOnActionMoveEnabled(final boolean pTouchAreaBindingOnActionMoveEnabled) {
		if (this.mTouchAreaBindingOnActionMoveEnabled && !pTouchAreaBindingOnActionMoveEnabled) {
			this.mTouchAreaBindings.clear();
		}
		this.mTouchAreaBindingOnActionMoveEnabled = pTouchAreaBindingOnActionMoveEnabled;
	}

	public void registerTouchArea(final ITouchArea pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
		return this.mTouchAreas.remove(pTouchArea);
	}

	public ArrayList<ITouchArea> getTouchAreas() {
		return this.mTouchAreas;
	}

	public Scene getChildScene() {
		return this.mChildScene;
	}

	public void setChildScene(final Scene pChildScene, final boolean pModalDraw, final boolean pModalUpdate, final boolean pModalTouch) {
		pChildScene.setParentScene(this);
		this.mChildScene = pChildScene;
		this.mChildSceneModalDraw = pModalDraw;
		this.mChildSceneModalUpdate = pModalUpdate;
		this.mChildSceneModalTouch = pModalTouch;
	}

	public void clearChildScene() {
		this.mChildScene = null;
	}

	public void setParentScene(final Scene pParentScene) {
		this.mParentScene = pParentScene;
	}

	// Leaves this scene: drops its own child scene and takes it off its parent scene.
	public void back() {
		this.clearChildScene();
		if (this.mParentScene != null) {
			this.mParentScene.clearChildScene();
			this.mParentScene = null;
		}
	}

	// A modal-update child scene freezes this scene (its background, modifiers, handlers and children); the child scene always updates.
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		final Scene childScene = this.mChildScene;
		if (childScene == null || !this.mChildSceneModalUpdate) {
			this.mBackground.onUpdate(pSecondsElapsed);
			super.onManagedUpdate(pSecondsElapsed);
		}
		if (childScene != null) {
			childScene.onUpdate(pSecondsElapsed);
		}
	}

	@Override
	protected void onManagedDraw(final GLState pGLState, final Camera pCamera) {
		final Scene childScene = this.mChildScene;
		if (childScene == null || !this.mChildSceneModalDraw) {
			if (this.mBackgroundEnabled) {
				this.mBackground.onDraw(pGLState, pCamera);
			}
			super.onManagedDraw(pGLState, pCamera);
		}
		if (childScene != null) {
			childScene.onDraw(pGLState, pCamera);
		}
	}

	// As AndEngine: the bound area, the child scene (a modal one keeps the touch), the touch areas in registration order (visible or not), then the scene's listener.
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final int action = pSceneTouchEvent.getAction();
		final boolean isActionDown = pSceneTouchEvent.isActionDown();
		final boolean isActionMove = pSceneTouchEvent.isActionMove();
		final boolean isActionUpOrCancel = action == TouchEvent.ACTION_UP || action == TouchEvent.ACTION_CANCEL;
		final Integer pointerID = Integer.valueOf(pSceneTouchEvent.getPointerID());

		if (!isActionDown) {
			if (this.mTouchAreaBindingOnActionDownEnabled) {
				final ITouchArea boundTouchArea = this.mTouchAreaBindings.get(pointerID);
				if (boundTouchArea != null) {
					if (isActionUpOrCancel) {
						this.mTouchAreaBindings.remove(pointerID);
					}
					final Boolean handled = this.onAreaTouchEvent(pSceneTouchEvent, pSceneTouchEvent.getX(), pSceneTouchEvent.getY(), boundTouchArea);
					if (handled != null && handled) {
						return true;
					}
				}
			}
		}

		final Scene childScene = this.mChildScene;
		if (childScene != null) {
			if (this.onChildSceneTouchEvent(pSceneTouchEvent)) {
				return true;
			} else if (this.mChildSceneModalTouch) {
				return false;
			}
		}

		final float sceneTouchEventX = pSceneTouchEvent.getX();
		final float sceneTouchEventY = pSceneTouchEvent.getY();
		final ITouchArea[] touchAreas = this.mTouchAreas.toArray(new ITouchArea[this.mTouchAreas.size()]);
		final int touchAreaCount = touchAreas.length;
		for (int n = 0; n < touchAreaCount; n++) {
			final ITouchArea touchArea = touchAreas[n];
			if (touchArea.contains(sceneTouchEventX, sceneTouchEventY)) {
				final Boolean handled = this.onAreaTouchEvent(pSceneTouchEvent, sceneTouchEventX, sceneTouchEventY, touchArea);
				if (handled != null && handled) {
					if ((this.mTouchAreaBindingOnActionDownEnabled && isActionDown) || (this.mTouchAreaBindingOnActionMoveEnabled && isActionMove)) {
						this.mTouchAreaBindings.put(pointerID, touchArea);
					}
					return true;
				}
			}
		}

		if (this.mOnSceneTouchListener != null) {
			return this.mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
		}
		return false;
	}

	private Boolean onAreaTouchEvent(final TouchEvent pSceneTouchEvent, final float pSceneTouchEventX, final float pSceneTouchEventY, final ITouchArea pTouchArea) {
		final float[] touchAreaLocalCoordinates = pTouchArea.convertSceneToLocalCoordinates(pSceneTouchEventX, pSceneTouchEventY);
		final float touchAreaLocalX = touchAreaLocalCoordinates[0];
		final float touchAreaLocalY = touchAreaLocalCoordinates[1];
		if (pTouchArea.onAreaTouched(pSceneTouchEvent, touchAreaLocalX, touchAreaLocalY)) {
			return Boolean.TRUE;
		} else if (this.mOnAreaTouchListener != null) {
			return this.mOnAreaTouchListener.onAreaTouched(pSceneTouchEvent, pTouchArea, touchAreaLocalX, touchAreaLocalY);
		} else {
			return null;
		}
	}

	protected boolean onChildSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		return this.mChildScene.onSceneTouchEvent(pSceneTouchEvent);
	}
}
