package utils;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import org.andengine.ui.activity.BaseActivity;

/**
 * Opens the game's page in the store, where the new version is.
 */
final class UpdateClickListener implements
		android.content.DialogInterface.OnClickListener {
	final VersionCheckTask versionTask;
	private final BaseActivity activity;

	public final void onClick(DialogInterface dialog, int which) {
		try {
			this.activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + this.activity.getPackageName())));
		} catch (ActivityNotFoundException e) {
			// no app on the device opens the store's link
		}
	}

	UpdateClickListener(VersionCheckTask versionTask2, BaseActivity activity) {
		this.versionTask = versionTask2;
		this.activity = activity;
	}
}
