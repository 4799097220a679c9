/*
 * Runs at the end of each hand glide. It counts the glide, makes the second target the new first,
 * picks a fresh second cell, plays the click, and schedules the next glide, which keeps the
 * tutorial loop going.
 */
package cymeTix;

import info.tordeza.freekidsgames10in1.Main;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.util.modifier.IModifier;

class TutorialMoveListener implements IEntityModifierListener {
    final GameMusicianScene scene;

    TutorialMoveListener(GameMusicianScene musicianScene) {
        scene=musicianScene;
    }
    @Override
    public void onModifierStarted(final IModifier<IEntity> iModifier, final IEntity iEntity) {

    }

    @Override
    public void onModifierFinished(final IModifier<IEntity> iModifier, final IEntity iEntity) {
        scene.tutorial_count_showed++;
        // replay the spoken hint every tenth move
        if((scene.tutorial_count_showed%10)==0){
            scene.tutorial_sound.play();
        }
        // The hand now rests on the old second cell, so that cell is where the next glide starts.
        scene.tutorial_itemID_first=scene.tutorial_itemID_second;
        scene.tutorial_itemID_second=scene.getRandomMusicItem();
        Main.gameResources.animateClick(scene.tutorial_hand_click);
        scene.recreateTutorialModifier();
    }
}
