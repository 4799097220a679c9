// Stand-in for Google Mobile Ads' com.google.android.gms.ads.MobileAds: initialisation that only remembers it was done.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
	private static boolean sInitialized;
}
