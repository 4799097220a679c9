/*
 * Runnable that detaches one entity from the scene when run; deleteGameCartions posts it to the
 * update thread.
 */
package cymeTix;

import org.andengine.entity.IEntity;

final class ChildDetacher implements Runnable {
    final GameMusicianScene scene;
    private final IEntity entity;

    ChildDetacher(GameMusicianScene musicianScene, IEntity childToDetach) {
        scene = musicianScene;
        entity = childToDetach;
    }

    @Override
    public final void run() {
        scene.detachChild(entity);
    }
}
