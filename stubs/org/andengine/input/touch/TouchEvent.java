// Stand-in for AndEngine's org.andengine.input.touch.TouchEvent: a touch in scene coordinates with its action (MotionEvent's values).
package org.andengine.input.touch;

public class TouchEvent {
	public static final int ACTION_CANCEL = 3; // MotionEvent.ACTION_CANCEL
	public static final int ACTION_DOWN = 0; // MotionEvent.ACTION_DOWN
	public static final int ACTION_MOVE = 2; // MotionEvent.ACTION_MOVE
	public static final int ACTION_UP = 1; // MotionEvent.ACTION_UP

	protected int mPointerID;
	protected float mX;
	protected float mY;
	protected int mAction;

	/**
	 * Each call allocates a new event and leaves the pointer ID at 0; AndEngine's obtain draws
	 * events from a pool and also takes a pointer ID and the MotionEvent.
	 */
	public static TouchEvent obtain(final float pX, final float pY, final int pAction) {
		final TouchEvent touchEvent = new TouchEvent();
		touchEvent.mX = pX;
		touchEvent.mY = pY;
		touchEvent.mAction = pAction;
		return touchEvent;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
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
}
