/*
 * Finishes a won round after the 2 s delay that checkGameEnd registers: it passes the round's
 * start time to the end scene, shows it and attaches it as a child scene.
 */
package ixraRa;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.util.modifier.IModifier;

class GameEndListener implements IEntityModifierListener {
    final GameMozaicScene scene;

    GameEndListener(GameMozaicScene gameMozaicScene) {
        scene = gameMozaicScene;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {

    }

    @Override
    public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
        scene.gameEndScene.updateGameTime(scene.game_time_started);
        scene.gameEndScene.Show(false);
        // AndEngine's flags are modal draw, update and touch, so this scene still draws but stops
        // updating and taking touches under the end scene.
        scene.setChildScene(scene.gameEndScene, false, true, true);
    }
}
