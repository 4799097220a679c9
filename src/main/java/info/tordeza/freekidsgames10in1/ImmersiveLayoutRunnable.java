/*
 * Asks the main window to lay content out stably, as if the status and navigation bars were
 * hidden. Any exception is swallowed.
 */
package info.tordeza.freekidsgames10in1;

import android.view.View;

final class ImmersiveLayoutRunnable implements Runnable {
	@Override
	public final void run() {
		try {
			Main.instance.getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
				View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
				View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);	
		}
		catch (Exception ex) {
			
		}
	}
}
