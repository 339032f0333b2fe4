/*
 * Hosts the history-clearing screen: it builds one checkable row per icon and label resource pair,
 * shows storage usage as text and a progress bar, and wires up the clear button, the menu and the
 * ad. Static fields such as APPcontext, MyHistory, HistoryList, optionIds, message and selectAll
 * are the shared state that ClearButtonListener and ConfirmDeleteListener read, so onCreate must
 * run before either listener fires. The clear button builds message, showConfirmDialog displays
 * it, and the positive button runs the deletions.
 */
package com.kk.optimizationrabbit.clearhistory;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kk.optimizationrabbit.R;
import com.kk.optimizationrabbit.ResourceLists;
import com.brirovia.adlibs.admob.AdMob;

import java.util.ArrayList;
import java.util.List;

public class ClearHistoryMainActivity extends Activity implements  AdapterView.OnItemClickListener {
	private ProgressBar progressBar;
	/**
	 * Set in onCreate to the latest instance; the static dialog and listener code use it as their
	 * Context.
	 */
	static Context APPcontext;
	private TextView exteranlMemory;
	private TextView exteranlMemoryTotal;
	private static StorageInfo storageInfo;
	static ClearHistory MyHistory;
	private Button clearButton;
	static ProgressDialog progressDialog;
	static String message = "";
	static boolean selectAll = false;
	static ListView HistoryList;
	private int totalMemory, freeMemory;

	private String availableLabel = "";
	private String totalLabel = "";

	private List<HistoryItem> items = new ArrayList<HistoryItem>();

	/**
	 * These are constant values 0, 1, 3 and 4, used both as menu item IDs and as switch labels, so
	 * they must stay distinct.
	 */
	private final int menuQuit = Menu.NONE;
	private final int menuDetail = Menu.FIRST;
	private final int menuPortal = Menu.FIRST + 2;
	private final int menuFeed = Menu.FIRST + 3;
		
	//Optionの画像とテキスト
	static int[] optionIds;
	private static String[] optionLabels;

