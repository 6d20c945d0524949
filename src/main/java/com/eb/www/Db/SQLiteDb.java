/*
 * Opens the app's SQLite database and defines its three tables: settings profiles, game statistics
 * and scores. Table and column names are public constants that the Db classes use to build their
 * queries. getDb hands out one shared instance so they all work on the same helper. onCreate
 * builds the tables when the database file is first created, and onUpgrade does nothing, so a
 * version bump leaves existing tables unchanged.
 */
package com.eb.www.Db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteDb extends SQLiteOpenHelper {

	/**
	 * Set by the first getDb call and returned by every later call for the life of the process.
	 */
	private static SQLiteDb instance = null;
	private static final String LOG = "SQLite.Logs";

	/**
	 * Every table uses Id as its integer primary key, which SQLite fills in itself when an insert
	 * leaves it out, as each insert in these classes does.
	 */
	public static final String KEY_ID = "Id";

	public static final String TABLE_settings = "GAME_OPTIONS";
	public static final String KEY_settings_ad = "player_name";
	public static final String KEY_settings_vibration = "vibration";
	public static final String KEY_settings_number_of_players = "number_of_players";
	public static final String KEY_settings_difficulty = "game_difficulty";
	public static final String KEY_settings_pile = "pile_type";
	public static final String KEY_settings_points = "points_to_win";
	public static final String KEY_settings_bg = "background";
	public static final String KEY_settings_speed = "game_speed";
	public static final String KEY_settings_is_default_profile = "is_default_profile";
	/**
	 * The reserved columns reuse the same names across tables, which is allowed because each table
	 * is separate; no query in these classes reads or writes them.
	 */
	public static final String KEY_settings_reserved_1 = "reserved_1";
	public static final String KEY_settings_reserved_2 = "reserved_2";
	public static final String KEY_settings_reserved_3 = "reserved_3";

	public static final String TABLE_statistics = "GAME_STATISTICS";
	public static final String KEY_stats_won = "games_won";
	public static final String KEY_stats_lost = "games_lost";
	public static final String KEY_stats_left = "games_left";
	public static final String KEY_stats_pisti = "pisti";
	public static final String KEY_stats_reserved_1 = "reserved_1";
	public static final String KEY_stats_reserved_2 = "reserved_2";
	public static final String KEY_stats_reserved_3 = "reserved_3";

	public static final String TABLE_scores = "GAME_SCORES";
	public static final String KEY_scores_timestamp = "timestamp";
	public static final String KEY_scores_pointstowin = "game_points_to_win";
	public static final String KEY_scores_players_data = "players_data";
	public static final String KEY_scores_reserved_1 = "reserved_1";
	public static final String KEY_scores_reserved_2 = "reserved_2";
	public static final String KEY_scores_reserved_3 = "reserved_3";

	/**
	 * Private, so the only way to get an instance is through getDb.
	 */
	private SQLiteDb(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	/**
	 * Only the first call's arguments take effect; later calls return the same instance even if
	 * they pass a different name or version.
	 */
	public static SQLiteDb getDb(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		if (instance == null) {
			instance = new SQLiteDb(context, name, factory, version);
		}
		return instance;
	}

	/**
	 * SQLiteOpenHelper runs this when it first opens a database file with no tables; IF NOT EXISTS
	 * makes running it a second time harmless.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLite accepts BOOLEAN and INT(n) as type names with numeric affinity, and the width in
		// INT(1) does not limit the values stored.
		String CREATE_SETTINGS_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_settings
				+ "(" 
				+ KEY_ID + " INTEGER NOT NULL PRIMARY KEY, "
				+ KEY_settings_ad + " TEXT, "
				+ KEY_settings_vibration + " BOOLEAN, "
				+ KEY_settings_number_of_players + " INT(1), "
				+ KEY_settings_difficulty + " INT(1), "
				+ KEY_settings_pile + " INT(1), "
				+ KEY_settings_points + " INT(3), "
				+ KEY_settings_bg + " INT(1), "
				+ KEY_settings_speed + " INT(1), "
				+ KEY_settings_is_default_profile + " BOOLEAN, "
				+ KEY_settings_reserved_1 + " TEXT, "
				+ KEY_settings_reserved_2 + " TEXT, "
				+ KEY_settings_reserved_3 + " TEXT); ";

		String CREATE_STATS_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_statistics
				+ "(" 
				+ KEY_ID + " INTEGER NOT NULL PRIMARY KEY, "
				+ KEY_stats_won + " INT, "
				+ KEY_stats_lost + " INT, "
				+ KEY_stats_left + " INT, "
				+ KEY_stats_pisti + " INT, "
				+ KEY_stats_reserved_1 + " TEXT, "
				+ KEY_stats_reserved_2 + " TEXT, "
				+ KEY_stats_reserved_3 + " TEXT); ";
		
		// The players_data column is declared TEXT but receives a byte array from DbScores. SQLite
		// keeps a bound blob as a blob whatever the column affinity, which is what lets getBlob
		// read it back.
		String CREATE_SCORES_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_scores
				+ "(" 
				+ KEY_ID + " INTEGER NOT NULL PRIMARY KEY, "
				+ KEY_scores_timestamp + " TEXT, "
				+ KEY_scores_pointstowin + " INT, "
				+ KEY_scores_players_data + " TEXT, "
				+ KEY_scores_reserved_1 + " TEXT, "
				+ KEY_scores_reserved_2 + " TEXT, "
				+ KEY_scores_reserved_3 + " TEXT); ";

		// The tables have no foreign keys, so the order they are created in does not matter.
		db.execSQL(CREATE_STATS_TABLE);
		db.execSQL(CREATE_SETTINGS_TABLE);
		db.execSQL(CREATE_SCORES_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
