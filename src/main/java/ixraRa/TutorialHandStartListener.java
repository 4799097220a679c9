/*
 * At the start of each step 1 hand rise it restores full opacity, undoing the fade that
 * TutorialHandLoopListener applied during the previous loop.
 */
package ixraRa;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.util.modifier.IModifier;

class TutorialHandStartListener implements IEntityModifierListener {
    final GameMozaicScene scene;

    TutorialHandStartListener(GameMozaicScene scene) {  this.scene = scene;  }

    @Override
    public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
        scene.tutorial_hand.setAlpha(1f);
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {

    }
}
