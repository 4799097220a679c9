/*
 * Posted to the UI thread when an ad closes; it clears the ad-loaded flag and shows the menu
 * scene.
 */
package info.tordeza.freekidsgames10in1;

final class AdClosedTask implements Runnable {
	final MainAdListener adListener;

	AdClosedTask( MainAdListener adListener ) {
		this.adListener = adListener;
	}

	@Override
	public final void run() {
		adListener.main.adLoaded = false;
    	adListener.main.changeScene( SceneType.SCENE_MENU );
	}
}
