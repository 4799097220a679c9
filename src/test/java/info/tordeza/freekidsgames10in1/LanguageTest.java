/*
 * Switches the app from English to German through the settings and checks that the choice sticks.
 * The test opens the settings, taps the language row and picks the German flag in the language
 * scene. It then checks Main.localeSuffix, the localized strings and the rebuilt menu, both at
 * once and after Driver.restart. The two helpers find touch areas by where they sit on screen, not
 * by class.
 */
package info.tordeza.freekidsgames10in1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import device.Driver;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
	@Test
	public void choosingGermanReloadsTheMenuInGermanAndKeepsIt() throws Exception {
		Driver.start();
		MenuScene menu = (MenuScene) Main.instance.getEngine().getScene();
		Driver.tap(settingsButton());
		Driver.advance(3);
		// the language row: its flag and the name of the language
		Driver.tap(Driver.text(menu.settingsScene, Main.getLocalizedString(R.string.lang_en)));
		Driver.advance(3);
		// Driver.show() is passed as the failure message, so a failed check prints the scene as it
		// stands.
		assertTrue(Driver.show(), menu.getChildScene() instanceof GameSelectLanguageScene);
		Driver.tap(flagAbove(Driver.text(menu.getChildScene(), Main.getLocalizedString(R.string.lang_de))));
		Driver.advance(3);

		// After the choice, the strings resolve with the "-de" suffix; for example, game_10 reads
		// "Mathe".
		assertEquals("-de", Main.localeSuffix);
		assertEquals("Mathe", Main.getLocalizedString(R.string.game_10));
		// The menu is read again here, because the language change puts a new MenuScene on the
		// engine.
		MenuScene german = (MenuScene) Main.instance.getEngine().getScene();
		// The returned text is not used; the call looks up the German name on the new menu.
		Driver.text(german, "Mathe");
		Driver.tap(settingsButton());
		Driver.advance(3);
		Driver.text(german.getChildScene(), Main.getLocalizedString(R.string.lang_de));

		// After a restart the suffix and the German menu text are still there, so the language
		// choice is stored and not only held in memory.
		Driver.restart();
		assertEquals("-de", Main.localeSuffix);
		Driver.text(Main.instance.getEngine().getScene(), "Mathe");
	}

	// the flag (a touch area of the language scene) nearest the name under it
	private static IEntity flagAbove(Text name) {
		float[] at = Driver.centre(name);
		IEntity flag = null;
		// The search starts at Double.MAX_VALUE, so the first touch area always becomes the first
		// candidate.
		double distance = Double.MAX_VALUE;
		for (ITouchArea area : Main.instance.getEngine().getScene().getChildScene().getTouchAreas()) {
			float[] c = Driver.centre((IEntity) area);
			// The comparison is strict, so when two areas are equally near, the one found first is
			// kept.
			if (Math.hypot(c[0] - at[0], c[1] - at[1]) < distance) {
				distance = Math.hypot(c[0] - at[0], c[1] - at[1]);
				flag = (IEntity) area;
			}
		}
		return flag;
	}

	// the menu's settings button: the rightmost button at the top
	private static IEntity settingsButton() {
		IEntity button = null;
		for (ITouchArea area : Main.instance.getEngine().getScene().getTouchAreas()) {
			IEntity entity = (IEntity) area;
			// The test only considers touch areas whose Y is in the top fifth of the design
			// height, and keeps the one with the largest X. If no area lies that high, it returns
			// null.
			if (entity.getY() < Main.designHeight * 0.2f && (button == null || entity.getX() > button.getX())) {
				button = entity;
			}
		}
		return button;
	}
}
