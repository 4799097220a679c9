/*
 * Builds and shows a yes/no dialog about the full version. Yes opens the activity's buy screen
 * through FullVersionYesListener, and no refreshes the ad through FullVersionNoListener.
 */
package info.tordeza.freekidsgames10in1;

import android.app.AlertDialog;

final class FullVersionDialogRunnable implements Runnable {
	final Main activity;
	FullVersionDialogRunnable(Main activity) {
		this.activity = activity;
	}
	@Override
	public final void run() {
		// The builder takes Main.instance as its context, not the stored activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(Main.instance);
		builder.setMessage(Main.getLocalizedString(R.string.fullversion_question))
				.setPositiveButton(Main.getLocalizedString(R.string.yes_button),
						new FullVersionYesListener(this))
				.setNegativeButton(Main.getLocalizedString(R.string.no_button),
						new FullVersionNoListener(this))
				.create();
		builder.show();
	}
}
