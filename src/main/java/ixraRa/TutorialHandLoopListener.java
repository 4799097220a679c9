/*
 * Drives tutorial step 1 around the 0.6 s delay after each hand rise: at the delay's start the
 * hand fades out over 0.5 s, at its end the loop count rises, and the second finished loop calls
 * startTutorialStep2.
 */
package ixraRa;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.util.modifier.IModifier;

class TutorialHandLoopListener implements IEntityModifierListener {
    final GameMozaicScene scene;

    TutorialHandLoopListener(GameMozaicScene scene) {  this.scene = scene;  }

    @Override
    public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
        AlphaModifier mod= new AlphaModifier(0.5f,1f,0f);
        scene.tutorial_hand.registerEntityModifier(mod);
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
        scene.tutorial_count_showed++;
        if(scene.tutorial_count_showed==2){
            scene.startTutorialStep2();
        }

    }
}
