/*
 * Schedules a random success sound after 1200 ms and the end scene after 3000 ms, both counted
 * from this run.
 */
package valriDor;

import android.os.Handler;

final class RoundWonTask implements Runnable{

	final GameGuessingScene scene;

	RoundWonTask(GameGuessingScene gameGuessingScene)
	{
		this.scene = gameGuessingScene;
	}
	
	@Override
	public void run() {
		new Handler().postDelayed(new PlayRandomSoundTask(this), 1200);
		new Handler().postDelayed(new ShowEndSceneTask(this), 3000);
	}
	
}
