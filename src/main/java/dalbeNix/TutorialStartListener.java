/*
 * Runs one second after the first sound plays and starts the tutorial hand only when the tutorial
 * setting is on; otherwise the round goes on without it.
 */
package dalbeNix;

import info.tordeza.freekidsgames10in1.Main;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class TutorialStartListener implements IEntityModifier.IEntityModifierListener {
	final FirstSoundTimerCallback timerCallback;

	TutorialStartListener(FirstSoundTimerCallback timerCallback) {
		this.timerCallback = timerCallback;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		if (Main.gameSettings.isTutorialEnabled()) {
			this.timerCallback.scene.startTutorial();
		}
	}
}
