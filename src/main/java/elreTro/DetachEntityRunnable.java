/*
 * Packages removal of one entity from a maze scene as a Runnable, so the detach can be handed off
 * and executed later.
 */
package elreTro;

import org.andengine.entity.IEntity;

final class DetachEntityRunnable implements Runnable {
    final GameMazeScene scene;
    
    private final IEntity entity;

    DetachEntityRunnable(GameMazeScene scene, IEntity entity){
        this.scene = scene;
        this.entity = entity;
    }
    
    @Override
    public final void run() {
        scene.detachChild(entity);
    }

}
