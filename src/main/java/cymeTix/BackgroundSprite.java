/*
 * Full-screen background sprite. When a finger lifts, its touch handler resets the scene's drag
 * mode to ACTION_NOTHING, so the next press on a cell chooses show or hide afresh. It returns
 * false for every event.
 */
package cymeTix;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class BackgroundSprite extends Sprite {
    final GameMusicianScene scene;
    BackgroundSprite(GameMusicianScene musicianScene, ITextureRegion texture, VertexBufferObjectManager vertexBufferObjectManager) {
        super(0, 0, texture, vertexBufferObjectManager);
        scene = musicianScene;
    }

    @Override
    public boolean onAreaTouched(final TouchEvent event, final float x, final float y) {
        if (event.isActionUp()) {
            scene.crnt_action = GameMusicianScene.ACTION_NOTHING;
            return false;
        } else {
            return false;
        }
    }
}
