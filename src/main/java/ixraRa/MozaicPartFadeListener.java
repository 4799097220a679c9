/*
 * Follows the 0.25 s preview fade that a cell touch starts; when it finishes, the follow-up work
 * is posted to Main.instance.runOnUpdateThread as an ApplyPreviewAlphaRunnable holding this
 * listener, the cell index and the faded entity.
 */
package ixraRa;

import info.tordeza.freekidsgames10in1.Main;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.util.modifier.IModifier;

class MozaicPartFadeListener implements IEntityModifierListener {
    final MozaicPartSprite owner;
    private final int index;

    MozaicPartFadeListener(MozaicPartSprite mozaicPartSprite, int id) {
        owner = mozaicPartSprite;
        index = id;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {

    }

    @Override
    public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
        Main.instance.runOnUpdateThread(new ApplyPreviewAlphaRunnable(this, index, iEntity));
    }
}
