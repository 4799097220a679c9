/*
 * Wraps detaching one sprite directly from the mozaic scene as a Runnable, so the removal can be
 * queued and performed later.
 */
package ixraRa;

import org.andengine.entity.sprite.Sprite;

final class DetachSpriteRunnable implements Runnable {
    final GameMozaicScene scene;
    
    private final Sprite sprite;

    DetachSpriteRunnable(GameMozaicScene scene, Sprite sprite){
        this.scene = scene;
        this.sprite = sprite;
    }
    
    @Override
    public final void run() {
        scene.detachChild(sprite);
    }

}
