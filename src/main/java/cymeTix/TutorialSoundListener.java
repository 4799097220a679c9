/*
 * Listener for the 1.2 s delay that startTutorial registers on the scene. When the delay ends, it
 * plays the spoken tutorial hint, or skips it if that sound failed to load and is null.
 */
package cymeTix;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.util.modifier.IModifier;

class TutorialSoundListener implements IEntityModifierListener {
    final GameMusicianScene scene;

    TutorialSoundListener(GameMusicianScene musicianScene) {
        scene = musicianScene;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
        if (scene.tutorial_sound != null) {
            scene.tutorial_sound.play();
        }
    }
}
