/*
 * Checks how the popcorn game's difficulty tabs change the round it deals. Each test starts the
 * app, taps into the game, presses a tab through Driver and advances the engine. It then reads the
 * static Main.difficulty and counts the visible kernel touch areas. Main.difficulty is static and
 * outlives a single test, so the @After method puts it back to zero after each one.
 */
package info.tordeza.freekidsgames10in1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import device.Driver;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zalneLia.GamePopcornScene;

@RunWith(RobolectricTestRunner.class)
public class DifficultyTabsTest {
	@After
	public void backToEasy() {
		// Without this reset, a medium level set by one test would carry into the next test, which
		// expects the easy round of 15 kernels.
		Main.difficulty = 0;
	}

	@Test
	public void theMediumTabDealsAMediumRound() throws Exception {
		Scene popcorn = openPopcorn();
		Driver.tap(Driver.area(popcorn, MediumTab.class));
		Driver.advance(1);
		assertEquals(1, Main.difficulty);
		// The medium round deals 25 visible kernels, against 15 on easy.
		assertEquals(25, kernels(popcorn));
	}

	@Test
	public void theLockedHardTabShowsTheInterstitialAndKeepsTheDifficulty() throws Exception {
		Scene popcorn = openPopcorn();
		Driver.tap(Driver.area(popcorn, HardTab.class));
		Driver.advance(1);
		assertTrue(Main.instance.interstitialAd.isShowing());
		// The locked tab leaves the level at zero, and the round already on show keeps its 15
		// kernels.
		assertEquals(0, Main.difficulty);
		assertEquals(15, kernels(popcorn));

		// Declining the interstitial closes it, and after three seconds the engine shows the menu
		// scene.
		Driver.command("answer negative");
		Driver.advance(3);
		assertFalse(Main.instance.interstitialAd.isShowing());
		assertTrue(Main.instance.getEngine().getScene() instanceof MenuScene);
	}

	@Test
	public void aPressThatEndsOnAnotherTabChangesNothing() throws Exception {
		Scene popcorn = openPopcorn();
		float[] medium = Driver.centre(Driver.area(popcorn, MediumTab.class));
		float[] easy = Driver.centre(Driver.area(popcorn, EasyTab.class));
		// The press starts on the easy tab and ends on the medium tab, so the test expects neither
		// tab to act: the level stays 0 and 15 kernels remain.
		Driver.touch(TouchEvent.ACTION_DOWN, easy[0], easy[1]);
		Driver.touch(TouchEvent.ACTION_UP, medium[0], medium[1]);
		Driver.advance(1);
		assertEquals(0, Main.difficulty);
		assertEquals(15, kernels(popcorn));
	}

	private static Scene openPopcorn() throws Exception {
		Driver.start();
		Driver.command("tap 177 276");
		Driver.advance(3);
		return Main.instance.getEngine().getScene();
	}

	private static int kernels(Scene scene) {
		int kernels = 0;
		for (ITouchArea area : scene.getTouchAreas()) {
			// A kernel is a touch area whose class is nested in GamePopcornScene; popped kernels
			// are hidden, so they drop out of the count.
			if (area.getClass().getEnclosingClass() == GamePopcornScene.class && ((IEntity) area).isVisible()) {
				kernels++;
			}
		}
		return kernels;
	}
}
