/*
 * Listener for the hand's first move onto the first cell. When that move ends, it starts the
 * repeating cell-to-cell glides and plays the click animation.
 */
package cymeTix;

import info.tordeza.freekidsgames10in1.Main;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.util.modifier.IModifier;

class TutorialHandListener implements IEntityModifierListener {
    final GameMusicianScene scene;
    TutorialHandListener(GameMusicianScene musicianScene) {
        scene=musicianScene;
    }

    @Override
    public void onModifierStarted(final IModifier<IEntity> iModifier, final IEntity iEntity) {

    }

    @Override
    public void onModifierFinished(final IModifier<IEntity> iModifier, final IEntity iEntity) {
        // Any exception, such as an index outside music_items, is printed rather than passed back
        // to the engine's modifier update.
        try {
            scene.recreateTutorialModifier();
            Main.gameResources.animateClick(scene.tutorial_hand_click);
        } catch (Exception ee) {
            ee.printStackTrace();
        }

    }
}
