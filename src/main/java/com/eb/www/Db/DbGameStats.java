/*
 * Reads and writes the game statistics table through the shared SQLiteDb helper, with the won,
 * lost, left and pisti counts of a GameStats each mapped to one column. Save inserts a row, getRow
 * copies the first row read back into a fresh GameStats, rowCount reports how many rows exist, and
 * Update rewrites the counters of every row at once.
 */
package com.eb.www.Db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eb.www.mobpisti.mPistiLib.GameStats;

import java.util.Collection;

public final class DbGameStats {
	
	/**
	 * Shared helper from which each method gets its database handle; no method in this class
	 * closes that handle.
	 */
	private SQLiteDb sqlite;
	
	public DbGameStats(SQLiteDb _sqlite) {
		sqlite = _sqlite;
	}

	/**
	 * Each call inserts a new row, so two calls leave two rows, and getRow then reads only
	 * whichever one the query returns first.
	 */
	public long Save(GameStats gameStats) {
		SQLiteDatabase db = sqlite.getWritableDatabase();
	    ContentValues values = new ContentValues();
		values.put(SQLiteDb.KEY_stats_won, gameStats.gamesWon);
		values.put(SQLiteDb.KEY_stats_lost, gameStats.gamesLost);
		values.put(SQLiteDb.KEY_stats_left, gameStats.gamesLeft);
		values.put(SQLiteDb.KEY_stats_pisti, gameStats.pisti);
		
	    db.insert(SQLiteDb.TABLE_statistics, null, values);
		
		return 0;
	}
	
	/**
	 * Columns are looked up by name, so their position in the table does not matter.
	 */
	public GameStats getRow() {
		GameStats gameStats = new GameStats();
		
		SQLiteDatabase db = sqlite.getReadableDatabase();
		
        String Sql = "SELECT * FROM "+SQLiteDb.TABLE_statistics;
        Cursor cursor = db.rawQuery(Sql, null);
        
        // An empty table, as before the first run has written its row, leaves the zeros of a new
        // GameStats.
        if (cursor != null && cursor.moveToFirst()) {
	
			gameStats.gamesWon = cursor.getInt(cursor.getColumnIndex(SQLiteDb.KEY_stats_won));
			gameStats.gamesLost = cursor.getInt(cursor.getColumnIndex(SQLiteDb.KEY_stats_lost));
			gameStats.gamesLeft = cursor.getInt(cursor.getColumnIndex(SQLiteDb.KEY_stats_left));
			gameStats.pisti = cursor.getInt(cursor.getColumnIndex(SQLiteDb.KEY_stats_pisti));
        }
        
		cursor.close();

		return gameStats;
	}
	
	/**
	 * Only the Id column is selected because just the number of rows is needed; an empty table
	 * gives 0.
	 */
	public int rowCount() {
		SQLiteDatabase db = sqlite.getReadableDatabase(); 
		
		String Sql = "SELECT Id FROM "+SQLiteDb.TABLE_statistics+";";
		Cursor cursor = db.rawQuery(Sql, null);
		
		int result = cursor.getCount();
		
		cursor.close();
		
		return result;
	}
	
	public Collection<GameStats> getRows(String[] args) {
		throw new UnsupportedOperationException();
	}
	
	/**
	 * The four counters are written into the SQL text as integer literals; for example, 3 games
	 * won becomes "games_won = 3".
	 */
	public int Update(GameStats newGameStats) {
		SQLiteDatabase db = sqlite.getWritableDatabase();
		
		// Statistics table holds a single row, so the update has no WHERE clause
		String Sql = "UPDATE "+SQLiteDb.TABLE_statistics+
				" SET "+SQLiteDb.KEY_stats_won+" = "+newGameStats.gamesWon+", "+
				SQLiteDb.KEY_stats_lost+" = "+newGameStats.gamesLost+", "+
				SQLiteDb.KEY_stats_left+" = "+newGameStats.gamesLeft+", "+
				SQLiteDb.KEY_stats_pisti+" = "+newGameStats.pisti;
		Cursor cursor = db.rawQuery(Sql, null);
		
		int result = cursor.getCount();
		
		cursor.close();
		
		return result;
	}

}
