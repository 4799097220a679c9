/*
 * Full-screen background sprite whose only touch behaviour is ending a gesture: on release it puts
 * scene.crnt_action back to ACTION_NOTHING, so the next press on a pen or cell is judged afresh.
 */
package ixraRa;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class BackgroundTouchSprite extends Sprite {
    final GameMozaicScene scene;

    BackgroundTouchSprite(GameMozaicScene scene, ITextureRegion background, VertexBufferObjectManager vertexBufferManager) {
        super(0, 0, background, vertexBufferManager);
        this.scene = scene;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (pSceneTouchEvent.isActionUp()) scene.crnt_action = GameMozaicScene.ACTION_NOTHING;
        // Returning false leaves the event unconsumed.
        return false;
    }
}
