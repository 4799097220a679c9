// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdListener (pre-20.0 API): empty callbacks.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}

	public void onAdFailedToLoad(final int errorCode) {
	}

	public void onAdLeftApplication() {
	}

	public void onAdLoaded() {
	}

	public void onAdOpened() {
	}
}
