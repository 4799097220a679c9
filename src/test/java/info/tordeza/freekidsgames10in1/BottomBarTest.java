/*
 * Opens a game from the menu and taps the bottom bar's music, sound and vibration toggles and the
 * home button. Each toggle must flip its setting. The sound and music master volumes must follow
 * the new settings, and home must return to the menu.
 */
package info.tordeza.freekidsgames10in1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import device.Driver;

import org.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BottomBarTest {
	@Test
	public void theTogglesFlipTheirSettingsAndHomeGoesToTheMenu() throws Exception {
		Driver.start();
		Driver.command("tap 177 276");
		Driver.advance(3);
		Scene game = Main.instance.getEngine().getScene();
		// The settings are read before tapping, so the test works whatever state they start in.
		boolean music = Main.gameSettings.isMusicEnabled();
		boolean sound = Main.gameSettings.isSoundEnabled();
		boolean vibro = Main.gameSettings.isVibroEnabled();

		Driver.tap(Driver.area(game, MusicToggle.class));
		Driver.tap(Driver.area(game, SoundToggle.class));
		Driver.tap(Driver.area(game, VibroToggle.class));
		Driver.advance(2);
		assertEquals(!music, Main.gameSettings.isMusicEnabled());
		assertEquals(!sound, Main.gameSettings.isSoundEnabled());
		assertEquals(!vibro, Main.gameSettings.isVibroEnabled());
		// A volume of 1 means enabled, so sound that was on before the tap must now be at volume
		// 0, and the same holds for music.
		assertEquals(sound ? 0 : 1, Main.instance.getSoundManager().getMasterVolume(), 0);
		assertEquals(music ? 0 : 1, Main.instance.getMusicManager().getMasterVolume(), 0);

		Driver.tap(Driver.area(game, HomeButton.class));
		Driver.advance(3);
		assertTrue(Main.instance.getEngine().getScene() instanceof MenuScene);
	}
}
