/*
 * Invisible hit area over the basket button that wipes the player's painting on press. It plays
 * the basket sound, runs the basket animation once, hides the prompt sprite and calls
 * clearMozaicParts. Returning true consumes every touch phase.
 */
package ixraRa;

import info.tordeza.freekidsgames10in1.Main;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class CleanButtonRectangle extends Rectangle {
    final GameMozaicScene scene;
    private final AnimatedSprite button;

    CleanButtonRectangle(GameMozaicScene scene, float x, float y, float width, float height, VertexBufferObjectManager vertexBufferManager, AnimatedSprite sprite) {
        super(x, y, width, height, vertexBufferManager);
        this.scene = scene;
        button = sprite;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (pSceneTouchEvent.isActionDown()) {
            scene.basket_sound.play();
            Main.vibrateIfEnabled();
            // Plays the basket tiles once, at 50 ms per frame.
            button.animate(50, false);
            scene.sprite_stop_cleaning.setVisible(false);
            scene.clearMozaicParts();
            // clearMozaicParts has just raised nothing_to_clean, which level loads also raise and
            // painting a cell zeroes. Past 2, with help off and only when Main.localeSuffix is
            // "-ru", the prompt shows and the counter restarts.
            if (scene.nothing_to_clean > 2 && !scene.help_enabled) {
                if (Main.localeSuffix.equals("-ru")) {
                    scene.sprite_stop_cleaning.setVisible(true);
                    scene.nothing_to_clean = 0;
                }
            }
        }
        return true;
    }
}
