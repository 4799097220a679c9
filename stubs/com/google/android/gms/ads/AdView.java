// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdView (pre-20.0 API): an empty banner View; loadAd always succeeds and posts onAdLoaded to the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
	private AdListener mAdListener;
	private int mLoadCount;
	private boolean mLoaded;

	public AdView(final Context context) {
		super(context);
	}

	public void setAdListener(final AdListener adListener) {
		this.mAdListener = adListener;
	}

	public void loadAd(final AdRequest adRequest) {
		this.mLoadCount++;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				AdView.this.mLoaded = true;
				if (AdView.this.mAdListener != null) {
					AdView.this.mAdListener.onAdLoaded();
				}
			}
		});
	}

	/** True once a load has delivered onAdLoaded (stand-in only). */
	public boolean isLoaded() {
		return this.mLoaded;
	}

	public void pause() {
	}

	public void destroy() {
	}
}
