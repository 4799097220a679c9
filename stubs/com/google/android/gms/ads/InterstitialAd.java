// Stand-in for Google Mobile Ads' com.google.android.gms.ads.InterstitialAd (pre-20.0 API): loads at once (onAdLoaded posted to the main looper), show() opens it, close() (stand-in only) closes it.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
	private static InterstitialAd sOpenAd;

	private final Context mContext;
	private AdListener mAdListener;
	private boolean mLoading;
	private boolean mLoaded;
	private boolean mShowing;
	private int mShowCount;

	public InterstitialAd(final Context context) {
		this.mContext = context;
	}

	public void setAdListener(final AdListener adListener) {
		this.mAdListener = adListener;
	}

	public void loadAd(final AdRequest adRequest) {
		this.mLoading = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				InterstitialAd.this.mLoading = false;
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

	/** Opens the ad if one is loaded (as the SDK, nothing happens otherwise) and calls onAdOpened; a loaded ad shows once. */
	public void show() {
		if (!this.mLoaded || this.mShowing) {
			return;
		}
		this.mLoaded = false;
		this.mShowing = true;
		this.mShowCount++;
		sOpenAd = this;
		if (this.mAdListener != null) {
			this.mAdListener.onAdOpened();
		}
	}

	/** True between show() and close() (stand-in only). */
	public boolean isShowing() {
		return this.mShowing;
	}

	/** The user closes the open ad: calls onAdClosed (stand-in only; the device driver and tests call it). Returns false if none was open. */
	public boolean close() {
		if (!this.mShowing) {
			return false;
		}
		this.mShowing = false;
		if (sOpenAd == this) {
			sOpenAd = null;
		}
		if (this.mAdListener != null) {
			this.mAdListener.onAdClosed();
		}
		return true;
	}
}