	/** 広告 */
	private AdMob adView;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.clear_history_main);
		setTitle(getString(R.string.main_list_sub_clear_history));

		// Assigned before any listener can run, since showConfirmDialog and ConfirmDeleteListener
		// depend on it.
		APPcontext = this;
		
		storageInfo = new StorageInfo(this);
		MyHistory = new ClearHistory(this);
		HistoryList = (ListView) this.findViewById(R.id.appHistoryList);

		//historyファイルのアイコンとテキスト
		optionIds = ResourceLists.clearHistoryIconIds;
		optionLabels = ResourceLists.clearHistoryTitles(this);

		// optionLabels[i] is read for every index of optionIds, so the label array needs at least
		// as many entries as the icon array.
		for (int i = 0; i < optionIds.length; i++) {
			HistoryItem item = new HistoryItem();
			item.setIcon(getResources().getDrawable(optionIds[i]));
			item.setLabel(optionLabels[i]);
			item.setChecked(false);
			item.setEnabled(false);
			items.add(item);
		}

		// The adapter shares this items list, so the HistoryItem objects it binds are the same
		// ones filled above.
		HistoryAdapter adapter = new HistoryAdapter(this, 0, items);
		HistoryList.setAdapter(adapter);
		HistoryList.setScrollingCacheEnabled(false);
		HistoryList.setFastScrollEnabled(true);
		HistoryList.setOnItemClickListener(this);

		exteranlMemory = (TextView) findViewById(R.id.exteranlMemory);
		exteranlMemoryTotal = (TextView) findViewById(R.id.exteranlMemoryTotal);

		// Must follow the two findViewById calls above, since refreshMemoryInfo writes into those
		// TextViews.
		refreshMemoryInfo();

		// 履歴消去ボタン
		clearButton = (Button) findViewById(R.id.historyClear);
		clearButton.setOnClickListener(new ClearButtonListener(this));

		/** 広告追加 */
		adView = new AdMob(this);
		adView.set("ca-app-pub-0000000000000000/0000000000");
		adView.buildAd();
		LinearLayout layout = (LinearLayout) findViewById(R.id.openxad);
		adView.start(layout);
	}

	/**
	 * Static so listeners can call it without an instance; it takes its context and message from
	 * the static fields. The positive button runs ConfirmDeleteListener, while the negative button
	 * and cancelling only close the dialog.
	 */
	public static void showConfirmDialog() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(APPcontext);
		alertDialog.setTitle(APPcontext.getString(R.string.clear_history_dialog_title));
		alertDialog.setMessage(message);
		alertDialog.setPositiveButton(APPcontext.getString(R.string.app_dialog_positive), new ConfirmDeleteListener());
		alertDialog.setNegativeButton(APPcontext.getString(R.string.app_dialog_negative), new CancelListener());
		alertDialog.setCancelable(true);
		alertDialog.create().show();
	}

	/* ブラウザ関連履歴を削除*/
	static void clearBrowserHistory(Context context) {
		Browser.clearHistory(context.getContentResolver());
	}

	/* メモリー情報 */
	public void refreshMemoryInfo() {
		availableLabel = storageInfo.getAvailableStorageLabel();
		totalLabel = storageInfo.getTotalStorageLabel();
		exteranlMemory.setText(String.valueOf(availableLabel));
		exteranlMemoryTotal.setText(String.valueOf(totalLabel));

		// The bar shows used space: max is the total and progress is total minus free. For
		// example, a total of 8000 with 3000 free shows 5000 of 8000.
		totalMemory = storageInfo.getTotalStorageValue();
		freeMemory = storageInfo.getAvailableStorageValue();

		//プログレスバー
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setMax(totalMemory);
		progressBar.setProgress(totalMemory - freeMemory);
	}

	/* メニュー作成処理 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, menuQuit, Menu.NONE, R.string.menu_quit).setIcon(android.R.drawable.ic_menu_revert);
		menu.add(Menu.NONE, menuDetail, Menu.NONE, R.string.menu_detail).setIcon(android.R.drawable.ic_menu_help);
		menu.add(Menu.NONE, menuPortal, Menu.NONE, R.string.menu_portal).setIcon(android.R.drawable.ic_menu_zoom);
		menu.add(Menu.NONE, menuFeed, Menu.NONE, R.string.menu_feed).setIcon(android.R.drawable.ic_menu_send);
		
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		/** 広告 */
		adView.destroy();
	}


	/**
	 * A tap anywhere on the row toggles its checkbox, which updates the HistoryItem through
	 * CheckChangeListener.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		((CheckBox) view.findViewById(R.id.historyCheck)).toggle();

		// 10 番目の項目は Google Play の設定を開く
		if (position == 9) {
			// Runs after the toggle, so this row's checkbox also changes state.
			MyHistory.openVendingSettings();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		AlertDialog.Builder alertDialog;
		Intent intent;
		switch (item.getItemId()) {
		// Returns a result extra to the caller before finishing.
		case menuQuit:
			Intent data = new Intent();
			data.putExtra("AppFinishKey", "AppFINISH");
			setResult(RESULT_OK, data);
			// 本体終了処理を呼び出して終了
			finish();
			break;
		case menuDetail:
			View view = LayoutInflater.from(this).inflate(R.layout.clear_history_detail_dialog, null);
			new AlertDialog.Builder(this)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(getString(R.string.clear_history_detail_title))
					.setView(view)
					.create().show();
			break;
		case menuPortal:
			Uri uri = Uri.parse(getString(R.string.menu_protal_url));
			intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
			break;
		case menuFeed:
			alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle(R.string.menu_feed_title);
			alertDialog.setMessage(R.string.menu_feed_message);
			alertDialog.setPositiveButton(R.string.brightness_setting_ok, new FeedbackMailListener(this));
			alertDialog.setNegativeButton(R.string.app_dialog_negative, new FeedbackCancelListener(this));
			alertDialog.setCancelable(true);
			alertDialog.create().show();
			break;
		// Unknown IDs go to the framework; the handled IDs break out and return true.
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
		/** 広告 */
		adView.pause();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		/** 広告 */
		adView.resume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
