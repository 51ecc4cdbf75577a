/*
 * Keeps float settings as rows of a single SQLite table keyed by name, at most one row per key.
 * The constructor only builds the open helper, and every get, set and exists call uses the db
 * field that connectDB() fills, so connectDB() has to run first. Ints go through setFloat into a
 * REAL column and come back through getFloat with a cast.
 */
package com.valrenor.temprature_sensor_lite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Key/value store in the app's SQLite database: the unit choice, the min/max bounds and the view
 * height. Callers open it with connectDB() and close it with closeDB() around each use.
 */
public class DataManager {

	private static final String TABLE = "settings";
	private DBHelper helper;
	private SQLiteDatabase db;

	public DataManager(Context context) {
		helper = new DBHelper(context);
	}

	public void connectDB() {
		db = helper.getWritableDatabase();
	}

	public void closeDB() {
		helper.close();
	}

	public void setInt(String key, int value) {
		setFloat(key, value);
	}

	public int getInt(String key) {
		// The cast truncates toward zero, so a stored 2.9 reads 2 and -2.9 reads -2.
		return (int) getFloat(key);
	}

	public void setFloat(String key, float value) {
		ContentValues values = new ContentValues();
		values.put("key", key);
		values.put("value", value);
		// With key as PRIMARY KEY, CONFLICT_REPLACE replaces an existing row: setting "min" to
		// 12.5 and then 10.25 leaves one row holding 10.25.
		db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/** A key never stored reads 0. */
	public float getFloat(String key) {
		Cursor cursor = find(key);
		try {
			return cursor.moveToFirst() ? cursor.getFloat(0) : 0;
		} finally {
			cursor.close();
		}
	}

	public boolean exists(String key) {
		Cursor cursor = find(key);
		try {
			return cursor.moveToFirst();
		} finally {
			cursor.close();
		}
	}

	private Cursor find(String key) {
		return db.rawQuery("SELECT value FROM " + TABLE + " WHERE key = ?", new String[] { key });
	}

	private static class DBHelper extends SQLiteOpenHelper {
		DBHelper(Context context) {
			// onCreate runs only when temprature.db does not exist yet, so while onUpgrade stays
			// empty at version 1, a change to the CREATE statement reaches no database already on
			// a device.
			super(context, "temprature.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE + " (key TEXT PRIMARY KEY, value REAL)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
