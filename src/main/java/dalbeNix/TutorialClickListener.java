/*
 * Performs one tutorial click after the 0.7-second delay set by showTutorialClick. It moves the
 * hand onto tutorial_animal_to_show, plays the tutorial sound, animates the click overlay, and
 * fades the hand from full to zero opacity over one second before passing to TutorialFadeListener.
 */
package dalbeNix;

import info.tordeza.freekidsgames10in1.Main;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class TutorialClickListener implements IEntityModifier.IEntityModifierListener {
	final GameGuessWhoScene scene;

	TutorialClickListener(GameGuessWhoScene scene) {
		this.scene = scene;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		this.scene.tutorial_hand.setX(this.scene.tutorial_animal_to_show.getX() + this.scene.tutorial_animal_to_show.getWidth() * 0.25f);
		// Both offsets scale with the card's width: a 200-wide card puts the hand 50 right and 80
		// down from its corner.
		this.scene.tutorial_hand.setY(this.scene.tutorial_animal_to_show.getY() + this.scene.tutorial_animal_to_show.getWidth() * 0.4f);
		this.scene.tutorial_sound.play();
		Main.gameResources.animateClick(this.scene.tutorial_hand_click);
		this.scene.tutorial_hand.registerEntityModifier(new AlphaModifier(1.0f, 1.0f, 0.0f, new TutorialFadeListener(this)));
	}
}
