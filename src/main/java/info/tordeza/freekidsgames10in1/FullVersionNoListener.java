/*
 * Handles the negative button of the full-version dialog by asking Main.instance to refresh the
 * ad.
 */
package info.tordeza.freekidsgames10in1;

import android.content.DialogInterface;

final class FullVersionNoListener implements DialogInterface.OnClickListener {
    final FullVersionDialogRunnable parent;
	FullVersionNoListener(FullVersionDialogRunnable parent) {
		this.parent = parent;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Main.instance.refreshAd();
	}
}
