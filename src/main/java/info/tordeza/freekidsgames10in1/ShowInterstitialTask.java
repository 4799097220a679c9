/*
 * Marks the interstitial as open and then shows it; any exception from show() is printed, not
 * thrown.
 */
package info.tordeza.freekidsgames10in1;

final class ShowInterstitialTask implements Runnable {
	final Main main;
	
	ShowInterstitialTask(Main main) {
		this.main = main;
	}

	@Override
	public final void run() {
		try {
			main.interstitialOpen = true;
			main.interstitialAd.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
