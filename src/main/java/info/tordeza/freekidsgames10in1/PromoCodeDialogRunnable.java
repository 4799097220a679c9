/*
 * Shows a dialog with a text field for a promo code, plus yes and no buttons and a dismiss
 * listener. Each listener is given this runnable, whose activity field it can reach, and the yes
 * listener also gets the field.
 */
package info.tordeza.freekidsgames10in1;

import android.app.AlertDialog;
import android.widget.EditText;

final class PromoCodeDialogRunnable implements Runnable {
	final Main activity;
	PromoCodeDialogRunnable(Main activity) {
		this.activity = activity;
	}
	@Override
	public final void run() {
		// Builds a dialog, so this must run on the UI thread.
		EditText input = new EditText(this.activity);
		// Labels come from getLocalizedString, so they follow the language set by switchLanguage.
		new AlertDialog.Builder(this.activity)
				.setMessage(Main.getLocalizedString(R.string.promo_button))
				.setView(input)
				.setPositiveButton(Main.getLocalizedString(R.string.yes_button),
						new PromoCodeOkListener(this, input))
				.setNegativeButton(Main.getLocalizedString(R.string.no_button),
						new PromoCodeCancelListener(this))
				.setOnDismissListener(new PromoDismissListener(this))
				.show();
	}
}
