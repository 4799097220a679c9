/*
 * Runs the type-0 request through RemoteSync.requestData in the background, then on the UI thread
 * compares the second reply line with Main.versionName and may show a one-time new-version dialog,
 * whose buttons and dismissal have their own listeners. When built with exitAfter, it shows no
 * dialog; instead, after the request, it saves settings, closes the database, clears shared
 * references and kills its own process.
 */
package utils;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import info.tordeza.freekidsgames10in1.Main;
import info.tordeza.freekidsgames10in1.R;

import org.andengine.ui.activity.BaseActivity;

final class VersionCheckTask extends AsyncTask {
	final RemoteSync owner;

	private String[] requestVersionInfo() {
		String content[] = null;
		try {
			content = RemoteSync.requestData(0);
		} catch (Exception exception) {
		}
		return content;
	}

	protected final Object doInBackground(Object[] aobj) {
		return requestVersionInfo();
	}

	protected final void onPostExecute(Object obj) {
		String content[] = (String[]) obj;
		try {
			if (content != null && content.length >= 2) {
				// Shown only when not exiting, when the line is under 5 characters and differs
				// from Main.versionName, and when no dialog was shown yet. For example, "1.3"
				// against "1.2" shows it, but "1.2" and "1.2.10" do not.
				if (!exitAfter && content[1].length() < 5
						&& !content[1].equals(Main.versionName)
						&& !RemoteSync.updateDialogShown) {
					RemoteSync.updateDialogShown = true;
					AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(
							activity);
					dialogbuilder
							.setMessage(
									Main.getLocalizedString(R.string.app_new_version_available))
							.setPositiveButton(
									Main.getLocalizedString(R.string.yes_button),
									new UpdateClickListener(this, activity))
							.setNegativeButton(
									Main.getLocalizedString(R.string.no_button),
									new CancelClickListener(this));
					// Below KitKat no dismiss listener is set, so closing the dialog without a
					// button press does not call refreshAd.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						dialogbuilder
								.setOnDismissListener(new VersionDismissListener(
										this));
					}
					dialogbuilder.create();
					dialogbuilder.show();
				}
			} else
				Log.e("ZZZ", "content=null or lenght<2");
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		// Cleared whether or not the reply was usable.
		RemoteSync.busy = false;
		if (exitAfter) {
			// Save state, release resources and end the process
			try {
				Main.gameSettings.save();
				if (Main.gameSettings.storage.database != null) {
					Main.gameSettings.storage.database.close();
				}
				Main.backgroundMusic = null;
				Main.gameSettings.storage = null;
				Main.gameSettings = null;
			} catch (Exception exception1) {
			}
			// Runs even if saving or closing threw, because those exceptions are swallowed above.
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	protected final void onPreExecute() {
	}

	private final boolean exitAfter;
	private final BaseActivity activity;

	VersionCheckTask(RemoteSync remote, final boolean exitAfterUpdate,
			final BaseActivity activity) {
		owner = remote;
		exitAfter = exitAfterUpdate;
		this.activity = activity;
	}
}
