/*
 * Checks that the settings and play statistics are saved and survive a restart. The first test
 * changes values through the UI and the settings object, restarts, and reads them back. The second
 * builds the old kidsgames.db game_config table before the first start. It checks that the app
 * takes the stored values from it.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import device.Driver;

import info.tordeza.freekidsgames10in1.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {
	@Test
	public void settingsAndStatisticsOutlastARestart() throws Exception {
		Driver.start();
		// The start counter is kept as a string, and it reads "1" on a first start.
		assertEquals("1", Main.gameSettings.getAppStarts());
		// the settings' vibration row
		Driver.command("tap 1208 101");
		Driver.advance(1);
		Driver.command("tap 879 270");
		assertTrue(Main.gameSettings.isVibroEnabled());
		Main.gameSettings.incrementGameCount(3, 1);
		Main.gameSettings.addGameTime(3, 1, 42);
		// The restart reloads everything from storage: the start count rises to "2", and the flag
		// and the game-3 figures come back unchanged.
		Driver.restart();
		assertEquals("2", Main.gameSettings.getAppStarts());
		assertTrue(Main.gameSettings.isVibroEnabled());
		assertEquals("1", Main.gameSettings.getGameCount(3, 1));
		assertEquals("42", Main.gameSettings.getGameTime(3, 1));
	}

	@Test
	public void theFirstStartReadsTheLegacyTable() throws Exception {
		// The database is written before Driver.start, so the app finds the old name/value table
		// at version 1 when it first opens.
		SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("kidsgames.db", Context.MODE_PRIVATE, null);
		db.execSQL("CREATE TABLE game_config(name TEXT NOT NULL, value TEXT  NOT NULL)");
		db.execSQL("INSERT INTO game_config VALUES ('app_starts', '7'), ('music_enable', '0'), ('game_5_hard_count', '3')");
		db.setVersion(1);
		db.close();
		Driver.start();
		// The stored 7 starts plus this start gives "8".
		assertEquals("8", Main.gameSettings.getAppStarts());
		assertFalse(Main.gameSettings.isMusicEnabled());
		// The row game_5_hard_count is read back as getGameCount(5, 2), so level index 2 matches
		// the hard row.
		assertEquals("3", Main.gameSettings.getGameCount(5, 2));
	}
}
