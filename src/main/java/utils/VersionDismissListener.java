/*
 * Dismiss handler attached to the new-version dialog on KitKat and later; any dismissal calls
 * Main.instance.refreshAd().
 */
package utils;

import android.content.DialogInterface;

import info.tordeza.freekidsgames10in1.Main;

final class VersionDismissListener implements
		android.content.DialogInterface.OnDismissListener {
	final VersionCheckTask versionTask;

	@Override
	public final void onDismiss(DialogInterface dialog) {
		Main.instance.refreshAd();
	}

	VersionDismissListener(VersionCheckTask versionTask2) {
		this.versionTask = versionTask2;
	}
}
