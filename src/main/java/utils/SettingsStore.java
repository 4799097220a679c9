/*
 * Keeps every game setting as a string in one Hashtable. The table is seeded with defaults,
 * overlaid with what SettingsDatabase loads, and written back by save. Booleans are stored as "1"
 * or "0", and counters and times as decimal strings updated by parse and reformat. The three
 * unlock flags are derived at load by comparing stored values with a device-bound token. The
 * unlock methods set a flag again and store the token, so a later save persists it. Per-game
 * statistics use keys built by gameKey from a game number and a difficulty level.
 */
package utils;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.util.Log;

import info.tordeza.freekidsgames10in1.Main;
import info.tordeza.freekidsgames10in1.SceneType;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

public final class SettingsStore
{
	/**
	 * Maps setting names to string values. Every known key is put here by the constructor, and
	 * loading replaces values only for those keys.
	 */
	Hashtable values;
	public SettingsDatabase storage;
	/**
	 * True when the stored full_version value equals the unlock token. The two promo flags follow
	 * the same rule for their own keys.
	 */
	private boolean fullVersionUnlocked;
	private boolean mediumPromoUnlocked;
	private boolean fullPromoUnlocked;
	public SettingsStore(SettingsDatabase storage) {
		this.fullVersionUnlocked = false;
		this.mediumPromoUnlocked = false;
		this.fullPromoUnlocked = false;
		values = new Hashtable();
		this.storage = storage;
		// Defaults must be present before loadFromStorage runs, because new-style loading reads
		// only keys already in the table and the merge copies only those keys.
		this.values.put("music_enable", "1");
		this.values.put("sound_enable", "1");
		this.values.put("vibro_enable", "0");
		// Once this key has been saved to the preferences, SettingsDatabase loads from the
		// preferences only on later starts.
		this.values.put("app_starts", "0");
		// Falls back to "en" if reading the default locale throws.
		String lang = "en";
		try {
			Locale currentLocale = Locale.getDefault();
			lang = currentLocale.getLanguage();
		}
		catch (Exception ex) {
			Log.e("ZZZ", "exception getlang=" + ex.toString());
		}
		this.values.put("lang", lang);
		this.values.put("voted", "0");
		this.values.put("full_version", "0");
		this.values.put("promo_code_medium", "0");
		this.values.put("promo_code_full", "0");
		this.values.put("tutorial_enable", "1");
		this.values.put("tutorial_showed_allgames", "0");
		this.values.put("isimmerse", "1");
		// Ten games times three levels, each with a count and a total time, all starting at "0".
		this.values.put("game_1_easy_count", "0");
		this.values.put("game_1_easy_time", "0");
		this.values.put("game_1_medium_count", "0");
		this.values.put("game_1_medium_time", "0");
		this.values.put("game_1_hard_count", "0");
		this.values.put("game_1_hard_time", "0");
		this.values.put("game_2_easy_count", "0");
		this.values.put("game_2_easy_time", "0");
		this.values.put("game_2_medium_count", "0");
		this.values.put("game_2_medium_time", "0");
		this.values.put("game_2_hard_count", "0");
		this.values.put("game_2_hard_time", "0");
		this.values.put("game_3_easy_count", "0");
		this.values.put("game_3_easy_time", "0");
		this.values.put("game_3_medium_count", "0");
		this.values.put("game_3_medium_time", "0");
		this.values.put("game_3_hard_count", "0");
		this.values.put("game_3_hard_time", "0");
		this.values.put("game_4_easy_count", "0");
		this.values.put("game_4_easy_time", "0");
		this.values.put("game_4_medium_count", "0");
		this.values.put("game_4_medium_time", "0");
		this.values.put("game_4_hard_count", "0");
		this.values.put("game_4_hard_time", "0");
		this.values.put("game_5_easy_count", "0");
		this.values.put("game_5_easy_time", "0");
		this.values.put("game_5_medium_count", "0");
		this.values.put("game_5_medium_time", "0");
		this.values.put("game_5_hard_count", "0");
		this.values.put("game_5_hard_time", "0");
		this.values.put("game_6_easy_count", "0");
		this.values.put("game_6_easy_time", "0");
		this.values.put("game_6_medium_count", "0");
		this.values.put("game_6_medium_time", "0");
		this.values.put("game_6_hard_count", "0");
		this.values.put("game_6_hard_time", "0");
		this.values.put("game_7_easy_count", "0");
		this.values.put("game_7_easy_time", "0");
		this.values.put("game_7_medium_count", "0");
		this.values.put("game_7_medium_time", "0");
		this.values.put("game_7_hard_count", "0");
		this.values.put("game_7_hard_time", "0");
		this.values.put("game_8_easy_count", "0");
		this.values.put("game_8_easy_time", "0");
		this.values.put("game_8_medium_count", "0");
		this.values.put("game_8_medium_time", "0");
		this.values.put("game_8_hard_count", "0");
		this.values.put("game_8_hard_time", "0");
		this.values.put("game_9_easy_count", "0");
		this.values.put("game_9_easy_time", "0");
		this.values.put("game_9_medium_count", "0");
		this.values.put("game_9_medium_time", "0");
		this.values.put("game_9_hard_count", "0");
		this.values.put("game_9_hard_time", "0");
		this.values.put("game_10_easy_count", "0");
		this.values.put("game_10_easy_time", "0");
		this.values.put("game_10_medium_count", "0");
		this.values.put("game_10_medium_time", "0");
		this.values.put("game_10_hard_count", "0");
		this.values.put("game_10_hard_time", "0");
		// Must come last so that stored values replace the defaults above.
		loadFromStorage();
	}
	/**
	 * Parses the current value, adds to it and stores the sum as a string, so "12" plus 3 becomes
	 * "15". A missing or non-numeric value makes parseInt throw, which is logged and leaves the
	 * value unchanged. A sum past Integer.MAX_VALUE wraps to a negative number.
	 */
	private void addToSettingInt(String key, int value) {
		try {
			int value2 = Integer.parseInt(getValue(key)) + value;
			this.values.put(key, "" + value2);
		}
		catch (Exception ex) {
			Log.e("ZZZ", "exception=" + ex.toString());
		}
	}
	/**
	 * Returns "" instead of null for unknown names. Boolean getters then yield false and
	 * addToSettingInt fails to parse.
	 */
	private String getValue(String name) {
		String value = (String)this.values.get(name);
		if (value == null) {
			Log.e("ZZZ", "value=null with name=" + name);
			value = "";
		}
		return value;
	}
	/**
	 * Level 0 maps to easy, 1 to medium, and any other value to hard. For example, gameKey(3, 1)
	 * gives "game_3_medium_", to which callers append "count" or "time". The game number is not
	 * checked, so 11 builds keys that have no default.
	 */
	private static String gameKey(int no, int level) {
		String key = "game_" + no + "_";
		switch (level) {
		case 0:
			key = key + "easy";
			break;
		case 1:
			key = key + "medium";
			break;
		default:
			key = key + "hard";
		}
		key = key + "_";
		return key;
	}
	private static String boolToString(boolean value) {
		return value ? "1" : "0";
	}
	private void loadFromStorage() {
		Hashtable loaded = this.storage.loadSettings(this.values);
		// If loaded is null, the defaults stay and all three flags keep their false values.
		if (loaded != null) {
			Enumeration keys = this.values.keys();
			while (keys.hasMoreElements()) {
				String key = (String) keys.nextElement();
				String value = (String) loaded.get(key);
				if (value != null) {
					this.values.put(key, value);
				}
			}
			// Each flag is true only when its stored value equals the token computed for the
			// current RemoteSync.deviceId.
			this.fullVersionUnlocked = ((String)this.values.get("full_version")).equals(computeUnlockToken());
			this.mediumPromoUnlocked = ((String)this.values.get("promo_code_medium")).equals(computeUnlockToken());
			this.fullPromoUnlocked = ((String)this.values.get("promo_code_full")).equals(computeUnlockToken());
		}
	}
	/**
	 * The token depends only on RemoteSync.deviceId and a fixed suffix passed to
	 * RemoteSync.md5Sign, so it changes when deviceId changes.
	 */
	private static String computeUnlockToken() {
		return RemoteSync.md5Sign(RemoteSync.deviceId + "howudzsoing");
	}
	public final String getGameCount(int no, int level) {
		return getValue(gameKey(no, level) + "count");
	}
	// Writes all settings to the shared preferences and mirrors them into the legacy table
	public final void save() {
		// Nothing is written when storage or the table is null. The preferences are committed
		// first. The legacy table is then emptied and refilled. Each step has its own try, so a
		// failure in the first does not skip the second.
		if (storage != null) {
			SettingsDatabase db = this.storage;
			Hashtable vars = this.values;
			if (vars != null) {
				try {
					SharedPreferences.Editor editor = db.prefs.edit();
					Enumeration keys = vars.keys();
					while (keys.hasMoreElements()) {
						String key = (String) keys.nextElement();
						editor.putString(key, (String) vars.get(key));
					}
					editor.commit();
				}
				catch (Exception ex) {
					Log.e("ZZZ", "Error in save settings!" + ex.toString());
				}
				try {
					// Emptying the table first leaves one row per key. An exception stops the
					// loop, is logged, and leaves the rows inserted so far.
					db.database.delete("game_config", null, null);
					Enumeration keys = vars.keys();
					while (keys.hasMoreElements()) {
						String key = (String) keys.nextElement();
						String value = (String) vars.get(key);
						if (key != null && value != null) {
							ContentValues row = new ContentValues();
							row.put("name", key);
							row.put("value", value);
							db.database.insertOrThrow("game_config", null, row);
							continue;
						}
						Log.v("ZZZ", "error to add setting (" + key + ")=" + value + ";(");
					}
					return;
				}
				catch (Exception ex) {
					Log.e("ZZZ", "Error in save settings!" + ex.toString());
				}
			}
		}
	}
	public final void addGameTime(int no, int level, int seconds) {
		addToSettingInt(gameKey(no, level) + "time", seconds);
	}
	/**
	 * Stores the code, then switches the app's language and reloads the menu scene at once.
	 * Nothing is saved to storage here.
	 */
	public final void setLanguage(String languageCode) {
		this.values.put("lang", languageCode);
		Main.instance.switchLanguage(languageCode);
		Main.instance.changeScene(SceneType.SCENE_MENU);
	}
	public final void setMusicEnabled(boolean enabled) {
		this.values.put("music_enable", boolToString(enabled));
	}
	/**
	 * Levels 0 and 1 are always playable, and any other level needs one of the three unlock flags.
	 * For example, canPlay(2) with no flag set shows the interstitial and returns false.
	 */
	public final boolean canPlay(int difficulty) {
		boolean unlocked = true;
		if ((difficulty != 0) && (difficulty != 1)
				  && (!this.fullVersionUnlocked) && (!this.fullPromoUnlocked) && (!this.mediumPromoUnlocked)) {
			Main.instance.showInterstitial();
			unlocked = false;
		}
		return unlocked;
	}
	public final void incrementGameCount(int no, int level) {
		addToSettingInt(gameKey(no, level) + "count", 1);
	}
	public final void setImmersive(boolean enabled) {
		this.values.put("isimmerse", boolToString(enabled));
	}
	public final boolean isMusicEnabled() {
		return getValue("music_enable").equals("1");
	}
	public final String getGameTime(int no, int level) {
		return getValue(gameKey(no, level) + "time");
	}
	public final void setSoundEnabled(boolean enabled) {
		this.values.put("sound_enable", boolToString(enabled));
	}
	public final boolean isImmersive() {
		return getValue("isimmerse").equals("1");
	}
	public final void setVibroEnabled(boolean enabled) {
		this.values.put("vibro_enable", boolToString(enabled));
	}
	public final boolean isSoundEnabled() {
		return getValue("sound_enable").equals("1");
	}
	public final void setTutorialEnabled(boolean enabled) {
		this.values.put("tutorial_enable", boolToString(enabled));
	}
	public final boolean isVibroEnabled() {
		return getValue("vibro_enable").equals("1");
	}
	public final boolean isTutorialEnabled() {
		return getValue("tutorial_enable").equals("1");
	}
	public final String getAppStarts() {
		return getValue("app_starts");
	}
	public final void incrementAppStarts() {
		addToSettingInt("app_starts", 1);
	}
	public final boolean hasVoted() {
		return getValue("voted").equals("1");
	}
	public final void setVoted() {
		this.values.put("voted", "1");
	}
	/**
	 * Medium promo alone does not count as paid access, although canPlay still accepts it.
	 */
	public final boolean hasPaidAccess() {
		return this.fullVersionUnlocked || this.fullPromoUnlocked;
	}
	public final boolean isPromoActivated() {
		return this.mediumPromoUnlocked || this.fullPromoUnlocked;
	}
	public final boolean isFullVersion() {
		return this.fullVersionUnlocked;
	}
	/**
	 * Checks the flags in priority order: full version gives "10", then full promo "9", then
	 * medium promo "8", and otherwise "5". With both promos set, the result is "9".
	 */
	public final String getVersionTier() {
		return this.fullVersionUnlocked ? "10" : (this.fullPromoUnlocked) ? "9" : (this.mediumPromoUnlocked) ? "8" : "5";
	}
	/**
	 * Updates the stored value and the flag together. The token reaches storage only when save is
	 * called.
	 */
	public final void unlockFullVersion() {
		this.values.put("full_version", computeUnlockToken());
		this.fullVersionUnlocked = true;
	}
	public final void unlockMediumPromo() {
		this.values.put("promo_code_medium", computeUnlockToken());
		this.mediumPromoUnlocked = true;
	}
	public final void unlockFullPromo() {
		this.values.put("promo_code_full", computeUnlockToken());
		this.fullPromoUnlocked = true;
	}
	public final String getLanguage() {
		return this.getValue("lang");
	}	
}
