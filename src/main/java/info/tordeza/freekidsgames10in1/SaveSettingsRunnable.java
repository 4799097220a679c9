/*
 * Saves the shared game settings when run, so a save can be posted as a Runnable.
 */
package info.tordeza.freekidsgames10in1;

final class SaveSettingsRunnable implements Runnable {
	final Main activity;
	SaveSettingsRunnable(Main activity) {
		this.activity = activity;
	}
	@Override
	public final void run() {
		Main.gameSettings.save();
	}
}
