/*
 * Starts a new SceneLoadTask for the stored scene type. A fresh task is needed on each run because
 * an AsyncTask executes only once.
 */
package info.tordeza.freekidsgames10in1;

final class LoadSceneRunnable implements Runnable {
	final Main activity;
	private final SceneType scene;
	LoadSceneRunnable(Main activity, SceneType scene) {
		this.activity = activity;
		this.scene = scene;
	}
	@Override
	public final void run() {
		new SceneLoadTask(this.activity, this.scene).execute(new Void[0]);
	}
}
