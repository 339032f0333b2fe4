/*
 * Performs the actual deletions through the context passed to the constructor, not through this
 * class's own Activity context. The call-log methods query matching rows and delete them one by
 * one by _id. The SMS methods remove all rows of one type in a single call, and the Gmail method
 * clears a search-suggestion provider. openVendingSettings launches store screens and records in
 * vendingOpened whether the store itself was already opened.
 */
package com.kk.optimizationrabbit.clearhistory;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SearchRecentSuggestionsProvider;
import android.database.Cursor;
import android.net.Uri;
import android.provider.SearchRecentSuggestions;

/* 履歴の消去機能（全般） */
public class ClearHistory extends Activity {
	
	private Context context;
	/**
	 * Per instance, so it starts false again whenever a new ClearHistory is made;
	 * ClearHistoryMainActivity makes one in each onCreate.
	 */
	boolean vendingOpened = false;
	
	public ClearHistory(Context context){
		this.context = context;
	}
	
	/* 不在着信履歴の削除 */
	public void clearMissedCalls(){

		ContentResolver cr = context.getContentResolver();
		// A null projection returns all columns, so the _id column read below is present.
		Cursor calls = cr.query(android.provider.CallLog.Calls.CONTENT_URI, null, "type=3", null, null);

		// Each matching call entry gets its own delete call, keyed by its _id.
		while (calls.moveToNext()){
			long rowId = calls.getLong(calls.getColumnIndex("_id"));
			String where = "_id=" + rowId;
			cr.delete(android.provider.CallLog.Calls.CONTENT_URI, where, null);
		}
		calls.close();
	}
	
	/* 着信履歴の削除 */
	public void clearIncomingCalls(){
		
		ContentResolver cr = context.getContentResolver();
		Cursor calls = cr.query(android.provider.CallLog.Calls.CONTENT_URI, null, "type=1", null, null);

		while (calls.moveToNext()){
			long rowId = calls.getLong(calls.getColumnIndex("_id"));
			String where = "_id=" + rowId;
			cr.delete(android.provider.CallLog.Calls.CONTENT_URI, where, null);
		}
		calls.close();
	}	
	
	/* 発信履歴の削除 */
	public void clearOutgoingCalls(){
		
		ContentResolver cr = context.getContentResolver();
		Cursor calls = cr.query(android.provider.CallLog.Calls.CONTENT_URI, null, "type=2", null, null);

		while (calls.moveToNext()){
			long rowId = calls.getLong(calls.getColumnIndex("_id"));
			String where = "_id=" + rowId;
			cr.delete(android.provider.CallLog.Calls.CONTENT_URI, where, null);
		}
		calls.close();
	}	
	

	/* 送信済み SMS の削除 */
	public void clearOutgoingSms(){
		context.getContentResolver().delete(Uri.parse("content://sms"), "TYPE='2'", null);
	}


	/* 受信 SMS の削除 */
	public void clearIncomingSms(){
		context.getContentResolver().delete(Uri.parse("content://sms"), "TYPE='1'", null);
	}
	
	
	/* 下書き SMS の削除 */
	public void clearDraftSms(){
		context.getContentResolver().delete(Uri.parse("content://sms"), "TYPE='3'", null);
	}	
	
	
	/* 送信フェール SMS の削除 */
	public void clearFailedSms(){
		context.getContentResolver().delete(Uri.parse("content://sms"), "TYPE='5'", null);
	}	
	
	
	/* Gmail の検索履歴の消去 */
	public void clearSearchHistory(){
		SearchRecentSuggestions searchRecentSuggestions = new SearchRecentSuggestions(context, "com.google.android.gmail.SuggestionProvider", SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES);
		searchRecentSuggestions.clearHistory();
	}
	
	/* Google Play の設定画面を開く（初回はストア画面も開く）　*/
	public void openVendingSettings(){
		// The first call opens the store browser and then settings; later calls on the same
		// instance open only settings.
		if(!vendingOpened){
			Intent storeIntent = new Intent();
			storeIntent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
			context.startActivity(storeIntent);
			vendingOpened = true;
		}
		Intent settingsIntent = new Intent();
		settingsIntent.setClassName("com.android.vending", "com.google.android.finsky.activities.SettingsActivity");
		context.startActivity(settingsIntent);
	}
}
