/*
 * Fires once, one second after the scene loads: it removes its own repeating timer, plays the
 * target animal's sound and, one second later, hands over to TutorialStartListener.
 */
package dalbeNix;

import info.tordeza.freekidsgames10in1.Main;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.DelayModifier;

class FirstSoundTimerCallback implements ITimerCallback {
	final GameGuessWhoScene scene;

	FirstSoundTimerCallback(GameGuessWhoScene scene) {
		this.scene = scene;
	}

	@Override
	public void onTimePassed(TimerHandler pTimerHandler) {
		Main.instance.getEngine().unregisterUpdateHandler(pTimerHandler);
		this.scene.playCrntSound();
		this.scene.registerEntityModifier(new DelayModifier(1.0f, new TutorialStartListener(this)));
	}
}
