/*
 * Timer callback that moves a playhead across the grid. On each tick it scans every item in
 * music_items and acts only on those whose column equals crntColumn, then advances crntColumn and
 * wraps it to zero at crnt_columnts_count. recreateTimer registers it to fire every quarter
 * second.
 */
package cymeTix;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.ColorModifier;

import utils.ColorPalette;

class ColumnTimerCallback implements ITimerCallback {

    final GameMusicianScene scene;

    ColumnTimerCallback(GameMusicianScene musicianScene) {
        scene = musicianScene;
    }

    // plays the notes set in the current column and flashes its empty cells
    @Override
    public void onTimePassed(final TimerHandler pTimerHandler) {
        for (int i = 0; i < scene.music_items.size(); i++) {
            if (((MusicianItem) scene.music_items.get(i)).column == GameMusicianScene.crntColumn) {

                // A cell with a note animates only while its base sprite is visible. A cell
                // without a note gets a half-second colour flash, and ColumnColorListener fades it
                // back afterwards.
                if (((MusicianItem) scene.music_items.get(i)).noteSprite.isVisible()) {
                    MusicianItem s = (MusicianItem) scene.music_items.get(i);
                    if (s.baseSprite.isVisible()) {
                        s.animateSelection();
                    }

                } else {
                    ((MusicianItem) scene.music_items.get(i)).baseSprite.registerEntityModifier(new ColorModifier(0.5f, ColorPalette.SILVER, ColorPalette.LIGHT_BLUE, new ColumnColorListener(this, i)));
                }

            }
        }

        GameMusicianScene.crntColumn++;
        // Example: with 12 columns the playhead plays columns 0 through 11, and the tick after
        // column 11 leaves crntColumn at 0.
        if (GameMusicianScene.crntColumn == GameMusicianScene.crnt_columnts_count) GameMusicianScene.crntColumn = 0;
    }

}
