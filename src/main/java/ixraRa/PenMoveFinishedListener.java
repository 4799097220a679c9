/*
 * Ends the step 2 hand move: once the hand reaches the target pen it plays the click animation on
 * the hand's overlay sprite, so the pen looks tapped; TutorialPenClickListener repeats the click
 * afterwards.
 */
package ixraRa;

import info.tordeza.freekidsgames10in1.Main;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.util.modifier.IModifier;

class PenMoveFinishedListener implements IEntityModifierListener {
    final GameMozaicScene scene;

    PenMoveFinishedListener(GameMozaicScene scene) {  this.scene = scene;  }

    @Override
    public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {

    }

    @Override
    public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
        Main.gameResources.animateClick(scene.tutorial_hand_click);
    }
}
