/*
 * Keeps the soft keyboard hidden for the activity window by setting its soft input mode. Any
 * exception is printed instead of thrown.
 */
package info.tordeza.freekidsgames10in1;

import android.view.WindowManager;

final class SoftInputRunnable implements Runnable {
	final Main activity;
	SoftInputRunnable(Main activity) {
		this.activity = activity;
	}
	@Override
	public final void run() {
		try {
			this.activity.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
