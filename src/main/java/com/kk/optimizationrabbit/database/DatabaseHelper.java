/*
 * Defines and opens the app's SQLite database, whose file name and version are fixed in
 * getInstance. It holds five tables: app info, clean data, protected entries, widgets and widget
 * icon types. getInstance lazily builds one shared helper, and both DAOs get their database
 * through it. onCreate makes all five tables for a new file, and onUpgrade adds only the icon-type
 * table when going from version 1 to 2.
 */
package com.kk.optimizationrabbit.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * These names must match the table names in the SQL below, since the DAOs query through these
	 * fields.
	 */
	public final String appTable = "spOptimizationRabbit";
	public final String cleanDataTable = "table_cleandata";
	public final String protectTable = "table_pretect";
	public final String widgetTable = "spOptimizationRabbitWidget";
	public final String iconTypeWidgetTable = "spOptimizationRabbitIconTypeWidget";

	private static DatabaseHelper instance = null;

	/**
	 * Counts successful getWritableDatabase calls; each DAO constructor adds one.
	 */
	private int openCount = 0;

	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	public static DatabaseHelper getInstance(Context context) {
		if (instance == null) {
			// Uses the application context so the shared helper does not hold on to the caller's
			// context; version 2 makes files at version 1 go through onUpgrade.
			instance = new DatabaseHelper(context.getApplicationContext(), "spOptimizationRabbitManager.db", null, 2);
		}
		return instance;
	}

	@Override
	public synchronized SQLiteDatabase getWritableDatabase() {
		// While open, super returns the same cached database object, so each call adds to the
		// count without opening a new connection.
		SQLiteDatabase db = super.getWritableDatabase();
		if (db != null) {
			openCount++;
		}
		return db;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS spOptimizationRabbit ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
				+ " appPackageName TEXT, appName TEXT, appSize_device INTEGER, appSize_sdcard INTEGER, appVersionName TEXT, appVersionCode TEXT, appType TEXT, appUPdatedAt TEXT )");

		db.execSQL("CREATE TABLE table_cleandata(_id INTEGER PRIMARY KEY,cleansize LONG, cleandate LONG);");

		db.execSQL("CREATE TABLE table_pretect(_id INTEGER PRIMARY KEY,protect varchar(50));");

		db.execSQL("CREATE TABLE IF NOT EXISTS spOptimizationRabbitWidget"
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, widgetId INTEGER, iconList TEXT, iconColor TEXT, backgroundColor TEXT, lineType TEXT, lineColor TEXT, border TEXT, borderColor TEXT )");
		
		// table for widget icon types
		db.execSQL("CREATE TABLE IF NOT EXISTS spOptimizationRabbitIconTypeWidget" +
				"(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, widgetId INTEGER, iconType TEXT )");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any other pair of versions changes nothing.
		if (oldVersion == 1 && newVersion == 2) {
			// table for widget icon types, added in schema version 2
			db.execSQL("CREATE TABLE IF NOT EXISTS spOptimizationRabbitIconTypeWidget" +
					"(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, widgetId INTEGER, iconType TEXT )");
		}
	}

}
