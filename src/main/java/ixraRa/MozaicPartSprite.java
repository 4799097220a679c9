/*
 * One touchable grid cell that paints or erases itself with the scene's current pen. The first
 * press of a gesture fixes crnt_action; each touch then fades the cell's preview, updates the
 * scene counters and starts a fill or erase animation whose listener rechecks the win. User data
 * holds the cell's pen code, and index links it to LEVEL and mozaic_parts.
 */
package ixraRa;

import info.tordeza.freekidsgames10in1.Main;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class MozaicPartSprite extends AnimatedSprite {
    final GameMozaicScene scene;
    private final int index;
    /**
     * 0 or 180 degrees, chosen at grid build and reapplied on each paint.
     */
    private final float initialRotation;

    MozaicPartSprite(GameMozaicScene scene, float x, float y, ITiledTextureRegion tiledTextureRegion, VertexBufferObjectManager vertexBufferManager, int id, float rotation) {
        super(x, y, tiledTextureRegion, vertexBufferManager);
        this.scene = scene;
        index = id;
        initialRotation = rotation;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // After a win, touches are ignored and left unconsumed.
        if (scene.game_ended) return false;
        scene.stopTutorial();

        // The gesture's first non-release touch fixes the mode: pressing a visible cell already in
        // the current pen starts erasing, anything else starts painting, and the mode holds across
        // cells until the background release resets it.
        if (!pSceneTouchEvent.isActionUp() && scene.crnt_action == GameMozaicScene.ACTION_NOTHING) {
            if (isVisible() && (int) getUserData() == scene.CRNT_PEN) {
                scene.crnt_action = GameMozaicScene.ACTION_HIDE;
            } else {
                scene.crnt_action = GameMozaicScene.ACTION_SHOW;
            }
        }
        // A running animation blocks changes but still consumes the touch.
        if (isAnimationRunning()) return true;
        final MozaicPartFadeListener listener = new MozaicPartFadeListener(this, index);
        // Preview fades from its current alpha to 0.3 over 0.25 s, replacing any fade already
        // running.
        AlphaModifier mod_alpha = new AlphaModifier(0.25f, ((MozaicPart) scene.mozaic_parts.get(index)).preview.getAlpha(),
                0.3f, listener);
        ((MozaicPart) scene.mozaic_parts.get(index)).preview.clearEntityModifiers();
        ((MozaicPart) scene.mozaic_parts.get(index)).preview.registerEntityModifier(mod_alpha);
        this.clearEntityModifiers();
        this.setAlpha(1f);
        // Erase when visible and either erasing with the same pen or the eraser is selected.
        if (this.isVisible() && (scene.crnt_action == GameMozaicScene.ACTION_HIDE && (int) this.getUserData() == scene.CRNT_PEN ||
                scene.CRNT_PEN == scene.PEN_ERASE)) {//стираем кусочек ластиком или тем же карандашом
            if (scene.CRNT_PEN == scene.PEN_ERASE) scene.eraser_sound.play();
            // Right count drops only if the cell held its target: the same pen equal to the
            // target, or the eraser on a cell whose stored code is the target. Target red 102 with
            // a red cell under the eraser gives one fewer.
            if (scene.CRNT_PEN == scene.LEVEL[index] + 100 - 1 || (scene.CRNT_PEN == scene.PEN_ERASE && (int) this.getUserData() == scene.LEVEL[index] + 100 - 1)) {
                scene.right_mozaic_parts_crnt--;
            }
            scene.mozaic_animations++;
            // Plays frames 7 to 0 at 10 ms each; the cell is marked empty now and hidden when the
            // animation ends.
            this.animate(new long[]{10, 10, 10, 10, 10, 10, 10, 10}, new int[]{7, 6, 5, 4, 3, 2, 1, 0}, 0, new MozaicFadeOutAnimationListener(this));
            setUserData(scene.PEN_NOTHING);
            scene.mozaic_parts_crnt--;
            return true;
        }
        if ((int) this.getUserData() != scene.CRNT_PEN && scene.crnt_action == GameMozaicScene.ACTION_SHOW && scene.CRNT_PEN != scene.PEN_ERASE) {
            // A cell already holding its target colour cannot be overpainted.
            if (this.isVisible() && (int) this.getUserData() == scene.LEVEL[index] + 100 - 1) {
                return true;
            }
            // Only a newly shown cell adds to the painted count; repainting keeps it.
            if (!this.isVisible()) scene.mozaic_parts_crnt++;
            scene.updateMozaicColor(this, scene.CRNT_PEN, true);
            scene.nothing_to_clean = 0;
            scene.sprite_stop_cleaning.setVisible(false);
            setRotation(initialRotation);
            scene.mozaic_animations++;
            // Plays all frames once at 35 ms each.
            this.animate(20 + 15, false, new MozaicFillAnimationListener(this));
            // Correct cells returned above, so the cell was empty or wrong before and a correct
            // paint raises the right count by exactly one.
            if (scene.CRNT_PEN == scene.LEVEL[index] + 100 - 1) {
                scene.right_mozaic_parts_crnt++;
            }
            if (scene.sounds_pen_write.size() > 0) {
                ((Sound) scene.sounds_pen_write.get(scene.rand.nextInt(scene.sounds_pen_write.size()))).play();
                Main.vibrateIfEnabled();
            }
            if (scene.help_enabled && this.isVisible()) {
                if (((int) this.getUserData()) != (scene.LEVEL[index] + 100 - 1)) {
                    scene.registerFadeInOut(this);
                }
            }
        }
        return true;
    }
}
