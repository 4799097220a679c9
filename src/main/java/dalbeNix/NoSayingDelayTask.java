package dalbeNix;

import android.os.Handler;

final class NoSayingDelayTask implements Runnable{
	final GameGuessWhoScene$6 owner;

	NoSayingDelayTask(GameGuessWhoScene$6 gameGuessWhoScene$6)
	{
		this.owner = gameGuessWhoScene$6;
	}
	
	@Override
	public void run() {
		// saying_no clears 500 ms after this runs, through ResetSayingNoTask.
		new Handler().postDelayed(new ResetSayingNoTask(this), 500);
	}

	
}
