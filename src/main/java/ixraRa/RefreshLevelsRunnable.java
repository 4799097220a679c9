/*
 * Rebuilds the level previews and then updates the levels on the select scene, together as one
 * deferred Runnable.
 */
package ixraRa;

final class RefreshLevelsRunnable implements Runnable {
    final GameSelectLevelScene scene;
    
    RefreshLevelsRunnable(GameSelectLevelScene scene){
        this.scene = scene;
    }
    
    @Override
    public final void run() {
        scene.createLevelsPreview();
        scene.updateLevels();
    }

}
