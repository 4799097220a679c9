package info.tordeza.freekidsgames10in1;

import com.google.android.gms.ads.AdListener;

/**
 * Interstitial callbacks; closing and leaving the app switch to the UI thread before changing
 * scenes.
 */
final class MainAdListener extends AdListener {
	
	final Main main;

	MainAdListener( Main main ) {
		super();
		this.main = main;
	}

	// Reset the ad loaded flag and return to the menu scene
	@Override
	public final void onAdClosed() {
		main.runOnUiThread(new AdClosedTask(this));
	}

	// Make flag of on ad failed to load true
	@Override
	public final void onAdFailedToLoad (int errorCode) {
		// A failed load is marked as not loaded and as already shown.
		main.adLoaded = false;
		main.interstitialShown = true;
		super.onAdFailedToLoad(errorCode);
	}
	
	// Reset the ad loaded flag and return to the menu scene
	@Override
	public final void onAdLeftApplication() {
		main.runOnUiThread(new AdLeftAppTask(this));
	}
	
	// Make flag of ad is loaded true
	@Override
	public final void onAdLoaded() {
		main.adLoaded = true;
		main.interstitialShown = false;
	}
	
	// Increase variable of ads showed
	@Override
	public final void onAdOpened() {
		// Counts opens, not closes.
		main.adOpenCount++;
	}
}
