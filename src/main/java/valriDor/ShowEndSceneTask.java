package valriDor;

final class ShowEndSceneTask implements Runnable{

	final StartRoundTask parent;
	
	ShowEndSceneTask(StartRoundTask startRoundTask)
	{
		this.parent = startRoundTask;
	}
	
	@Override
	public void run() {
		// Runs 3000 ms after StartRoundTask, which is 1800 ms after the random success sound.
		parent.scene.gameEndScene.updateGameTime(GameGuessingScene.game_time_started);
		parent.scene.gameEndScene.Show(false);
		parent.scene.setChildScene(parent.scene.gameEndScene, false, true, true);
	}

}
