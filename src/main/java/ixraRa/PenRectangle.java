/*
 * Invisible hit area for pen index i over the pen strip; selecting it sets CRNT_PEN to 100 + i and
 * shows tile i, and releasing it names the colour.
 */
package ixraRa;

import info.tordeza.freekidsgames10in1.Main;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class PenRectangle extends Rectangle {
    final GameMozaicScene scene;
    private final int index;

    PenRectangle(GameMozaicScene scene, float x, float y, float width, float height, VertexBufferObjectManager vertexBufferManager, int index) {
        super(x, y, width, height, vertexBufferManager);
        this.scene = scene;
        this.index = index;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // Selection needs no cell gesture in progress and a different pen, except during the
        // tutorial, where black, the starting pen, can be picked again.
        if (scene.crnt_action == GameMozaicScene.ACTION_NOTHING && (scene.CRNT_PEN != index + 100 || (scene.tutorial_started && scene.CRNT_PEN == scene.PEN_BLACK))) {
            // In the tutorial only step 2 accepts, and only the target pen, or any pen when the
            // target is black: target red 102 accepts index 2 alone.
            if (!scene.tutorial_started || (scene.tutorial_step == 2 && (index + 100 == scene.tutorial_selected_color || scene.tutorial_selected_color == scene.PEN_BLACK))) {
                Main.gameResources.clickSound.play();
                Main.vibrateIfEnabled();
                scene.SpritePens.setCurrentTileIndex(index);
                scene.CRNT_PEN = index + 100;
                if (scene.tutorial_step == 2) {
                    scene.startTutorialStep3();
                }
            }
        }
        // Colour names are spoken on release, and only outside the tutorial.
        if (pSceneTouchEvent.isActionUp() && !scene.tutorial_started) {
            scene.playColorSound(index + 100);
        }
        return true;
    }
}
