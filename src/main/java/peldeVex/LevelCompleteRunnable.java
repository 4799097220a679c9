package peldeVex;

/**
 * Opens the end screen with the round's time once every card is settled.
 */
final class LevelCompleteRunnable implements Runnable {
	final GameAlphabetScene scene;
	LevelCompleteRunnable(GameAlphabetScene scene) {
		this.scene = scene;
	}
	@Override
	public final void run() {
		this.scene.gameEndScene.updateGameTime(GameAlphabetScene.game_time_started);
		this.scene.gameEndScene.Show();
		this.scene.setChildScene(this.scene.gameEndScene, false, true, true);
	}
}
