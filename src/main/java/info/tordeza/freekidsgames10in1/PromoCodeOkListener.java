/*
 * Handles the OK button of the promo dialog. The typed code is trimmed and its format is checked.
 * A valid code is stored and progressSaver is asked to check it, while an invalid one produces an
 * error toast. In both cases the dialog is cancelled and the ad refreshed.
 */
package info.tordeza.freekidsgames10in1;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import java.util.regex.Pattern;

final class PromoCodeOkListener implements DialogInterface.OnClickListener
{
	PromoCodeOkListener(PromoCodeDialogRunnable promoCodeDialogRunnable,
			EditText input) {
		owner = promoCodeDialogRunnable;
		this.input = input;
	}
	private final EditText input;
	final PromoCodeDialogRunnable owner;
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String code = input.getText().toString().trim();
		// Accepts exactly five characters drawn from digits, '.', '@', '_' and '-'. For example
		// "12345" passes, while "1234" and "12a45" fail.
		if (Pattern
				.compile("^[0-9\\.\\@_\\-]{5}$")
				.matcher(code).matches())
		{
			Main.currentLanguage = code;
			Toast.makeText(this.owner.activity.getBaseContext(),
					Main.getLocalizedString(R.string.loading), Toast.LENGTH_LONG)
					.show();
			Main.progressSaver.checkPromoCode();
			
		} else {
			Toast.makeText(
					this.owner.activity.getBaseContext(),
					Main.getLocalizedString(R.string.enterpromo_error),
					Toast.LENGTH_LONG).show();
		}
		// Runs on both branches, so the dialog closes even after an error toast.
		dialog.cancel();
		Main.instance.refreshAd();
	}
}
