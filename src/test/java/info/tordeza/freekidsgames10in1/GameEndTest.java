/*
 * Plays a popcorn round to its end and checks the end screen it opens. finishRound pops every
 * kernel through Driver with a pause before the last one, then returns the end scene from the
 * game's child scene. The tests then read the time shown and the stored game count. They also tap
 * Play or the home button and check which round or scene follows.
 */
package info.tordeza.freekidsgames10in1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import device.Driver;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zalneLia.GamePopcornScene;

@RunWith(RobolectricTestRunner.class)
public class GameEndTest {
	@Test
	public void aFinishedRoundShowsItsTimeCountsItAndPlayDealsANewOne() throws Exception {
		GamePopcornScene popcorn = openPopcorn();
		// The count for key (1, 0) is read before the round, so the assertion below can expect
		// exactly one more.
		int played = Integer.parseInt(Main.gameSettings.getGameCount(1, 0));
		GameEndScene end = finishRound(popcorn);
		// The time shown must lie between 00:00 and 00:09; the pause in finishRound keeps it above
		// zero seconds.
		assertTrue(end.score_time2.getText().toString(), end.score_time2.getText().toString().matches("00:0\\d"));
		assertEquals(played + 1, Integer.parseInt(Main.gameSettings.getGameCount(1, 0)));

		Driver.tap(Driver.text(end, Main.getLocalizedString(R.string.button_play)));
		Driver.advance(1);
		// Play removes the end scene from the game and deals a new easy round of 15 kernels.
		assertNull(popcorn.getChildScene());
		assertEquals(15, kernels(popcorn).size());
	}

	@Test
	public void backOnTheEndScreenReturnsToTheMenu() throws Exception {
		GameEndScene end = finishRound(openPopcorn());
		Driver.tap(Driver.find(end, HomeButton.class).get(0));
		Driver.advance(3);
		assertTrue(Main.instance.getEngine().getScene() instanceof MenuScene);
	}

	private static GamePopcornScene openPopcorn() throws Exception {
		Driver.start();
		Driver.command("tap 177 276");
		Driver.advance(3);
		// The cast fails at once if the tap did not open the popcorn game.
		return (GamePopcornScene) Main.instance.getEngine().getScene();
	}

	// Pops every kernel, the last one a second after the others and more than a second after the
	// round began, and lets the end screen drop in.
	private static GameEndScene finishRound(GamePopcornScene popcorn) throws Exception {
		List<IEntity> kernels = kernels(popcorn);
		// The loop stops one short of the end, so exactly one kernel is left for the final tap.
		for (int i = 0; i < kernels.size() - 1; i++) {
			Driver.tap(kernels.get(i));
		}
		// The sleep passes real time and the advance passes engine time, so the round lasts over a
		// second on either clock.
		Thread.sleep(1100);
		Driver.advance(1.1f);
		// The list is read again because popped kernels are now hidden, so index 0 is the one
		// kernel still on show.
		Driver.tap(kernels(popcorn).get(0));
		Driver.advance(3.5f);
		// The cast fails if the child scene is still empty or is not the end screen.
		return (GameEndScene) popcorn.getChildScene();
	}

	private static List<IEntity> kernels(Scene scene) {
		List<IEntity> kernels = new ArrayList<IEntity>();
		for (ITouchArea area : scene.getTouchAreas()) {
			if (area.getClass().getEnclosingClass() == GamePopcornScene.class && ((IEntity) area).isVisible()) {
				kernels.add((IEntity) area);
			}
		}
		return kernels;
	}
}
