/*
 * Handles the cancel button of the promo dialog: it cancels the dialog, then asks Main.instance to
 * refresh the ad.
 */
package info.tordeza.freekidsgames10in1;

import android.content.DialogInterface;

final class PromoCodeCancelListener implements  
DialogInterface.OnClickListener {
	final PromoCodeDialogRunnable owner;
	PromoCodeCancelListener(PromoCodeDialogRunnable promoCodeDialogRunnable) {
		owner = promoCodeDialogRunnable;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		Main.instance.refreshAd();
	}
}
