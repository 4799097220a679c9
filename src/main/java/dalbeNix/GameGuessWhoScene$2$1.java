package dalbeNix;

import info.tordeza.freekidsgames10in1.Main;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class GameGuessWhoScene$2$1 implements IEntityModifier.IEntityModifierListener {
	final GameGuessWhoScene$2 timerCallback;

	GameGuessWhoScene$2$1(GameGuessWhoScene$2 timerCallback) {
		this.timerCallback = timerCallback;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		// Runs one second after the first sound and starts the tutorial only when settings allow
		// it.
		if (Main.gameSettings.isTutorialEnabled()) {
			this.timerCallback.scene.startTutorial();
		}
	}
}
