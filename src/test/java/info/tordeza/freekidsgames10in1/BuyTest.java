/*
 * Drives the buy screen and the locked hard tab through the Driver, with Robolectric shadows
 * reading the toasts and alert dialogs. With the default billing processor, every buy fails with
 * an error toast and restore unlocks nothing. A processor whose purchase succeeds unlocks the full
 * version and hides the menu's buy button. With no ad loaded, a locked tab asks to buy and a
 * positive answer opens the buy screen.
 */
package info.tordeza.freekidsgames10in1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.gms.ads.InterstitialAd;

import device.Driver;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BuyTest {
	// The buy screen's panel holds the three buy buttons, then restore, then back.
	private static Sprite button(int index) {
		// Counts only the panel children that are also scene touch areas. The post-increment
		// compares found before raising it, so index 0 is the first button, and an index beyond
		// the last button throws.
		IEntity panel = Main.instance.buyScene.getChildByIndex(0);
		int found = 0;
		for (int i = 0; i < panel.getChildCount(); i++) {
			if (Main.instance.buyScene.getTouchAreas().contains(panel.getChildByIndex(i)) && found++ == index) {
				return (Sprite) panel.getChildByIndex(i);
			}
		}
		throw new AssertionError("no button " + index);
	}

	private static MenuScene openBuyScreen() {
		MenuScene menu = (MenuScene) Main.instance.getEngine().getScene();
		Driver.tap(menu.sprite_button_buy);
		Driver.advance(1);
		assertEquals(Main.instance.buyScene, menu.getChildScene());
		return menu;
	}

	@Test
	public void unpaidPurchasesFailAndUnlockNothing() throws Exception {
		Main main = Driver.start();
		assertEquals(View.VISIBLE, main.bannerAd.getVisibility());
		openBuyScreen();
		for (int i = 0; i < 3; i++) {
			// The toast record is cleared before each tap, so the latest toast comes from that tap
			// alone.
			ShadowToast.reset();
			Driver.tap(button(i));
			assertEquals(Main.getLocalizedString(R.string.fullversion_buyerror), ShadowToast.getTextOfLatestToast());
		}
		// Button 3 is restore, and the version stays locked afterwards. Button 4 then goes back,
		// and a game is opened to check the banner.
		Driver.tap(button(3));
		assertFalse(Main.gameSettings.isFullVersion());
		assertFalse(Main.gameSettings.canPlay(2));
		Driver.tap(button(4));
		Driver.advance(1);
		Driver.command("tap 177 276");
		Driver.advance(2);
		// The banner that was visible on the menu must be gone inside the opened game.
		assertEquals(View.GONE, main.bannerAd.getVisibility());
	}

	@Test
	public void paidPurchaseUnlocksTheFullVersion() throws Exception {
		Main main = Driver.start();
		// a billing processor whose purchases go through
		main.billingProcessor = new com.b.a.a.a.c(main, null, new BillingListener(main)) {
			@Override
			public boolean purchase(String productId) {
				mHandler.a();
				return true;
			}
		};
		MenuScene menu = openBuyScreen();
		Driver.tap(button(0));
		// One second after the first buy button, the full version is on, the success toast has
		// shown, the buy button is hidden and level 2 can be played.
		Driver.advance(1);
		assertTrue(Main.gameSettings.isFullVersion());
		assertEquals(Main.getLocalizedString(R.string.fullversion_buysuccesfull), ShadowToast.getTextOfLatestToast());
		assertFalse(menu.sprite_button_buy.isVisible());
		assertTrue(Main.gameSettings.canPlay(2));
	}

	// Taps the hard tab of the game on show.
	private static void tapHardTab(Main main) {
		Driver.tap(Driver.area(main.getEngine().getScene(), HardTab.class));
		Driver.advance(0.5f);
	}

	@Test
	public void withNoAdLoadedALockedTabAsksToBuyTheFullVersion() throws Exception {
		Main main = Driver.start();
		Driver.command("tap 177 276");
		Driver.advance(2);
		// A fresh InterstitialAd that has never been asked to load replaces the game's ad before
		// the locked tab is tapped.
		main.interstitialAd = new InterstitialAd(main);
		tapHardTab(main);
		assertEquals(Main.getLocalizedString(R.string.fullversion_question), Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// A positive answer to the dialog must put the buy screen up as the child of the current
		// scene.
		Driver.command("answer positive");
		assertEquals(main.buyScene, main.getEngine().getScene().getChildScene());
	}
}
