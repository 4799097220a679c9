/*
 * Fires at the end of each 3 s loop in tutorial step 3: it plays the click animation on the hand
 * and raises the shared loop count, replaying the paint voice line whenever the count reaches a
 * multiple of 10.
 */
package ixraRa;

import info.tordeza.freekidsgames10in1.Main;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.util.modifier.IModifier;

class TutorialMozaicClickListener implements IEntityModifierListener {
    final GameMozaicScene scene;

    TutorialMozaicClickListener(GameMozaicScene scene) {  this.scene = scene;  }


    @Override
    public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {

    }

    @Override
    public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
        // Errors are printed and not rethrown, so a null sound cannot end the callback with an
        // exception.
        try{
            Main.gameResources.animateClick(scene.tutorial_hand_click);
            scene.tutorial_count_showed++;
                if(scene.tutorial_count_showed%10==0)scene.tutorial_sound_paint.play();

        }catch (Exception err){
            err.printStackTrace();
        }

    }
}
