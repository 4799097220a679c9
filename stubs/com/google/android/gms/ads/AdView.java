// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdView (pre-20.0 API): an empty banner View; loadAd always succeeds and posts onAdLoaded to the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
	private AdListener mAdListener;

	public AdView(final Context context) {
		super(context);
	}

	public void setAdListener(final AdListener adListener) {
		this.mAdListener = adListener;
	}

	public void loadAd(final AdRequest adRequest) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (AdView.this.mAdListener != null) {
					AdView.this.mAdListener.onAdLoaded();
				}
			}
		});
	}
}
