/*
 * Provides the storage behind SettingsStore: a private SharedPreferences file, plus a legacy
 * SQLite table of name/value rows. The table is opened only while the preferences lack an
 * app_starts value. loadSettings reads from whichever source the constructor chose.
 * SettingsStore.save writes through the prefs and database fields directly.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.Enumeration;
import java.util.Hashtable;

public final class SettingsDatabase {
	private final String DB_NAME = "kidsgames.db";
	private final int DB_VERSION = 1;
	private final String TABLE_NAME = "game_config";
	private final String CREATE_SQL = "CREATE TABLE game_config(name TEXT NOT NULL, value TEXT  NOT NULL)";
	private final String SELECT_SQL = "select name,value from game_config";
	private SettingsDbHelper helper;
	/**
	 * Null when the preferences already held app_starts at construction.
	 */
	SQLiteDatabase database;
	Context context;
	SharedPreferences prefs;
	
	public SettingsDatabase (Context context) {
		prefs = context.getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE);
		// The legacy database is only opened while nothing has been saved to the preferences yet
		if (prefs.getString("app_starts","").length() == 0) {
			helper = new SettingsDbHelper(this, context);
			database = helper.getWritableDatabase();
		}
		else {
			helper = null;
			database = null;
		}
		this.context = context;
	}
	
	/**
	 * Returns null when the query throws an SQLException, so callers must check the result before
	 * iterating.
	 */
	private Cursor runQuery(String sql) {
		Cursor vars = null;
		try {
			vars = database.rawQuery(sql, null);
		}
		catch (SQLException ex) {
			Log.e("ZZZ", "ERROR ON QUERY=" + ex.toString());
		}
		return vars;
	}
	public final Hashtable loadSettings(Hashtable vars) {
		if (helper == null) {
			Log.e("ZZZ", "LOADING BASE NEW STYLE");
			try {
				// Only keys already in vars are looked up. Each stored preference replaces the
				// default for its key, and the same table is returned.
				Enumeration k = vars.keys();
				while (k.hasMoreElements()) {
					String key = (String)k.nextElement();
					String value = (String)vars.get(key);
					vars.put(key, prefs.getString(key, value));
				}
			}
			catch (Exception ex) {}
		}
		else {
			Log.e("ZZZ", "LOADING BASE OLD STYLE");
			// The old style ignores the passed defaults and returns only rows found in the table.
			// A later row with the same name overwrites an earlier one.
			vars = new Hashtable();
			Cursor res = this.runQuery(SELECT_SQL);
			if (res != null) {
				while (res.moveToNext()) {
					String key = res.getString(res.getColumnIndex("name"));
					String value = res.getString(res.getColumnIndex("value"));
					// Rows with a null name or value are skipped.
					if ((key == null) || (value == null))
						continue;
					vars.put(key, value);
				}
				res.close();
			}
			else
				Log.i("ZZZ", "SQL settings return null");
		}
		return vars;
	}
}
