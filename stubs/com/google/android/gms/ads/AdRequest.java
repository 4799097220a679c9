// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdRequest (pre-20.0 API): an empty request built by its Builder.
package com.google.android.gms.ads;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class AdRequest {

	private final Set<String> mTestDevices;

	private AdRequest(final Builder builder) {
		this.mTestDevices = Collections.unmodifiableSet(new HashSet<String>(builder.mTestDevices));
	}

	public static final class Builder {
		private final Set<String> mTestDevices = new HashSet<String>();

		public Builder() {
		}

		public AdRequest build() {
			return new AdRequest(this);
		}
	}
}
