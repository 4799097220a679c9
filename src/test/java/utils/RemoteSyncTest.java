/*
 * Checks the app's two calls to the test's GameServer: checking promo codes and checking the
 * version. enterPromoCode clears the toasts and the server's last post before confirming the code,
 * so the assertions that follow see only that one entry. The server.version system property makes
 * the server report another version. It is set before Driver.start and cleared after each test.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import device.Driver;

import info.tordeza.freekidsgames10in1.Main;
import info.tordeza.freekidsgames10in1.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class RemoteSyncTest {
	@After
	public void sameVersion() {
		// Clearing the property makes later tests see the server on the same version again.
		System.clearProperty("server.version");
	}

	private static void enterPromoCode(String code) {
		Driver.tapText(Main.getLocalizedString(R.string.promo_button));
		Driver.command("type " + code);
		ShadowToast.reset();
		// Both are reset after typing and before confirming, so neither holds anything from an
		// earlier entry.
		GameServer.lastPost.clear();
		Driver.command("answer positive");
	}

	@Test
	public void promoCodesAreCheckedByTheServerWhichRefusesThem() throws Exception {
		Driver.start();
		Driver.command("tap 1208 101");
		Driver.advance(1);
		enterPromoCode("12");
		assertEquals(Main.getLocalizedString(R.string.enterpromo_error), ShadowToast.getTextOfLatestToast());
		// The code "12" shows the error without anything being posted, so it is turned down before
		// any request.
		assertNull(GameServer.lastPost.get("promo_code"));
		enterPromoCode("12-34");
		// "12-34" reaches the server as promo_code, and the server's refusal shows the same error
		// toast.
		assertEquals("12-34", GameServer.lastPost.get("promo_code"));
		assertEquals(Main.getLocalizedString(R.string.enterpromo_error), ShadowToast.getTextOfLatestToast());
		assertFalse(Main.gameSettings.isPromoActivated());
	}

	@Test
	public void anotherVersionOnTheServerOffersTheUpdate() throws Exception {
		// This must be set before start, because the version check runs while the app starts.
		System.setProperty("server.version", "2.0");
		Main main = Driver.start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(Main.getLocalizedString(R.string.app_new_version_available), Shadows.shadowOf(dialog).getMessage());
		Driver.answer(DialogInterface.BUTTON_POSITIVE);
		Intent store = Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().startsWith("market://"));
	}

	@Test
	public void theUpdateWithNoStoreAppLeavesTheGameRunning() throws Exception {
		System.setProperty("server.version", "2.0");
		Main main = Driver.start();
		// a device with no app for the store's link
		Shadows.shadowOf(main.getApplication()).checkActivities(true);
		Driver.answer(DialogInterface.BUTTON_POSITIVE);
		assertNull(Shadows.shadowOf(main).getNextStartedActivity());
		// The failed store launch neither starts an activity nor finishes Main.
		assertFalse(main.isFinishing());
	}
}
