package info.tordeza.freekidsgames10in1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import device.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	@Test
	public void startsOnTheMenuWithItsTenGamesAndButtons() throws Exception {
		Main main = Driver.start();
		assertTrue(main.getEngine().getScene() instanceof MenuScene);
		String menu = Driver.show();
		for (int game = 1; game <= 10; game++) {
			assertTrue(menu, menu.contains("\"" + Main.getLocalizedString(R.string.class.getField("game_" + game).getInt(null)) + "\""));
		}
		// the buy and settings buttons and the ten game buttons are touch areas
		assertEquals(menu, 12, menu.split(" touch\n", -1).length - 1);
		// the banner shows over the menu to a user without paid access
		assertTrue(main.bannerAd.isShown());
	}
}
