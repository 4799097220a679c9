/*
 * Implements com.b.a.a.a.e by forwarding each callback to the activity. a() calls restoreAfterAd,
 * and a(int) logs the code and shows a localized buy-error toast. b() logs the strings from
 * billingProcessor.d() and e(), and c() sets the activity's adLoaded flag.
 */
package info.tordeza.freekidsgames10in1;

import android.util.Log;

import java.util.Iterator;

final class BillingListener
		  implements com.b.a.a.a.e
{
	final Main activity;
	BillingListener(Main activity) {
		this.activity = activity;
	}
	@Override
	public final void a() {
		Log.d("ZZZ", "PURCHASED PRODUCT");
		this.activity.restoreAfterAd();
	}
	@Override
	public final void a(int arg0) {
		String error = Integer.toString(arg0);
		Log.d("ZZZ", "onBillingError: " + error);
		this.activity.showToast(Main.getLocalizedString(R.string.fullversion_buyerror));
	}
	@Override
	public final void b() {
		Iterator it = this.activity.billingProcessor.d().iterator();
		while (it.hasNext()) {
			String item = (String)it.next();
			// This check runs for each listed item, so restoreAfterAd is called again for later
			// items as long as hasPaidAccess still returns false.
			if (!Main.gameSettings.hasPaidAccess())
				this.activity.restoreAfterAd();
			Log.d("ZZZ", "Owned Managed Product: " + item);
		}
		it = this.activity.billingProcessor.e().iterator();
		while (it.hasNext()) {
			String item = (String)it.next();
			Log.d("ZZZ", "Owned Subscription: " + item);
		}
	}
	@Override
	public final void c() {
		this.activity.adLoaded = true;
	}
}
