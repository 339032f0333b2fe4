/*
 * Stores widget settings in the widget table, and icon types in the icon-type table, of the shared
 * database. The constructor opens the database through the DatabaseHelper singleton. Inserts and
 * deletes match on the widget id, and getWidgetValue reads one column for a widget.
 */
package com.kk.optimizationrabbit.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class WidgetDao {
	
	private SQLiteDatabase db;
	private DatabaseHelper helper;
	
	public WidgetDao(Context context) {

		helper = DatabaseHelper.getInstance(context);

		if (helper != null) {
			db = helper.getWritableDatabase();
		} else {
			db = null;
		}
	}
	
	public void deleteWidget(int widgetId) {
		// Removes every widget-table row with this id; rows in the icon-type table for the same id
		// are not touched here.
		db.delete(helper.widgetTable, "widgetId=?",
				new String[] { Integer.toString(widgetId) });
	}
	
	public void insertIconType(int widgetId, String iconType) {
		ContentValues values = new ContentValues();
		values.put("widgetId", widgetId);
		values.put("iconType", iconType);
		// Adds one row per call, so a widget with several icon types has one row for each.
		db.insert(helper.iconTypeWidgetTable, null, values);
	}
	
	public void insertWidget(int widgetId, String iconList,
			String iconColor, String backgroundColor,
			String lineType, String lineColor, String border) {
		
		ContentValues values = new ContentValues();
		values.put("widgetId", widgetId);
		values.put("iconList", iconList);
		values.put("iconColor", iconColor);
		values.put("backgroundColor", backgroundColor);
		values.put("lineType", lineType);
		values.put("lineColor", lineColor);
		values.put("border", border);
		// There is no parameter for it, so borderColor is always stored as an empty string.
		values.put("borderColor","");
		
		db.insert(helper.widgetTable, null, values);
	}
	
	public String getWidgetValue(int widgetId, String column) {
		String result = null;
		if (db != null) {
			Cursor c = db.query(helper.widgetTable, new String[] { "_id", column }, "widgetId = ?",
					new String[] { String.valueOf(widgetId) }, null, null, null);
			int rows = c.getCount();
			c.moveToFirst();
			for (int i = 0; i < rows; i++)
			{
				result = c.getString(1);
				c.moveToNext();
			}
			c.close();
		}
		return result;
	}

}
