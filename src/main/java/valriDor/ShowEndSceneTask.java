package valriDor;

final class ShowEndSceneTask implements Runnable{

	final RoundWonTask parent;
	
	ShowEndSceneTask(RoundWonTask roundWonTask)
	{
		this.parent = roundWonTask;
	}
	
	@Override
	public void run() {
		// Runs 3000 ms after RoundWonTask, which is 1800 ms after the random success sound.
		parent.scene.gameEndScene.updateGameTime(GameGuessingScene.game_time_started);
		parent.scene.gameEndScene.Show(false);
		parent.scene.setChildScene(parent.scene.gameEndScene, false, true, true);
	}

}
