package dalbeNix;

import android.os.Handler;

final class AnswerDelayTask implements Runnable{

	final GameGuessWhoScene$6 owner;
	
	AnswerDelayTask(GameGuessWhoScene$6 gameGuessWhoScene$6)
	{
		this.owner = gameGuessWhoScene$6;
	}
	
	@Override
	public void run() {
		// The Handler binds to the calling thread's Looper; the advance fires 1500 ms later.
		new Handler().postDelayed(new AdvanceAnimalTask(this), 1500);
	}
	
}
