/*
 * Checks a promo code in the background with a type-1 RemoteSync.requestData call, then on the UI
 * thread maps the reply's second line to an unlock: "111" unlocks medium and "222" unlocks full,
 * each saved at once and shown in a toast. Any other reply, or no reply, shows the error toast.
 * RemoteSync.busy is cleared at the end either way.
 */
package utils;

import android.os.AsyncTask;
import android.widget.Toast;

import info.tordeza.freekidsgames10in1.Main;
import info.tordeza.freekidsgames10in1.R;

final class PromoCodeTask extends AsyncTask {
	final RemoteSync owner;

	private String[] requestPromoResult() {
		String content[] = null;
		try {
			// Any exception becomes a null result, which onPostExecute handles as an error.
			content = RemoteSync.requestData(1);
		} catch (Exception exception) {
		}
		return content;
	}

	protected final Object doInBackground(Object aobj[]) {
		return requestPromoResult();
	}

	protected final void onPostExecute(Object obj) {
		String content[] = (String[]) obj;
		try {
			// The reply needs the status line plus at least one more line; content[1] is the first
			// line after the "0;..." status line.
			if (content != null && content.length >= 2) {
				if (content[1].equals("111")) {
					Main.gameSettings.unlockMediumPromo();
					Main.gameSettings.save();
					Toast.makeText(Main.instance.getBaseContext(),
							Main.getLocalizedString(R.string.promo_medium),
							Toast.LENGTH_LONG).show();
				} else if (content[1].equals("222")) {
					Main.gameSettings.unlockFullPromo();
					Main.gameSettings.save();
					Toast.makeText(Main.instance.getBaseContext(),
							Main.getLocalizedString(R.string.promo_full),
							Toast.LENGTH_LONG).show();
				} else
					Toast.makeText(Main.instance.getBaseContext(),
							Main.getLocalizedString(R.string.enterpromo_error),
							Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(Main.instance.getBaseContext(),
						Main.getLocalizedString(R.string.enterpromo_error),
						Toast.LENGTH_LONG).show();
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		RemoteSync.busy = false;
	}

	protected final void onPreExecute() {
	}

	PromoCodeTask(RemoteSync remoteSync) {
		owner = remoteSync;
	}
}
