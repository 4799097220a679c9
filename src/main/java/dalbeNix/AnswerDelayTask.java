/*
 * Waits 1500 ms on a Handler tied to the calling thread's Looper, then runs AdvanceAnimalTask.
 */
package dalbeNix;

import android.os.Handler;

final class AnswerDelayTask implements Runnable{

	final CardBorderSprite owner;
	
	AnswerDelayTask(CardBorderSprite cardBorderSprite)
	{
		this.owner = cardBorderSprite;
	}
	
	@Override
	public void run() {
		new Handler().postDelayed(new AdvanceAnimalTask(this), 1500);
	}
	
}
