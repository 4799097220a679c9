// Stand-in for the obfuscated billing library's processor com.b.a.a.a.c: answers unpaid (nothing owned, a purchase ends in a billing error) unless a test in this package calls setPaid.
package com.b.a.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class c {
	// Play Billing's BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE.
	public static final int ERROR_ITEM_UNAVAILABLE = 4;

	private static boolean sPaid;
	private static final List<String> sOwnedProducts = new ArrayList<String>();

	private final e mHandler;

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

	/** Test hook: from now on purchases succeed; pProductIds are owned already. */
	static void setPaid(final String... pProductIds) {
		synchronized (sOwnedProducts) {
			sPaid = true;
			for (final String id : pProductIds) {
				if (!sOwnedProducts.contains(id)) {
					sOwnedProducts.add(id);
				}
			}
		}
	}

	/** Test hook: back to the default, unpaid with nothing owned. */
	static void setUnpaid() {
		synchronized (sOwnedProducts) {
			sPaid = false;
			sOwnedProducts.clear();
		}
	}

	/** Owned products. */
	public List<String> d() {
		synchronized (sOwnedProducts) {
			return new ArrayList<String>(sOwnedProducts);
		}
	}

	/** Owned subscriptions: always none. */
	public List<String> e() {
		return new ArrayList<String>();
	}

	/** Calls the handler at once: a() with the id now owned when paid, else a(ERROR_ITEM_UNAVAILABLE). */
	public boolean purchase(final String pProductId) {
		final boolean paid;
		synchronized (sOwnedProducts) {
			paid = sPaid;
			if (paid && !sOwnedProducts.contains(pProductId)) {
				sOwnedProducts.add(pProductId);
			}
		}
		if (this.mHandler != null) {
			if (paid) {
				this.mHandler.a();
			} else {
				this.mHandler.a(ERROR_ITEM_UNAVAILABLE);
			}
		}
		return paid;
	}

	/** Calls the handler's b() at once; d() then lists what is owned. */
	public boolean restorePurchases() {
		if (this.mHandler != null) {
			this.mHandler.b();
		}
		return true;
	}
}
