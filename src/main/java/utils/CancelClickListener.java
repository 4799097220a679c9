/*
 * Negative-button handler for the new-version dialog built in VersionCheckTask; pressing it only
 * calls Main.instance.refreshAd().
 */
package utils;

import android.content.DialogInterface;

import info.tordeza.freekidsgames10in1.Main;

final class CancelClickListener implements
		android.content.DialogInterface.OnClickListener {
	final VersionCheckTask versionTask;

	public final void onClick(DialogInterface dialog, int which) {
		Main.instance.refreshAd();
	}

	CancelClickListener(VersionCheckTask versionTask2) {
		this.versionTask = versionTask2;
	}
}
