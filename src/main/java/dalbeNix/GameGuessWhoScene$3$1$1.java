package dalbeNix;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class GameGuessWhoScene$3$1$1 implements IEntityModifier.IEntityModifierListener {
	final GameGuessWhoScene$3$1 fadeListener;

	GameGuessWhoScene$3$1$1(GameGuessWhoScene$3$1 fadeListener) {
		this.fadeListener = fadeListener;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		// After the 5-s pause, showTutorialClick runs again and stops if the tutorial has ended.
		this.fadeListener.clickListener.scene.showTutorialClick();
	}
}
