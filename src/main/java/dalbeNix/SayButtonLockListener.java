/*
 * Keeps the replay button in its locked tile for as long as the modifier it listens to runs. The
 * button flips back when that modifier finishes, so the lock lasts exactly the modifier's
 * duration.
 */
package dalbeNix;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class SayButtonLockListener implements IEntityModifier.IEntityModifierListener {
	final GameGuessWhoScene scene;

	SayButtonLockListener(GameGuessWhoScene scene) {
		this.scene = scene;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
		// Tile 0 disables replay while the sound plays.
		this.scene.button_say.setCurrentTileIndex(0);
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		// Tile 1 re-enables replay.
		this.scene.button_say.setCurrentTileIndex(1);
	}
}
