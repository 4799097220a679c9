/*
 * Refreshes the ad through Main.instance whenever the dialog this listener is attached to is
 * dismissed.
 */
package info.tordeza.freekidsgames10in1;

import android.content.DialogInterface;

final class PromoDismissListener implements DialogInterface.OnDismissListener {
	final PromoCodeDialogRunnable owner;
	PromoDismissListener(PromoCodeDialogRunnable promoCodeDialogRunnable) {
		owner = promoCodeDialogRunnable;
	}
	@Override
	public final void onDismiss(DialogInterface dialog) {
		Main.instance.refreshAd();
	}
}
