/*
 * Stores player settings profiles in the settings table, where the is_default_profile column
 * splits rows into a default profile and a non-default one. Each Profiles field maps to one
 * column, and the enum-like fields Zorluk, DesteTip and Arkaplan are stored as their intValue and
 * turned back into values through their getValue. Save inserts a row, getRow reads the first row
 * with the requested flag, Update rewrites every row whose flag matches args, and Delete empties
 * the table.
 */
package com.eb.www.Db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eb.www.mobpisti.mPistiLib.Profiles;
import com.eb.www.mobpisti.mPistiLib._Arkaplan;
import com.eb.www.mobpisti.mPistiLib._DesteTip;
import com.eb.www.mobpisti.mPistiLib._Zorluk;

import java.util.Collection;

public final class DbProfile extends Thread {
	
	/**
	 * Shared helper that every method here gets its database handle from.
	 */
	private SQLiteDb sqlite;
	
	public DbProfile(SQLiteDb _sqlite) {
		sqlite = _sqlite;
	}
	
	/**
	 * The flag becomes the text '1' or '0'. Because the BOOLEAN column has numeric affinity, that
	 * text matches the 1 or 0 stored when Save puts a Java boolean.
	 */
	public boolean profileExists(boolean isDefaultProfile) {
		
		String IS_DEFAULT_PROFILE = isDefaultProfile ? "1" : "0";

		SQLiteDatabase db = sqlite.getReadableDatabase();
		
		String Sql = "SELECT Id FROM "+SQLiteDb.TABLE_settings+" WHERE "+SQLiteDb.KEY_settings_is_default_profile+" = '"+ IS_DEFAULT_PROFILE + "';";
		
		Cursor cursor = db.rawQuery(Sql, null);
		boolean result = cursor.getCount() > 0; 
		
		cursor.close();
		
		// This is the only method here that closes the handle it got; a later call to the helper
		// opens the database again.
		db.close();
		
		return result;
	}
	
	/**
	 * Returns the new row's Id from insert, or -1 if the insert fails. The two booleans are stored
	 * as 1 or 0.
	 */
	public long Save(Profiles profile) {
		
		SQLiteDatabase db = sqlite.getWritableDatabase();	
		
		ContentValues values = new ContentValues();
		
		values.put(SQLiteDb.KEY_settings_ad, profile.Ad);
		values.put(SQLiteDb.KEY_settings_vibration, profile.isVibrationOn);
		values.put(SQLiteDb.KEY_settings_number_of_players, profile.OS);
		values.put(SQLiteDb.KEY_settings_difficulty, profile.Zorluk.intValue);
		values.put(SQLiteDb.KEY_settings_pile, profile.DesteTip.intValue);
		values.put(SQLiteDb.KEY_settings_points, profile.sonPuan);
		values.put(SQLiteDb.KEY_settings_bg, profile.Arkaplan.intValue);
		values.put(SQLiteDb.KEY_settings_speed, profile.Hiz);
		values.put(SQLiteDb.KEY_settings_is_default_profile, profile.isDefault);
		
	    long result = db.insert(SQLiteDb.TABLE_settings, null, values);
	    
		return result;
	}
	
	/**
	 * Only the first row with the requested flag is read. With no such row, as after the profiles
	 * are reset, the Profiles defaults are returned.
	 */
	public Profiles getRow(boolean isDefaultProfile) {
		Profiles profile = new Profiles();
		
		String defaultFlag = isDefaultProfile ? "1" : "0";
		
		SQLiteDatabase db = sqlite.getReadableDatabase(); 
		
		String Sql = "SELECT * "+
				" FROM "+SQLiteDb.TABLE_settings+
				" WHERE "+SQLiteDb.KEY_settings_is_default_profile+" = '"+defaultFlag+"';";
				
		Cursor cursor = db.rawQuery(Sql, null);
		if(cursor != null && cursor.moveToFirst()) {
			profile.Ad = cursor.getString(cursor.getColumnIndex(SQLiteDb.KEY_settings_ad));
			// Read as text, a stored true comes back as "1", so only that value gives true and any
			// other value, "0" included, gives false.
			profile.isVibrationOn = cursor.getString(cursor.getColumnIndex(SQLiteDb.KEY_settings_vibration)).equals("1") ? true : false;
			profile.OS = cursor.getInt(cursor.getColumnIndex(SQLiteDb.KEY_settings_number_of_players));
			// The stored int is mapped back through _Zorluk.getValue; the pile and background
			// columns below are handled the same way with their own types.
			profile.Zorluk = _Zorluk.getValue(cursor.getInt(cursor.getColumnIndex(SQLiteDb.KEY_settings_difficulty)));
			profile.DesteTip = _DesteTip.getValue(cursor.getInt(cursor.getColumnIndex(SQLiteDb.KEY_settings_pile)));
			profile.sonPuan = cursor.getInt(cursor.getColumnIndex(SQLiteDb.KEY_settings_points));
			profile.Arkaplan = _Arkaplan.getValue(cursor.getInt(cursor.getColumnIndex(SQLiteDb.KEY_settings_bg)));
			profile.Hiz = cursor.getInt(cursor.getColumnIndex(SQLiteDb.KEY_settings_speed));
			profile.isDefault = cursor.getString(cursor.getColumnIndex(SQLiteDb.KEY_settings_is_default_profile)).equals("1") ? true : false;
		}
		
		cursor.close();
		
		return profile;
	}
	
	public Collection<Profiles> getRows(String[] args) {
		throw new UnsupportedOperationException();
	}
	
	/**
	 * args must fill the single ? with "1" or "0". Every row with that flag is overwritten,
	 * isDefault included, so a newProfile whose isDefault differs from args moves those rows to
	 * the other flag. Returns the number of rows changed.
	 */
	public int Update(Profiles newProfile, String[] args) {
		SQLiteDatabase db = sqlite.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		values.put(SQLiteDb.KEY_settings_ad, newProfile.Ad);
		values.put(SQLiteDb.KEY_settings_vibration, newProfile.isVibrationOn);
		values.put(SQLiteDb.KEY_settings_number_of_players, newProfile.OS);
		values.put(SQLiteDb.KEY_settings_difficulty, newProfile.Zorluk.intValue);
		values.put(SQLiteDb.KEY_settings_pile, newProfile.DesteTip.intValue);
		values.put(SQLiteDb.KEY_settings_points, newProfile.sonPuan);
		values.put(SQLiteDb.KEY_settings_bg, newProfile.Arkaplan.intValue);
		values.put(SQLiteDb.KEY_settings_speed, newProfile.Hiz);
		values.put(SQLiteDb.KEY_settings_is_default_profile, newProfile.isDefault);
		
		int result = db.update(SQLiteDb.TABLE_settings, values, SQLiteDb.KEY_settings_is_default_profile+"=?", args);
				
		return result;
	}
	
	/**
	 * A null where clause removes every profile row, default and non-default alike; returns how
	 * many were deleted.
	 */
	public int Delete() {
		SQLiteDatabase db = sqlite.getWritableDatabase();	
		
		int result = db.delete(SQLiteDb.TABLE_settings, null,null);

		return result;
	}

}
