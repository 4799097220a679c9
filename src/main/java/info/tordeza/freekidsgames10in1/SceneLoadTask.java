/*
 * Loads a scene off the UI thread and hands it to the engine. onPreExecute restarts the logo
 * animation, hides the banner on every load but the first, and fades music in when leaving a
 * GameGuessWhoScene or GameMusicianScene. It then clears the old scene's resources. doInBackground
 * creates the new scene and loads its resources into the shared Main.currentScene. onPostExecute
 * fades music out or mutes it for those two scene types, schedules ShowLoadedSceneCallback,
 * refreshes the ad and clears interstitialOpen.
 */
package info.tordeza.freekidsgames10in1;

import android.os.AsyncTask;

import dalbeNix.GameGuessWhoScene;

import cymeTix.GameMusicianScene;

import org.andengine.engine.handler.timer.TimerHandler;

final class SceneLoadTask
		  extends AsyncTask
{
	
	final Main activity;
	private final SceneType scene;
	SceneLoadTask(Main activity, SceneType scene) {
		this.activity = activity;
		this.scene = scene;
	}
	
	private SceneLoadListener loadScene() {
		try {
			Main.currentScene = this.scene.createScene();
			Main.currentScene.onLoadResources();
			Main.currentScene.onLoadScene();
			System.gc();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		// On an exception this returns whatever Main.currentScene holds. That is a partly loaded
		// new scene, or the previous value if createScene itself threw.
		return Main.currentScene;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		return loadScene();
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		SceneLoadListener listener = (SceneLoadListener)result;
		try {
			// A null result means no scene exists. The loading flag is cleared and nothing is
			// scheduled.
			if (listener == null) {
				this.activity.sceneLoading = false;
				return;
			}
			if ((this.scene == SceneType.SCENE_GUESSWHO)
					  || (this.scene == SceneType.SCENE_MUSICIAN)) {
				if (Main.gameSettings.isMusicEnabled()) {
					activity.fadeMusicOut();
				} else {
					this.activity.getEngine().getMusicManager().setMasterVolume(0.0F);
				}
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			// The 0.1 second TimerHandler hands the loaded scene to ShowLoadedSceneCallback from
			// the engine's update loop rather than from the UI thread.
			this.activity.getEngine().registerUpdateHandler(new TimerHandler(0.1F,
					new ShowLoadedSceneCallback(this, listener, this.scene)));
			Main.instance.refreshAd();
			this.activity.interstitialOpen = false;
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected final void onPreExecute() {
		try {
			this.activity.logoSprite.stopAnimation();
			this.activity.logoSprite.animate(200L, true);
			// Clearing firstSceneLoad here means only the very first load skips hiding the banner.
			if (Main.firstSceneLoad) {
				Main.firstSceneLoad = false;
			}
			else {
				this.activity.hideBannerAd();
			}
			if ((this.activity.getEngine().getScene() instanceof GameGuessWhoScene)
					  || (this.activity.getEngine().getScene() instanceof GameMusicianScene)) {
				if (Main.gameSettings.isMusicEnabled()) {
					activity.fadeMusicIn();
				}
			}
			// Old resources are cleared last, after the music and banner steps. An exception
			// earlier in this try skips the clearing.
			this.activity.clearSceneResources();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
