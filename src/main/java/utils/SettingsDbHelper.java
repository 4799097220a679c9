/*
 * Opens the version-1 settings database file and, when the file is first created, its game_config
 * table. An upgrade drops the table and recreates it empty, so every stored row is lost.
 */
package utils;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

final class SettingsDbHelper extends SQLiteOpenHelper
{
	final SettingsDatabase settings;
	public SettingsDbHelper(SettingsDatabase owner, Context context) {
		super(context, "kidsgames.db", null, 1);
		settings = owner;
	}
	@Override
	public final void onCreate(SQLiteDatabase db) {
		try {
			db.execSQL("CREATE TABLE game_config(name TEXT NOT NULL, value TEXT  NOT NULL)");
		}
		catch (SQLException ex) {
			Log.e("ZZZ", "Error making database");
			ex.printStackTrace();
		}
	}
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS game_config");
		this.onCreate(db);
	}
}
