package dalbeNix;

import info.tordeza.freekidsgames10in1.Main;

final class AdvanceAnimalTask implements Runnable{

	final AnswerDelayTask parent;
	
	AdvanceAnimalTask(AnswerDelayTask answerDelayTask)
	{
		this.parent = answerDelayTask;
	}
	
	@Override
	public void run() {
		// A new deal detaches the card's border and leaving the game puts another scene on the
		// engine; either way this answer's round is gone.
		if (!parent.owner.hasParent() || Main.instance.getEngine().getScene() != parent.owner.scene) {
			return;
		}
		// Counted before the comparison, so answering the last carton ends the game instead of
		// advancing.
		GameGuessWhoScene.crnt_answered_count++;
		if(GameGuessWhoScene.crnt_cartons_count == GameGuessWhoScene.crnt_answered_count)
		{
			parent.owner.scene.gameEndScene.updateGameTime(GameGuessWhoScene.game_time_started);
			parent.owner.scene.gameEndScene.Show();
			parent.owner.scene.setChildScene(parent.owner.scene.gameEndScene, false, true, true);
		}
		else
		{
			// The new animal's sound plays straight after switching.
			parent.owner.scene.changeCrntAnimal();
			parent.owner.scene.playCrntSound();
		}
	}
	
}
