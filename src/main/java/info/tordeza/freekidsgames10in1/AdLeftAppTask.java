/*
 * Posted to the UI thread when an ad leaves the app; it clears the ad-loaded flag and shows the
 * menu.
 */
package info.tordeza.freekidsgames10in1;

final class AdLeftAppTask implements Runnable {
	final MainAdListener adListener;

	AdLeftAppTask( MainAdListener adListener ) {
		this.adListener = adListener;
	}

	@Override
	public final void run() {
		adListener.main.adLoaded = false;
		adListener.main.changeScene( SceneType.SCENE_MENU );
	}
}
