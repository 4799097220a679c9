/*
 * Wraps removing one sprite from the level-select scene's background sprite, not from the scene
 * itself, as a Runnable for deferred execution.
 */
package ixraRa;

import org.andengine.entity.sprite.Sprite;

final class DetachFromPanelRunnable implements Runnable {
    final GameSelectLevelScene scene;
    
    private final Sprite sprite;

    DetachFromPanelRunnable(GameSelectLevelScene scene, Sprite sprite){
        this.scene = scene;
        this.sprite = sprite;
    }
    
    @Override
    public final void run() {
        scene.sprite_bg.detachChild(sprite);
    }

}
