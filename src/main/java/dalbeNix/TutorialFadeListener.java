/*
 * Chains the tutorial hand's fade-out to a pause. When the fade ends, it starts a delay on the
 * hand, and that delay's listener replays the tutorial click, which closes the loop.
 */
package dalbeNix;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class TutorialFadeListener implements IEntityModifier.IEntityModifierListener {
	/**
	 * This is the click listener that created this one; its scene holds the hand that the delay is
	 * registered on.
	 */
	final TutorialClickListener clickListener;

	TutorialFadeListener(TutorialClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		// 5-s pause after the hand has faded out.
		this.clickListener.scene.tutorial_hand.registerEntityModifier(new DelayModifier(5.0f, new TutorialPauseListener(this)));
	}
}
