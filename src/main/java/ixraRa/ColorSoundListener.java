/*
 * Brackets the 0.5 s delay that playColorSound registers after saying a colour:
 * color_sound_playing is true from its start to its finish, and playColorSound returns early while
 * it is set, so colour names do not overlap.
 */
package ixraRa;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.util.modifier.IModifier;

class ColorSoundListener implements IEntityModifierListener {
    final GameMozaicScene scene;

    ColorSoundListener(GameMozaicScene scene) {
        this.scene = scene;
    }
    @Override
    public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {scene.color_sound_playing = true;}

    @Override
    public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {scene.color_sound_playing = false;}
    
}
