// Stand-in for AndEngine's org.andengine.engine.handler.timer.ITimerCallback: told when a TimerHandler's time has passed.
package org.andengine.engine.handler.timer;

public interface ITimerCallback {
	public void onTimePassed(final TimerHandler pTimerHandler);
}
