// Stand-in for AndEngine's org.andengine.engine.handler.IUpdateHandler: called once a frame with the seconds since the last frame.
package org.andengine.engine.handler;

public interface IUpdateHandler {
	public void onUpdate(final float pSecondsElapsed);

	public void reset();
}
