/*
 * Listener that runs when a highlight ends. It fades the entity over 0.8 s from the item's row
 * colour to silver if the note is hidden, or to blue if the note is shown, so the resting colour
 * matches the cell's state.
 */
package cymeTix;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.ColorModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.util.modifier.IModifier;

import utils.ColorPalette;

class MusicianItemFadeListener implements IEntityModifierListener {
    final MusicianItem item;
    MusicianItemFadeListener(MusicianItem musicianItem) {
        item = musicianItem;
    }

    @Override
    public void onModifierStarted(final IModifier<IEntity> iModifier, final IEntity iEntity) {

    }

    @Override
    public void onModifierFinished(final IModifier<IEntity> iModifier, final IEntity iEntity) {
        // The note is checked when the highlight finishes, so a touch made during the highlight
        // decides the end colour.
        if (item.noteSprite.isVisible() == false) {
            iEntity.registerEntityModifier(new ColorModifier(0.8f, item.highlightColor, ColorPalette.SILVER));
        } else {
            iEntity.registerEntityModifier(new ColorModifier(0.8f, item.highlightColor, ColorPalette.BLUE));
        }
    }
}
