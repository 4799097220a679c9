// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdRequest (pre-20.0 API): an empty request built by its Builder.
package com.google.android.gms.ads;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class AdRequest {
	public static final int ERROR_CODE_INTERNAL_ERROR = 0;
	public static final int ERROR_CODE_INVALID_REQUEST = 1;
	public static final int ERROR_CODE_NETWORK_ERROR = 2;
	public static final int ERROR_CODE_NO_FILL = 3;
	public static final String DEVICE_ID_EMULATOR = "B3EEABB8EE11C2BE770B684D95219ECB";

	private final Set<String> mTestDevices;

	private AdRequest(final Builder builder) {
		this.mTestDevices = Collections.unmodifiableSet(new HashSet<String>(builder.mTestDevices));
	}

	public boolean isTestDevice(final String deviceId) {
		return this.mTestDevices.contains(deviceId);
	}

	public static final class Builder {
		private final Set<String> mTestDevices = new HashSet<String>();

		public Builder() {
		}

		public Builder addTestDevice(final String deviceId) {
			this.mTestDevices.add(deviceId);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(this);
		}
	}
}
