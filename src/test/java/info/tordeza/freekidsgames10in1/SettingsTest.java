/*
 * Covers the settings panel: its five toggle rows, the more-games link, and closing the panel.
 * openSettings taps the menu's top-right button and returns the child scene that opens. values()
 * reads the stored flags in the same order as the rows' sprites, so index i of before, after and
 * rows all refer to one setting. Robolectric's shadows capture any activity the app starts.
 */
package info.tordeza.freekidsgames10in1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import device.Driver;

import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	@Test
	public void eachRowFlipsItsSetting() throws Exception {
		Main main = Driver.start();
		GameSettingsScene settings = openSettings();
		// The order here, vibration, music, sound, fullscreen and tutorial, must match the order
		// of the sprites found below.
		boolean[] before = values();
		// the tumblers of the vibration, music, sound, fullscreen and tutorial rows
		List<AnimatedSprite> rows = Driver.find(settings.sprite_bg, AnimatedSprite.class);
		assertEquals(5, rows.size());
		for (AnimatedSprite row : rows) {
			Driver.tap(row);
		}
		Driver.advance(1);
		boolean[] after = values();
		for (int i = 0; i < before.length; i++) {
			assertEquals("row " + i, !before[i], after[i]);
			// Each tumbler shows tile 1 when its setting is on and tile 0 when it is off.
			assertEquals("row " + i, after[i] ? 1 : 0, rows.get(i).getCurrentTileIndex());
		}
		// the fullscreen row restarts the app
		Intent restart = shadowOf(main).getNextStartedActivity();
		// The activity started for the restart is Main itself.
		assertEquals(Main.class.getName(), restart.getComponent().getClassName());
		// music flipped again before its fade has ended: the new fade replaces the one running
		for (int i = 0; i < 2; i++) {
			Driver.tap(rows.get(1));
			Driver.advance(0.5f);
		}
		// Over the whole test, music was flipped three times, an odd number, so it ends opposite
		// to where it began. The 1.5 seconds added to the two half-second waits let the last fade
		// finish. The volume must then be exactly 1 or 0.
		Driver.advance(1.5f);
		assertEquals(Main.gameSettings.isMusicEnabled() ? 1 : 0, main.getMusicManager().getMasterVolume(), 0);
	}

	@Test
	public void moreGamesOpensTheMarket() throws Exception {
		Main main = Driver.start();
		GameSettingsScene settings = openSettings();
		Driver.tap(Driver.text(settings, Main.getLocalizedString(R.string.settings_othergames)));
		Intent market = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		// Only the "market" scheme of the link is checked, not the rest of it.
		assertEquals("market", market.getData().getScheme());
	}

	@Test
	public void moreGamesWithNoStoreAppLeavesTheSettingsOpen() throws Exception {
		Main main = Driver.start();
		// a device with no app for the store's link
		shadowOf(main.getApplication()).checkActivities(true);
		GameSettingsScene settings = openSettings();
		Driver.tap(Driver.text(settings, Main.getLocalizedString(R.string.settings_othergames)));
		Driver.advance(1);
		// With no app to open the link, no activity is recorded, and the same settings scene is
		// still the menu's child.
		assertNull(shadowOf(main).getNextStartedActivity());
		assertSame(settings, Main.instance.getEngine().getScene().getChildScene());
	}

	@Test
	public void backAndATapOutsideCloseTheSettings() throws Exception {
		Driver.start();
		GameSettingsScene settings = openSettings();
		Driver.tap(Driver.text(settings, Main.getLocalizedString(R.string.settings_buttonback)));
		Driver.advance(1);
		// The Back text removes the child scene, and Driver.show() gives the failure message.
		assertNull(Driver.show(), Main.instance.getEngine().getScene().getChildScene());

		// Opening the settings again returns the very same scene object, so the panel is kept and
		// reused.
		assertSame(settings, openSettings());
		// The test expects this point, near the top-left corner, to lie outside the panel, so the
		// tap closes it.
		Driver.command("tap 20 20");
		Driver.advance(1);
		assertNull(Driver.show(), Main.instance.getEngine().getScene().getChildScene());
	}

	private static boolean[] values() {
		return new boolean[] { Main.gameSettings.isVibroEnabled(), Main.gameSettings.isMusicEnabled(), Main.gameSettings.isSoundEnabled(), Main.gameSettings.isImmersive(), Main.gameSettings.isTutorialEnabled() };
	}

	// Taps the menu's settings button, the rightmost button at the top, and lets the settings drop in.
	private static GameSettingsScene openSettings() {
		IEntity button = null;
		for (ITouchArea area : Main.instance.getEngine().getScene().getTouchAreas()) {
			IEntity entity = (IEntity) area;
			// This is the same search as the language test: the rightmost touch area in the top
			// fifth of the design height.
			if (entity.getY() < Main.designHeight * 0.2f && (button == null || entity.getX() > button.getX())) {
				button = entity;
			}
		}
		Driver.tap(button);
		Driver.advance(3);
		// The cast fails if the tap did not open a GameSettingsScene.
		return (GameSettingsScene) Main.instance.getEngine().getScene().getChildScene();
	}
}
