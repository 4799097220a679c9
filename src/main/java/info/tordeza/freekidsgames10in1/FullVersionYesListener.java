/*
 * Handles the positive button of the full-version dialog by opening the buy screen on the activity
 * held by the parent runnable.
 */
package info.tordeza.freekidsgames10in1;

import android.content.DialogInterface;

final class FullVersionYesListener implements DialogInterface.OnClickListener {
	final FullVersionDialogRunnable parent;
	FullVersionYesListener(FullVersionDialogRunnable parent) {
		this.parent = parent;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.parent.activity.showBuyScreen();
	}
}
