/*
 * Runnable that checkVersion posts to the UI thread; it passes the exit flag and activity into a
 * new VersionCheckTask and starts it there.
 */
package utils;

import org.andengine.ui.activity.BaseActivity;

final class VersionCheckRunner implements Runnable {
	final RemoteSync owner;
	private final boolean exitAfter;

	public final void run() {
		(new VersionCheckTask(owner, exitAfter, activity)).execute(new Void[0]);
	}

	private final BaseActivity activity;

	VersionCheckRunner(RemoteSync remote, final boolean exit,
			BaseActivity activity) {
		owner = remote;
		exitAfter = exit;
		this.activity = activity;
	}
}
