/*
 * Wraps a horizontal slide of one level-select sprite to a fixed x position as a Runnable.
 */
package ixraRa;

import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.sprite.Sprite;

final class MoveSpriteRunnable implements Runnable {
    final GameSelectLevelScene scene;
    
    private final Sprite sprite;
    private final float targetX;

    MoveSpriteRunnable(GameSelectLevelScene scene, Sprite sprite, float targetX){
        this.scene = scene;
        this.sprite = sprite;
        this.targetX = targetX; 
    }
    
    @Override
    public final void run() {
        // Cancels running modifiers first so an earlier slide cannot keep moving the sprite
        // against this one; the new slide starts from the sprite's current x.
        sprite.clearEntityModifiers();
        
        // slide the sprite to targetX
        sprite.registerEntityModifier
        (
            new MoveXModifier
            (
                    0.3f, 
                    sprite.getX(), 
                    targetX
            )
        );  
    }
}
