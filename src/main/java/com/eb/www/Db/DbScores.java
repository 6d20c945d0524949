/*
 * Keeps finished-game score records in the scores table, where each row holds a timestamp, the
 * points target and the player list as a Java-serialized byte array. Save and Update serialize
 * score.masa.Oyuncular through Serialize, while getData reads the newest rows and restores that
 * list into score.players through deSerialize. So players are written from the table object but
 * read back into a separate field. rowCount and Delete count and clear the table.
 */
package com.eb.www.Db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.eb.www.mobpisti.mPistiLib.Oyuncu;
import com.eb.www.mobpisti.mPistiLib.Score;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;

public class DbScores {
	private SQLiteDb sqlite;
	
	public DbScores(SQLiteDb _sqlite) {
		sqlite = _sqlite;
	}
	
	/**
	 * Counts rows by Id; this is 0 before any score has been saved.
	 */
	public int rowCount() {
		SQLiteDatabase db = sqlite.getReadableDatabase(); 
		
		String Sql = "SELECT Id FROM "+SQLiteDb.TABLE_scores+";";
		Cursor cursor = db.rawQuery(Sql, null);
		
		int result = cursor.getCount();
		
		cursor.close();
		
		return result;
	}
	
	/**
	 * Returns the new row Id, or -1 on failure. If serialization fails, Serialize gives null and
	 * the players column is stored as null.
	 */
	public long Save(Score score) {
		SQLiteDatabase db = sqlite.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		values.put(SQLiteDb.KEY_scores_timestamp, score.timeStamp);
		values.put(SQLiteDb.KEY_scores_pointstowin, score.pointsToWin);
		values.put(SQLiteDb.KEY_scores_players_data, Serialize(score.masa.Oyuncular));

	    long result = db.insert(SQLiteDb.TABLE_scores, null, values);

	    return result;  
	}
	
	/**
	 * Returns rows newest first by Id, capped at top. For example, with Ids 1 to 25 and top 10,
	 * rows 25 down to 16 come back in that order.
	 */
	public ArrayList<Score> getData(int top) {
		ArrayList<Score> scores = new ArrayList<Score>();
		
		SQLiteDatabase db = sqlite.getReadableDatabase(); 
				
		String Sql = "SELECT * FROM "+SQLiteDb.TABLE_scores+
				" ORDER BY Id DESC LIMIT "+top;
				
		Cursor cursor = db.rawQuery(Sql, null);
		if(cursor != null) {
			while(cursor.moveToNext()) {
				Score score = new Score();

				score.timeStamp = cursor.getString(cursor.getColumnIndex(SQLiteDb.KEY_scores_timestamp));
				score.pointsToWin = cursor.getInt(cursor.getColumnIndex(SQLiteDb.KEY_scores_pointstowin));
				// If the stored bytes cannot be read back, deSerialize logs the error and returns
				// null, so players is left null for that score.
				score.players = deSerialize(cursor.getBlob(cursor.getColumnIndex(SQLiteDb.KEY_scores_players_data)));
				
				scores.add(score);
			}
		}
		
		cursor.close();

		return scores;
	}
	
	public Collection<Score> getRows(String[] args) {
		throw new UnsupportedOperationException();
	}
	
	public int Update(Score newScore, String[] args) {
		SQLiteDatabase db = sqlite.getWritableDatabase(); 
		
		ContentValues values = new ContentValues();
		values.put(SQLiteDb.KEY_scores_timestamp, newScore.timeStamp);
		values.put(SQLiteDb.KEY_scores_pointstowin, newScore.pointsToWin);
		values.put(SQLiteDb.KEY_scores_players_data, Serialize(newScore.masa.Oyuncular));

		// args fills the single ? placeholder with the Id of the one score row to overwrite.
		int result = db.update(SQLiteDb.TABLE_scores, values, SQLiteDb.KEY_ID+"=?", args);

		return result;
	}
	
	/**
	 * A null where clause deletes every score row; returns how many were removed.
	 */
	public int Delete() {
		SQLiteDatabase db = sqlite.getWritableDatabase();
		
		int result = db.delete(SQLiteDb.TABLE_scores, null ,null);

		return result;
	}
	
	/**
	 * Writes the whole list in one object stream. Every Oyuncu in it must be Serializable, or
	 * writeObject throws and the method returns null.
	 */
	private byte[] Serialize(ArrayList<Oyuncu> oyuncular) {
		byte[] data = null;
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(oyuncular);
			data = bos.toByteArray();
	
			oos.flush();
			oos.close();
			bos.close();
		} catch(Exception e) {
			Log.e("Serialize", e.getMessage());
			data = null;
		}
		
		return data;
	}
	
	/**
	 * The unchecked cast is needed because readObject returns Object; it assumes the bytes were
	 * produced by Serialize.
	 */
	@SuppressWarnings("unchecked")
	private ArrayList<Oyuncu> deSerialize(byte[] data) {
		ArrayList<Oyuncu> oyuncular = null;
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			ObjectInputStream ins = new ObjectInputStream(bais);
			
			oyuncular = (ArrayList<Oyuncu>)ins.readObject();
			
			ins.close();
		} catch(Exception e) {
			Log.e("deSerialize", e.getMessage());
		}
		return oyuncular;
	}
}
