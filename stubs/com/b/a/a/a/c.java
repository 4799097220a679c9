// Stand-in for the obfuscated billing library's processor com.b.a.a.a.c: answers unpaid (nothing owned, every purchase ends in a billing error, restore lists nothing).
package com.b.a.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class c {
	// Play Billing's BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE.
	public static final int ERROR_ITEM_UNAVAILABLE = 4;

	protected final e mHandler;

	// Calls pHandler.c() (initialised) from the main looper, after the constructor has returned.
	public c(final Context pContext, final String pLicenseKey, final e pHandler) {
		this.mHandler = pHandler;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (c.this.mHandler != null) {
					c.this.mHandler.c();
				}
			}
		});
	}

	/** Owned products: always none. */
	public List<String> d() {
		return new ArrayList<String>();
	}

	/** Owned subscriptions: always none. */
	public List<String> e() {
		return new ArrayList<String>();
	}

	/** Calls the handler's a(ERROR_ITEM_UNAVAILABLE) at once. */
	public boolean purchase(final String pProductId) {
		if (this.mHandler != null) {
			this.mHandler.a(ERROR_ITEM_UNAVAILABLE);
		}
		return false;
	}

	/** Calls the handler's b() at once; d() then lists what is owned. */
	public boolean restorePurchases() {
		if (this.mHandler != null) {
			this.mHandler.b();
		}
		return true;
	}
}
