package dalbeNix;

import android.os.Handler;

/**
 * Waits 500 ms on a Handler, then runs ResetSayingNoTask to clear the scene's saying_no flag.
 */
final class NoSayingDelayTask implements Runnable{
	final CardBorderSprite owner;

	NoSayingDelayTask(CardBorderSprite cardBorderSprite)
	{
		this.owner = cardBorderSprite;
	}
	
	@Override
	public void run() {
		new Handler().postDelayed(new ResetSayingNoTask(this), 500);
	}

	
}
