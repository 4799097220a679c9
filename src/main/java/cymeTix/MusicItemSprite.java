/*
 * Grid cell sprite whose touch handler turns taps and drags into note edits. When no drag mode is
 * set, the first press on a cell picks the mode from that cell's state. Every cell touched after
 * that, including cells a drag passes over, gets the same edit until the background clears
 * crnt_action on release.
 */
package cymeTix;

import info.tordeza.freekidsgames10in1.Main;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class MusicItemSprite extends Sprite {
    final GameMusicianScene scene;
    private final Sprite noteSprite;
    private final MusicianItem item;

    MusicItemSprite(GameMusicianScene musicianScene, float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, Sprite pNoteSprite, MusicianItem pItem) {
        super(pX, pY, pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager);
        scene = musicianScene;
        noteSprite = pNoteSprite;
        item = pItem;
    }

    @Override
    public boolean onAreaTouched(final TouchEvent event, final float x, final float y) {
        // Any touch on a cell ends the tutorial.
        scene.stopTutorial();

        // the first touched cell decides whether the drag shows or hides notes
        if (!event.isActionUp() && scene.crnt_action == GameMusicianScene.ACTION_NOTHING) {
            // A cell with a note starts a hide stroke, and an empty cell starts a show stroke.
            // Example: pressing an empty cell and sliding over lit ones leaves them lit, and each
            // one animates again.
            if (noteSprite.isVisible()) {
                scene.crnt_action = GameMusicianScene.ACTION_HIDE;

            } else {
                scene.crnt_action = GameMusicianScene.ACTION_SHOW;
            }
        }

        if (scene.crnt_action == GameMusicianScene.ACTION_HIDE) {
            noteSprite.setVisible(false);
            item.animateSelection();
        } else if (scene.crnt_action == GameMusicianScene.ACTION_SHOW) {
            Main.vibrateIfEnabled();

            item.animateSelection();
            noteSprite.setVisible(true);
        }
        // Returns true for every event, marking it as handled.
        return true;
    }
}
