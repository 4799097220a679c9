/*
 * Listener attached to the silver-to-light-blue flash of an empty cell. When the flash ends, it
 * starts a half-second fade back, with the end colour chosen by whether that cell's note is
 * showing at that moment.
 */
package cymeTix;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.ColorModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.util.modifier.IModifier;

import utils.ColorPalette;

class ColumnColorListener implements IEntityModifierListener {
    final ColumnTimerCallback callback;
    private final int index;

    ColumnColorListener(ColumnTimerCallback columnTimerCallback, int itemIndex) {
        callback = columnTimerCallback;
        index = itemIndex;
    }

    @Override
    public void onModifierStarted(final IModifier<IEntity> iModifier, final IEntity iEntity) {

    }

    @Override
    public void onModifierFinished(final IModifier<IEntity> iModifier, final IEntity iEntity) {
        // The fade ends on silver if the item list is null or the cell at index has no visible
        // note, otherwise on gray. Index is the cell's position in music_items, taken when the
        // flash began.
        if (callback.scene.music_items == null || ((MusicianItem) callback.scene.music_items.get(index)).noteSprite.isVisible() == false) {
            iEntity.registerEntityModifier(new ColorModifier(0.5f, ColorPalette.LIGHT_BLUE, ColorPalette.SILVER));
        } else {
            iEntity.registerEntityModifier(new ColorModifier(0.5f, ColorPalette.LIGHT_BLUE, ColorPalette.GRAY));
        }
    }
}
