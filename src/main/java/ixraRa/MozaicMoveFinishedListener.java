/*
 * Ends the step 3 hand move: when the hand reaches the chosen cell it plays the paint voice line
 * and the click animation on the hand overlay.
 */
package ixraRa;

import info.tordeza.freekidsgames10in1.Main;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.util.modifier.IModifier;

class MozaicMoveFinishedListener implements IEntityModifierListener {
    final GameMozaicScene scene;

    MozaicMoveFinishedListener(GameMozaicScene scene) {  this.scene = scene;  }

    @Override
    public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {

    }

    @Override
    public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
        // Errors are printed and not rethrown; a sound left null by failed loading would otherwise
        // throw out of the callback.
        try {
            scene.tutorial_sound_paint.play();
            Main.gameResources.animateClick(scene.tutorial_hand_click);
        }catch (Exception err){
            err.printStackTrace();
        }

    }
}
