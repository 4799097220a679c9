// Stand-in for Google Mobile Ads' com.google.android.gms.ads.InterstitialAd (pre-20.0 API): loads at once (onAdLoaded posted to the main looper), show() opens it, close() (stand-in only) closes it.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
	private AdListener mAdListener;
	private boolean mLoaded;
	private boolean mShowing;

	public InterstitialAd(final Context context) {
	}

	public void setAdListener(final AdListener adListener) {
		this.mAdListener = adListener;
	}

	public void loadAd(final AdRequest adRequest) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				InterstitialAd.this.mLoaded = true;
				if (InterstitialAd.this.mAdListener != null) {
					InterstitialAd.this.mAdListener.onAdLoaded();
				}
			}
		});
	}

	public boolean isLoaded() {
		return this.mLoaded;
	}

	// Opens a loaded ad once and calls onAdOpened; does nothing otherwise, as the SDK.
	public void show() {
		if (!this.mLoaded || this.mShowing) {
			return;
		}
		this.mLoaded = false;
		this.mShowing = true;
		if (this.mAdListener != null) {
			this.mAdListener.onAdOpened();
		}
	}

	// Stand-in only: true between show() and close().
	public boolean isShowing() {
		return this.mShowing;
	}

	// Stand-in only: the user closes the open ad; false if none was open.
	public boolean close() {
		if (!this.mShowing) {
			return false;
		}
		this.mShowing = false;
		if (this.mAdListener != null) {
			this.mAdListener.onAdClosed();
		}
		return true;
	}
}
