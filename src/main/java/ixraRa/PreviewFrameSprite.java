/*
 * Preview frame that doubles as a new-level button: a press plays the click sound, vibrates and
 * loads a random level of the current difficulty, except while the tutorial runs and points at
 * this frame.
 */
package ixraRa;

import info.tordeza.freekidsgames10in1.Main;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class PreviewFrameSprite extends Sprite {
    final GameMozaicScene scene;

    PreviewFrameSprite(GameMozaicScene scene, float x, float y, ITextureRegion frameRegion, VertexBufferObjectManager vertexBufferManager) {
        super(x, y, frameRegion, vertexBufferManager);
        this.scene = scene;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (pSceneTouchEvent.isActionDown() && !scene.tutorial_started) {
            Main.gameResources.clickSound.play();
            Main.vibrateIfEnabled();
            scene.changeLevel();
        }
        // The result comes from the base Sprite handler.
        return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
    }
}
