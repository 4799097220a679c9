/*
 * Shows a long toast with the localized purchase-success message, using the activity's base
 * context.
 */
package info.tordeza.freekidsgames10in1;

import android.widget.Toast;

final class BuySuccessRunnable implements Runnable {
	final Main activity;
	BuySuccessRunnable(Main activity) {
		this.activity = activity;
	}
	@Override
	public final void run() {
		Toast.makeText(this.activity.getBaseContext(),
				Main.getLocalizedString(R.string.fullversion_buysuccesfull),
				Toast.LENGTH_LONG).show();
	}
}
