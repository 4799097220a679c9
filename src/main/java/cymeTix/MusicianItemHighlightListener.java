/*
 * Listener that runs when a modifier on an entity finishes. It fades that entity over 0.8 s from
 * the item's row highlight colour to blue, whether or not the note is shown; the fade listener is
 * the variant that checks.
 */
package cymeTix;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.ColorModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.util.modifier.IModifier;

import utils.ColorPalette;

class MusicianItemHighlightListener implements IEntityModifierListener {
    final MusicianItem item;
    MusicianItemHighlightListener(MusicianItem musicianItem) {
        item = musicianItem;
    }

    @Override
    public void onModifierStarted(final IModifier<IEntity> iModifier, final IEntity iEntity) {

    }

    @Override
    public void onModifierFinished(final IModifier<IEntity> iModifier, final IEntity iEntity) {
        iEntity.registerEntityModifier(new ColorModifier(0.8f, item.highlightColor, ColorPalette.BLUE));
    }
}
