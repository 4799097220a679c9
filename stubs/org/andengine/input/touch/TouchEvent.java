// Stand-in for AndEngine's org.andengine.input.touch.TouchEvent: a touch in scene coordinates with its action (MotionEvent's values).
package org.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {
	public static final int ACTION_CANCEL = 3; // MotionEvent.ACTION_CANCEL
	public static final int ACTION_DOWN = 0; // MotionEvent.ACTION_DOWN
	public static final int ACTION_MOVE = 2; // MotionEvent.ACTION_MOVE
	public static final int ACTION_UP = 1; // MotionEvent.ACTION_UP

	protected int mPointerID;
	protected float mX;
	protected float mY;
	protected int mAction;
	protected MotionEvent mMotionEvent;

	public static TouchEvent obtain(final float pX, final float pY, final int pAction) {
		return TouchEvent.obtain(pX, pY, pAction, 0, null);
	}

	public static TouchEvent obtain(final float pX, final float pY, final int pAction, final int pPointerID, final MotionEvent pMotionEvent) {
		final TouchEvent touchEvent = new TouchEvent();
		touchEvent.set(pX, pY, pAction, pPointerID, pMotionEvent);
		return touchEvent;
	}

	private void set(final float pX, final float pY, final int pAction, final int pPointerID, final MotionEvent pMotionEvent) {
		this.mX = pX;
		this.mY = pY;
		this.mAction = pAction;
		this.mPointerID = pPointerID;
		this.mMotionEvent = pMotionEvent;
	}

	public void recycle() {
	}

	public static void recycle(final TouchEvent pTouchEvent) {
		pTouchEvent.recycle();
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public void set(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public void offset(final float pDeltaX, final float pDeltaY) {
		this.mX += pDeltaX;
		this.mY += pDeltaY;
	}

	public int getPointerID() {
		return this.mPointerID;
	}

	public int getAction() {
		return this.mAction;
	}

	public boolean isActionDown() {
		return this.mAction == TouchEvent.ACTION_DOWN;
	}

	public boolean isActionUp() {
		return this.mAction == TouchEvent.ACTION_UP;
	}

	public boolean isActionMove() {
		return this.mAction == TouchEvent.ACTION_MOVE;
	}

	@Override
	public String toString() {
		return "TouchEvent [action " + this.mAction + " at " + this.mX + "," + this.mY + "]";
	}
}
