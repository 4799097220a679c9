/*
 * Wraps clearing all children from one level-select sprite as a Runnable, letting the removal be
 * queued and run later.
 */
package ixraRa;

import org.andengine.entity.sprite.Sprite;

final class DetachChildrenRunnable implements Runnable {
    final GameSelectLevelScene scene;
    
    private final Sprite sprite;
    
    DetachChildrenRunnable(GameSelectLevelScene scene, Sprite sprite){
        this.scene = scene;
        this.sprite = sprite;
    }
    
    @Override
    public final void run() {
        sprite.detachChildren();
    }

}
