/*
 * Reacts to banner ad callbacks by toggling the activity's bannerAd view. A loaded ad becomes
 * visible only on the menu scene and only for users without paid access. An opened ad is hidden,
 * raised above its sibling views and shown again.
 */
package info.tordeza.freekidsgames10in1;

import android.view.View;

import com.google.android.gms.ads.AdListener;

final class AdVisibilityListener extends AdListener {
	final Main activity;
	AdVisibilityListener(Main activity) {
		this.activity = activity;
	}
	@Override
	public final void onAdLoaded() {
		if (this.activity.bannerAd != null) {
			this.activity.bannerAd.setVisibility(View.GONE);
			if ((this.activity.getEngine().getScene() instanceof MenuScene)
					&& !Main.gameSettings.hasPaidAccess())					
				this.activity.bannerAd.setVisibility(View.VISIBLE);
			}
	}
	@Override
	public final void onAdOpened() {
		if (this.activity.bannerAd != null) {
			this.activity.bannerAd.setVisibility(View.GONE);
			this.activity.bannerAd.bringToFront();
			this.activity.bannerAd.setVisibility(View.VISIBLE);
		}
	}
}
