/*
 * Closes one round of the tutorial loop: when its modifier ends, it reaches the scene through the
 * fade and click listeners and calls showTutorialClick, which continues only while
 * tutorial_started is true.
 */
package dalbeNix;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class TutorialPauseListener implements IEntityModifier.IEntityModifierListener {
	final TutorialFadeListener fadeListener;

	TutorialPauseListener(TutorialFadeListener fadeListener) {
		this.fadeListener = fadeListener;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		this.fadeListener.clickListener.scene.showTutorialClick();
	}
}
