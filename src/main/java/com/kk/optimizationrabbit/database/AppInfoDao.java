/*
 * Reads and writes per-package rows in the app table of the shared database. The constructor takes
 * the DatabaseHelper singleton and opens a writable database once. Each read method queries the
 * table by package name or app type, copies column 1 of every cursor row into the result, and
 * closes the cursor. Update methods match rows by package name, and insertApp adds a new row with
 * both size columns set to 0. Read methods return null when no database was opened.
 */
package com.kk.optimizationrabbit.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class AppInfoDao {

	private SQLiteDatabase db;
	private DatabaseHelper helper;

	public AppInfoDao(Context context) {
		helper = DatabaseHelper.getInstance(context);
		// A null helper leaves db null, and the read methods check for that.
		if (helper != null) {
			db = helper.getWritableDatabase();
		} else {
			db = null;
		}
	}

	public String getString(String packageName, String column) {
		String result = null;
		if (db != null) {
			// Column 0 is _id, so the value is read from index 1.
			Cursor c = db.query(helper.appTable, new String[] { "_id", column }, "appPackageName = ?",
					new String[] { packageName }, null, null, null);
			int rows = c.getCount();
			c.moveToFirst();
			// With several rows for the package, the last row's value is returned; with none, the
			// loop does not run and the result stays null.
			for (int i = 0; i < rows; i++)
			{
				result = c.getString(1);
				c.moveToNext();
			}
			c.close();
		}
		return result;
	}

	/**
	 * Changes every row with that package name; if there is none, nothing changes.
	 */
	public void updateSizes(String packageName, int appSize_device, int appSize_sdcard) {
		ContentValues values = new ContentValues();
		values.put("appSize_device", appSize_device);
		values.put("appSize_sdcard", appSize_sdcard);
		db.update(helper.appTable, values, "appPackageName=?", new String[] { packageName });
	}

	public void updateInt(String packageName, String column, int value) {
		ContentValues values = new ContentValues();
		// The column name goes straight in as the key, so it must be a real column of the table.
		values.put(column, value);
		db.update(helper.appTable, values, "appPackageName=?", new String[] { packageName });
	}

	public void updateString(String packageName, String column, String content) {
		ContentValues values = new ContentValues();
		values.put(column, content);
		db.update(helper.appTable, values, "appPackageName=?", new String[] { packageName });
	}

	/**
	 * Insert a package into database
	 * 
	 * @param appPackageName
	 * @param appName
	 * @param appVersionName
	 * @param appVersionCode
	 * @param appUpdatedAt
	 * @param appType
	 */
	public void insertApp(String appPackageName, String appName, String appVersionName, String appVersionCode,
			String appUpdatedAt, String appType) {

		ContentValues values = new ContentValues();
		values.put("appPackageName", appPackageName);
		values.put("appName", appName);
		// Sizes start at 0 and are filled in later through updateSizes.
		values.put("appSize_device", 0);
		values.put("appSize_sdcard", 0);
		values.put("appVersionName", appVersionName);
		values.put("appVersionCode", appVersionCode);
		values.put("appUpdatedAt", appUpdatedAt);
		values.put("appType", appType);
		
		// Nothing here checks for an existing row, so inserting a package twice gives two rows.
		db.insert(helper.appTable, null, values);
	}

	/**
	 * Returns the package name once per matching row, so the array length tells how many rows
	 * exist; an empty array means none.
	 */
	public String[] findPackageNames(String appPackageName) {
		String[] result = null;
		if (db != null) {
			// The one projection string names both columns, so the generated SELECT lists _id and
			// appPackageName, and index 1 is the name.
			Cursor c = db.query(helper.appTable, new String[] { "_id, appPackageName" }, "appPackageName = ?",
					new String[] { appPackageName }, null, null, null);
			int rows = c.getCount();
			c.moveToFirst();
			result = new String[rows];
			for (int i = 0; i < rows; i++)
			{
				result[i] = c.getString(1);
				c.moveToNext();
			}
			c.close();
		}
		return result;
	}

	public void updateApp(String appPackageName, String appName, String appVersionName,
			String appVersionCode, String appUpdatedAt, String appType) {
		ContentValues values = new ContentValues();
		
		// appPackageName is not put, so the matched rows keep it; both sizes are reset to 0.
		values.put("appName", appName);
		values.put("appSize_device", 0);
		values.put("appSize_sdcard", 0);
		values.put("appVersionName", appVersionName);
		values.put("appVersionCode", appVersionCode);
		values.put("appUpdatedAt", appUpdatedAt);
		values.put("appType", appType);
		db.update(helper.appTable, values, "appPackageName=?", new String[] { appPackageName });
	}
	
	public String[] findPackageNamesByType(String appType) {
		String[] result = null;
		if (db != null) {
			// Same as findPackageNames, but matches on app type, so it lists every package of that
			// type.
			Cursor c = db.query(helper.appTable, new String[] { "_id, appPackageName" }, "appType = ?",
					new String[] { appType }, null, null, null);
			int rows = c.getCount();
			c.moveToFirst();
			result = new String[rows];
			for (int i = 0; i < rows; i++)
			{
				result[i] = c.getString(1);
				c.moveToNext();
			}
			c.close();
		}
		return result;
	}
	
	/**
	 * Like getString, but it returns the value from every matching row instead of only the last.
	 */
	public String[] findValuesByPackage(String appPackageName, String column) {
		String[] result = null;
		if (db != null) {
			Cursor c = db.query(helper.appTable, new String[] { "_id", column }, "appPackageName = ?",
					new String[] { appPackageName }, null, null, null);
			int rows = c.getCount();
			c.moveToFirst();
			result = new String[rows];
			for (int i = 0; i < rows; i++)
			{
				result[i] = c.getString(1);
				c.moveToNext();
			}
			c.close();
		}
		return result;
	}
	
	/**
	 * Find all values of a column by appType, sorted by the given order.
	 * 
	 * @param appType
	 * @param column
	 * @param order
	 * @return String[] of <column> where appType == <appType>
	 */

	public String[] findValuesByTypeSorted(String appType, String column, String order) {
		String[] result = null;
		if (db != null) {
			// order is used as the ORDER BY clause, for example "appName ASC"; null leaves the
			// order to SQLite.
			Cursor c = db.query(helper.appTable, new String[] { "_id", column }, "appType = ?",
					new String[] { appType }, null, null, order);
			int rows = c.getCount();
			c.moveToFirst();
			result = new String[rows];
			for (int i = 0; i < rows; i++)
			{
				result[i] = c.getString(1);
				c.moveToNext();
			}
			c.close();
		}
		return result;
	}
	
	/**
	 * Find all integer values of a column by appType, sorted by the given order.
	 * 
	 * @param appType
	 * @param column
	 * @param order
	 * @return Integer[] of <column> where appType == <appType>
	 */

	public Integer[] getIntValuesByType(String appType, String column, String order) {
		Integer[] result = null;
		if (db != null) {
			Cursor c = db.query(helper.appTable, new String[] { "_id", column }, "appType = ?",
					new String[] { appType }, null, null, order);
			int rows = c.getCount();
			c.moveToFirst();
			// Same as findValuesByTypeSorted, but each value is read as an int.
			result = new Integer[rows];
			for (int i = 0; i < rows; i++)
			{
				result[i] = c.getInt(1);
				c.moveToNext();
			}
			c.close();
		}
		return result;
	}

	public String[] getValuesSorted(String column, String order) {
		String[] result = null;
		if (db != null) {
			// No selection, so every row of the table is read.
			Cursor c = db.query(helper.appTable, new String[] { "_id", column }, null, null, null, null, order);
			int rows = c.getCount();
			c.moveToFirst();
			result = new String[rows];
			for (int i = 0; i < rows; i++)
			{
				result[i] = c.getString(1);
				c.moveToNext();
			}
			c.close();
		}
		return result;
	}
}
