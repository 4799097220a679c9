package info.tordeza.freekidsgames10in1;

final class StoreInitRunnable implements Runnable {
	final Main activity;
	StoreInitRunnable(Main activity) {
		this.activity = activity;
	}
	@Override
	public final void run() {
		// Persists the current settings to the preferences and the legacy table.
		Main.gameSettings.save();
	}
}
