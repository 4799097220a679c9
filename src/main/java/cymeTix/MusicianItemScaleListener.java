package cymeTix;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.util.modifier.IModifier;

/**
 * After a scale step finishes, plays the row's sound and shrinks the note sprite back from 1.4
 * to 1.0.
 */
class MusicianItemScaleListener implements IEntityModifierListener {
    final MusicianItem item;
    MusicianItemScaleListener(MusicianItem musicianItem) {
        item = musicianItem;
    }

    @Override
    public void onModifierStarted(final IModifier<IEntity> iModifier, final IEntity iEntity) {

    }

    @Override
    public void onModifierFinished(final IModifier<IEntity> iModifier, final IEntity iEntity) {
        item.sound.play();
        // Targets noteSprite, not the entity whose modifier finished.
        item.noteSprite.registerEntityModifier(new ScaleModifier(0.2f, 1.4f, 1.0f));
    }
}
