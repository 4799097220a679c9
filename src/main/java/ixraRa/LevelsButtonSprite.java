/*
 * Levels button: a press stops the tutorial, plays the click sound, shows the level chooser and
 * attaches it as a child scene whose modal flags stop this scene updating and taking touches while
 * it is open.
 */
package ixraRa;

import info.tordeza.freekidsgames10in1.Main;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class LevelsButtonSprite extends Sprite {
    final GameMozaicScene scene;

    LevelsButtonSprite(GameMozaicScene scene, float x, float y, ITextureRegion border, VertexBufferObjectManager vertexBufferManager) {
        super(x, y, border, vertexBufferManager);
        this.scene = scene;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (pSceneTouchEvent.isActionDown()) {
            // Stopping first keeps the tutorial hand and voices from running under the chooser.
            scene.stopTutorial();
            Main.gameResources.clickSound.play();
            Main.vibrateIfEnabled();
            scene.gameSelectLevelScene.Show();
            scene.setChildScene(scene.gameSelectLevelScene, false, true, true);
        }
        return true;
    }
}
