package com.kk.optimizationrabbit.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Stand-in for the phone's call log provider (authority "call_log") and SMS provider (authority
 * "sms"), which Robolectric does not have. One instance per authority keeps its rows, each with
 * "_id" and "type", in an in-memory table; any path under the authority reaches that table.
 * A run or test registers it with Robolectric.setupContentProvider(PhoneHistoryProvider.class,
 * "call_log") and (..., "sms").
 */
public class PhoneHistoryProvider extends ContentProvider {
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE rows (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER)");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return db.query("rows", projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(uri, db.insert("rows", null, values));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return db.delete("rows", selection, selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return db.update("rows", values, selection, selectionArgs);
	}

	/**
	 * Always null here; the platform call log and SMS providers return a MIME type.
	 */
	@Override
	public String getType(Uri uri) {
		return null;
	}
}
