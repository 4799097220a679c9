// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdView (pre-20.0 API): an empty banner View; loadAd always succeeds and posts onAdLoaded to the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
	private AdListener mAdListener;
	private AdSize mAdSize;
	private String mAdUnitId;
	private int mLoadCount;
	private boolean mLoaded;

	public AdView(final Context context) {
		super(context);
	}

	public void setAdUnitId(final String adUnitId) {
		this.mAdUnitId = adUnitId;
	}

	public String getAdUnitId() {
		return this.mAdUnitId;
	}

	public void setAdSize(final AdSize adSize) {
		this.mAdSize = adSize;
	}

	public AdSize getAdSize() {
		return this.mAdSize;
	}

	public void setAdListener(final AdListener adListener) {
		this.mAdListener = adListener;
	}

	public AdListener getAdListener() {
		return this.mAdListener;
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

	/** Times loadAd was called (stand-in only). */
	public int getLoadCount() {
		return this.mLoadCount;
	}

	/** True once a load has delivered onAdLoaded (stand-in only). */
	public boolean isLoaded() {
		return this.mLoaded;
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
