/*
 * Launcher screen that lists seven tool rows and opens the matching tool screen when one is
 * tapped. onCreate fills the list from the parallel arrays in ResourceLists and registers itself
 * in ResourceLists.mainActivity. When the app database holds no packages of the onDevice, onSdCard
 * or DeviceOnly types, it saves the current ringer mode to the "pref" preferences and starts the
 * app scan. Child screens are opened for a result, and a result carrying AppFinishKey=AppFINISH
 * closes this screen as well. An AdMob banner follows the activity lifecycle through pause, resume
 * and destroy.
 */
package com.kk.optimizationrabbit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.kk.optimizationrabbit.appscan.AppScanner;
import com.kk.optimizationrabbit.database.AppInfoDao;
import com.brirovia.adlibs.admob.AdMob;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {
	/**
	 * Menu item ids; they must stay compile-time constants because onOptionsItemSelected uses them
	 * as switch case labels.
	 */
	private final int menuQuitId = 0;
	private final int menuPortalId = 1;
	private final int menuPrivacyId = 2;
	private final int menuFeedId = 3;
	private int[] iconResIds;
	private int[] rabbitResIds;
	private AppInfoDao storageHelper;
	private AppScanner appScanner;
	private String[] subtitles;
	private String[] titles;
	private AudioManager audioManager;
	private ListView listView;
	private AdMob adMob;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results without an intent are ignored; the request code is never checked, so any child
		// screen can trigger the finish.
		if(data != null) {
			// received signal from child Activity, need to finish
			if(data.getStringExtra("AppFinishKey").equals("AppFINISH")) {
				//remove the key from shared preference
				SharedPreferences.Editor editor = getSharedPreferences("pref", MODE_PRIVATE).edit();
				editor.remove("AppFinishKey");
				editor.commit();
				finish();
			}
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		listView = (ListView) findViewById(R.id.listView);
		List<MainListItem> values = new ArrayList<MainListItem>();
		// Static reference to this activity, held by ResourceLists until onDestroy.
		ResourceLists.mainActivity = this;
		iconResIds = ResourceLists.iconIds;
		rabbitResIds = ResourceLists.rabbitIconIds;
		titles = ResourceLists.mainTitles(this);
		subtitles = ResourceLists.mainSubtitles(this);
		// iconResIds sets the row count (seven), so titles, subtitles and rabbitResIds must have
		// at least that many entries, in the same order.
		for (int i = 0; i < iconResIds.length; ++i) {
			MainListItem item = new MainListItem();
			item.setIcon(getResources().getDrawable(iconResIds[i]));
			item.setTitle(titles[i]);
			item.setSubtitle(subtitles[i]);
			item.setSubIcon(getResources().getDrawable(rabbitResIds[i]));
			values.add(item);
		}
		// The resource id 0 is never used, because MainListAdapter.getView inflates its own row
		// layout.
		MainListAdapter adapter = new MainListAdapter(this,	0 , values);
		listView.setAdapter(adapter);
		listView.setScrollingCacheEnabled(false);
		storageHelper = new AppInfoDao(this);
		appScanner = new AppScanner();
		Intent startMain = new Intent();
		startMain.setAction("android.intent.action.MAIN");
		startMain.addCategory("android.intent.category.LAUNCHER");
		//when the DB holds no app data yet, store the ringer mode and start the scan
		if(storageHelper.findPackageNamesByType("onDevice").length == 0
				&& storageHelper.findPackageNamesByType("onSdCard").length == 0
				&& storageHelper.findPackageNamesByType("DeviceOnly").length == 0) {
			audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
			// Normal maps to mediaNormal and silent to mediaSilent; any other mode, such as
			// vibrate, maps to mediaVibrate.
			String ringerMode;
			if(audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL){
				ringerMode = "mediaNormal";
			}
			else if(audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT){
				ringerMode = "mediaSilent";
			}
			else{
				ringerMode = "mediaVibrate";
			}
			SharedPreferences.Editor editor = getSharedPreferences("pref", MODE_PRIVATE).edit();
			editor.putString("SOUND_PREF_KEY", ringerMode);
			// commit writes synchronously, so the preference is saved before start begins.
			editor.commit();
			// Runs only while all three package-type lookups come back empty, as on a first launch
			// before the scan has stored anything.
			appScanner.start(this);
		}
		listView.setOnItemClickListener(new MainListClickListener(this));
		
		adMob=new AdMob(this); //设置Context
		adMob.set("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		// The ad must be configured and built before start attaches it to the openxad layout.
		adMob.buildAd();
		
		adMob.start((LinearLayout)findViewById(R.id.openxad));//加载广告

		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		// Items appear in the order quit, portal, privacy policy, feedback, each tagged with its
		// id for the switch below.
		menu.add(Menu.NONE, menuQuitId , Menu.NONE, R.string.menu_quit)
		.setIcon(android.R.drawable.ic_menu_revert);
		menu.add(Menu.NONE, menuPortalId , Menu.NONE, R.string.menu_portal)
		.setIcon(android.R.drawable.ic_menu_zoom);
		menu.add(Menu.NONE, menuPrivacyId , Menu.NONE, R.string.menu_privacy_policy)
		.setIcon(android.R.drawable.ic_menu_view);
		menu.add(Menu.NONE, menuFeedId , Menu.NONE, R.string.menu_feed)
		.setIcon(android.R.drawable.ic_menu_send);
		return true;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		boolean ret = false;
		switch(item.getItemId()){
		case menuQuitId:
			finish();
			ret = true;
			break;
		case menuPortalId:
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.menu_protal_url)));
			startActivity(intent);
			ret = true;
			break;
		case menuPrivacyId: 
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/policy")));
			ret = true;
			break;
		case menuFeedId:
			// The feedback dialog's positive button opens the mail composer through
			// FeedbackClickListener, and its negative button just closes the dialog.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.menu_feed_title);
			builder.setMessage(R.string.menu_feed_message);
			builder.setPositiveButton(R.string.brightness_setting_ok, new FeedbackClickListener(this));
			builder.setNegativeButton(R.string.app_dialog_negative, new CancelClickListener(this));
			builder.setCancelable(true);
			builder.create().show();
			ret = true;
			break;
		default:
			// Unknown ids are handed to the framework, so its return value decides whether the
			// selection was consumed.
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Returning true means the menu is always shown, whatever the superclass decides.
		super.onPrepareOptionsMenu(menu);
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		adMob.pause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		adMob.resume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		adMob.destroy();
		// Clears the static slot set in onCreate so the destroyed activity is not kept reachable
		// through ResourceLists.
		ResourceLists.mainActivity = null;
	}
}
