/*
 * Fires once from a timer. It removes that timer, shows the loaded scene, sets the accelerometer,
 * and stops the logo. It then calls onLoadComplete, clears Main.sceneLoading and reloads the
 * banner.
 */
package info.tordeza.freekidsgames10in1;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.input.sensor.acceleration.IAccelerationListener;

/**
 * The deferred scene switch: puts the loaded scene on show, hands the tilt to it when it listens
 * for it, then completes its load.
 */
final class ShowLoadedSceneCallback implements ITimerCallback {
	private final SceneLoadTask task;
	private final SceneLoadListener listener;
	private final SceneType scene;
	ShowLoadedSceneCallback(SceneLoadTask task, SceneLoadListener listener, SceneType scene) {
		this.task = task;
		this.listener = listener;
		this.scene = scene;
	}
	@Override
	public final void onTimePassed(TimerHandler timer) {
		Engine engine = this.task.activity.getEngine();
		// Unregistered first, so the timer cannot fire a second time and show the scene again.
		engine.unregisterUpdateHandler(timer);
		engine.setScene((Scene) this.listener);
		if (this.listener instanceof IAccelerationListener) {
			engine.enableAccelerationSensor(this.task.activity, (IAccelerationListener) this.listener);
		} else {
			// Scenes that don't listen get the sensor turned off, so an earlier game's listener
			// stops receiving tilt.
			engine.disableAccelerationSensor(this.task.activity);
		}
		this.task.activity.logoSprite.stopAnimation();
		this.listener.onLoadComplete();
		// Cleared only after onLoadComplete, so sceneLoading stays true from changeScene until the
		// new scene has finished loading.
		this.task.activity.sceneLoading = false;
		this.task.activity.showMenuAd();
	}
}
