/*
 * Runnable that, when run, detaches the sprite given at construction from the scene given at
 * construction.
 */
package garnoTo;

import org.andengine.entity.sprite.Sprite;

final class DetachSpriteTask implements Runnable
{
    final GameMatchesScene scene;
    private final Sprite sprite;
    
    DetachSpriteTask(GameMatchesScene scene, Sprite sprite)
    {
        super();
        
        this.scene = scene;
        this.sprite = sprite;
    }

    @Override
    public final void run() {
        this.scene.detachChild(sprite);            
    }
}
