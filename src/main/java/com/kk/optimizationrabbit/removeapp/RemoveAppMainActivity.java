/*
 * Screen that lists installed apps for removal, with storage totals, sort options and an uninstall
 * button. Every onResume shows a cancellable progress dialog and calls initAndScan, which starts
 * AppScanTask on a worker thread. The scan updates the database and calls reloadAppList, which
 * reads three sorted columns and starts AppLoadTask; its message reaches AppUpdateHandler on the
 * UI thread, which shows the list and closes the dialog. The package-level fields are shared with
 * those helper classes. The sort order picked from the menu drives both the database query and
 * which sort item is visible.
 */
package com.kk.optimizationrabbit.removeapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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
import com.kk.optimizationrabbit.appscan.InstallLocationChecker;
import com.kk.optimizationrabbit.appscan.PackageSizeReader;
import com.kk.optimizationrabbit.appscan.SizeFormatter;
import com.kk.optimizationrabbit.appscan.StorageInfo;
import com.kk.optimizationrabbit.database.AppInfoDao;
import com.brirovia.adlibs.admob.AdMob;

import java.util.ArrayList;
import java.util.List;

public class RemoveAppMainActivity extends Activity
implements AdapterView.OnItemClickListener
{
    // AdMob ----------------------------------
	/** AdMob */
	private AdMob adMob;

    /**
     * Menu item ids. The name and size sort entries share one branch in onOptionsItemSelected, and
     * onPrepareOptionsMenu shows only one of them at a time.
     */
    private final int	MENU_QUIT = 0;
    private final int	MENU_SORT_SIZE = 1;
    private final int	MENU_SORT_NAME = 2;
    private final int	MENU_PORTAL = 3;
    private final int	MENU_FEEDBACK = 4;

	// Used Instance Objects ------------------
	/** AppDatabase */
    AppInfoDao appDatabase;
    /** SizeFormatter */
    SizeFormatter sizeFormatter;
    /** PackageSizeReader */
    PackageSizeReader sizeReader;
    /** PackageManager */
    PackageManager packageManager;
    /** StorageInfo */
    private StorageInfo storageStats;
    /** Intent */
    Intent launcherIntent;
	/** InstallLocationChecker */
	InstallLocationChecker appInstallChecker;

	// UI Objects
	/** UninstallButton */
    private Button removeAppButton;
	/** ListView */
	ListView appListView;
	/** TextView */
	TextView installAppCountText;
	/** TextView */
	private TextView deviceTotalText;
	/** TextView */
	private TextView deviceFreeText;
	/** TextView */
	private TextView sdCardTotalText;
	/** TextView */
	private TextView sdCardFreeText;
	/** ProgressBar */
	private ProgressBar deviceProgressBar;
	/** ProgressBar */
	private ProgressBar sdCardProgressBar;
	/** ProgressDialog */
	ProgressDialog progressDialog;

	// Used statics ---------------------------
	static String[] appLabels;
	/**
	 * Filled by AppLoadTask with installed apps only, in display order; UninstallClickListener
	 * reads package names from here by list position.
	 */
	static String[] appPackageNames;
	static String[] appInstallLocations;

	// Used member variables
	/** List for display view */
	List<AppItem> appList = new ArrayList<AppItem>();
	/** SortOrder */
	private String sortOrder = "";
	/** LoopIndex */
	int loopIndex = 0;
	/** AppCount */
	int appCount = 0;
	/** Loading */
	volatile boolean loading = false;
	/** String[] */
	String[] appNameList;
	/** String[] */
	String[] appTypeList;
	/** String[] */
	String[] appPackageList;
	/** Drawable */
	Drawable appIcon;

    /**
     * Each task object is created once per activity, so AppLoadTask's synchronized run serializes
     * every load started through it.
     */
    private Runnable loadAppsTask = new AppLoadTask(this);

    /**
     * Created during construction on the UI thread, so with the no-argument Handler constructor
     * its messages are handled on that thread.
     */
    final Handler updateHandler = new AppUpdateHandler(this);
    private Runnable scanTask = new AppScanTask(this);

	/*************************************************************
	* AppList Reload
	* Method
	*************************************************************/
    public void reloadAppList()
	{
    	// Get Data
    	appNameList = appDatabase.getValuesSorted("appName", sortOrder);
    	// All three columns are read with the same sortOrder, which keeps entry k of each array
    	// aligned to one app, as AppLoadTask assumes.
    	appTypeList = appDatabase.getValuesSorted("appType", sortOrder);
    	appPackageList = appDatabase.getValuesSorted("appPackageName", sortOrder);

		try {
			// Blocks the calling thread for one second before the load starts; this runs on the
			// scan or sort thread, not the UI thread.
			Thread.sleep(1000);
		} catch(InterruptedException e) {}
		// A new thread starts on each call; a load that starts while loading is still set returns
		// without doing any work.
		new Thread(loadAppsTask).start();
	}

	/*************************************************************
	* AppList Init and Scan
	* Method
	*************************************************************/
    public void initAndScan()
	{
		// Recreated on every resume, along with the checker and the size reader, before the scan
		// thread uses them.
		appDatabase = new AppInfoDao(this);
		appInstallChecker = new InstallLocationChecker(this);
		sizeReader = new PackageSizeReader(this);
		// The MAIN plus LAUNCHER intent limits the scan to apps that have a launcher entry.
		launcherIntent = new Intent();
		launcherIntent.setAction(Intent.ACTION_MAIN);
		launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		packageManager = getPackageManager();

		// Started only after every field above is set, because AppScanTask reads packageManager,
		// launcherIntent, appDatabase and both helpers.
		new Thread(scanTask).start();
	}

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Display setting ---
        super.onCreate(savedInstanceState);
        // view setting
        setContentView(R.layout.remove_app_main);
		setTitle(getString(R.string.main_list_sub_remove_app));

		// Make Instance
        // Database
        appDatabase = new AppInfoDao(this);
		// sizeFormatter is created only here and is needed by AppLoadTask; appDatabase is set here
		// and again in initAndScan.
		sizeFormatter = new SizeFormatter(this);

	    // StorageInfo
		storageStats = new StorageInfo(this);
        removeAppButton = (Button)findViewById(R.id.removeApp);
		// The default order is by name; the menu switches between this and descending size on the
		// device.
		sortOrder = "appName ASC";

		//********************************************************
		// APPLICATION_LIST
		//********************************************************
		// Obtain ListView
		appListView = (ListView)findViewById(R.id.appListView);
		// Obtain TextView
		installAppCountText = (TextView)findViewById(R.id.installAppCount);
		// 内部ストレージ空き容量
		deviceTotalText = (TextView)findViewById(R.id.deviceExteranlMemoryTotal);
		// Storage figures are read once, in onCreate, and are not refreshed by the resume and
		// rescan path.
		deviceTotalText.setText(String.valueOf(storageStats.getDataTotalSpace()));
		deviceFreeText = (TextView)findViewById(R.id.deviceExteranlMemory);
		deviceFreeText.setText(String.valueOf(storageStats.getDataFreeSpace()));
		// 外部ストレージ空き容量
		sdCardTotalText = (TextView)findViewById(R.id.sdCardExteranlMemoryTotal);
		sdCardTotalText.setText(String.valueOf(storageStats.getExternalTotalSpace()));
		sdCardFreeText = (TextView)findViewById(R.id.sdCardExteranlMemory);
		sdCardFreeText.setText(String.valueOf(storageStats.getExternalFreeSpace()));
		// 内部ストレージ空き容量
		deviceProgressBar = (ProgressBar)findViewById(R.id.deviceProgressBar);
		deviceProgressBar.setMax(storageStats.getDataTotalSpaceUnits());
		// The bar shows used space: a total of 100 units with 30 free gives max 100 and progress
		// 70.
		deviceProgressBar.setProgress(storageStats.getDataTotalSpaceUnits()-storageStats.getDataFreeSpaceUnits());
		// 外部ストレージ空き容量
		sdCardProgressBar = (ProgressBar)findViewById(R.id.sdCardProgressBar);
		// The second bar uses the SpaceCode variants of the values, not the Space ones used by the
		// text above.
		sdCardProgressBar.setMax(storageStats.getExternalTotalSpaceCode());
		sdCardProgressBar.setProgress(storageStats.getExternalTotalSpaceCode()-storageStats.getExternalFreeSpaceCode());
		// Set Button Listener
        removeAppButton.setOnClickListener(new UninstallClickListener(this));

        //***************************************
        // AdMob
        //***************************************
        adMob = new AdMob(this);
        // The ad is configured, built and attached to the openxad layout; pause, resume and
        // destroy are passed on from the lifecycle methods below.
        adMob.set("ca-app-pub-0000000000000000/0000000000");
        adMob.buildAd();
        adMob.start((LinearLayout)findViewById(R.id.openxad));

    }

	/*************************************************************
	 * CreateOptionsMenu
	 * Method
	*************************************************************/
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// All five items are added once. The visibility of the two sort items is set in
		// onPrepareOptionsMenu each time the menu opens.
		menu.add(0, MENU_QUIT, 0, R.string.menu_quit).setIcon(android.R.drawable.ic_menu_revert);
		menu.add(0, MENU_SORT_NAME, 0, R.string.menu_sort_app_name).setIcon(android.R.drawable.ic_menu_sort_alphabetically);
		menu.add(0, MENU_SORT_SIZE, 0, R.string.menu_sort_app_size).setIcon(android.R.drawable.ic_menu_sort_by_size);
		menu.add(0, MENU_PORTAL, 0, R.string.menu_portal).setIcon(android.R.drawable.ic_menu_zoom);
		menu.add(0, MENU_FEEDBACK, 0, R.string.menu_feed).setIcon(android.R.drawable.ic_menu_send);

		return true;
	}

	/*************************************************************
	 * onDestroy
	 * Method
	*************************************************************/
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// AdMob
		adMob.destroy();
	}

	/*************************************************************
	 * ItemClickListener
	 * onItemClick
	*************************************************************/
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {

		// Tapping anywhere on a row flips its checkbox, which fires AppCheckChangeListener and
		// updates the item.
		CheckBox checkBox = (CheckBox) view.findViewById(R.id.appCheck);
		checkBox.setChecked(!checkBox.isChecked());
	}

	/*************************************************************
	 * OptionsItemSelected
	 * onOptionsItemSelected
	*************************************************************/
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		Intent intent = null;
		switch(item.getItemId()){
		case MENU_QUIT:
	        // 終了が選択された時
			intent = new Intent();
			intent.putExtra("AppFinishKey", "AppFINISH");
			setResult(RESULT_OK,  intent);
			finish();
			break;
		case MENU_SORT_NAME:
        case MENU_SORT_SIZE:
    		// Both sort items switch the order whichever one was tapped. Since only one is visible
    		// at a time, the tap matches the label that was shown.
    		if(this.sortOrder.equals("appName ASC"))
    		{
            	sortOrder = "appSize_device DESC";
    		}
    		else if(this.sortOrder.equals("appSize_device DESC"))
    		{
            	sortOrder = "appName ASC";
    		}
    		// Reloaded on its own thread, so the UI thread does not wait out reloadAppList.
    		new Thread(new Runnable() { public void run() { reloadAppList(); } }).start();
			break;
		case MENU_PORTAL:
			// Opens the portal URL stored in menu_protal_url in whatever app handles ACTION_VIEW.
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.menu_protal_url)));
			startActivity(intent);
			break;
		// Shows a cancellable dialog whose positive button opens a feedback mail and whose
		// negative button only closes it.
		case MENU_FEEDBACK:

	    	// Popup - Help
	        AlertDialog.Builder dialog = new AlertDialog.Builder(this);

		    //******************************************
	    // Dialog Setting
	    //******************************************
	     // Title
	    dialog.setTitle(R.string.menu_feed_title);
	    // ダイアログ本文
	    dialog.setMessage(R.string.menu_feed_message);
	    // ボタンの設定
	    dialog.setPositiveButton(R.string.brightness_setting_ok, new FeedbackDialogListener(this));
	    // ボタンの設定
	    dialog.setNegativeButton(R.string.app_dialog_negative,
	    		new DismissDialogListener(this));
	    // バックキーでダイアログが消える
	    dialog.setCancelable(true);
	    // ダイアログ開始
	    dialog.create().show();

	    break;
		default:
			// Unhandled ids go to the superclass; every handled id returns true below.
			return super.onOptionsItemSelected(item);
		}
			return true;
	}

	/*************************************************************
	 * RestartListener
	 * onRestart
	*************************************************************/
	@Override
	protected void onRestart()
	{
		super.onRestart();
	}

	/*************************************************************
	 * PauseListener
	 * onPause
	*************************************************************/
	@Override
	protected void onPause()
	{
		super.onPause();
        // AdMob
        adMob.pause();
	}

	/*************************************************************
	 * PrepareOptionsMenu
	 * onPrepareOptionsMenu
	*************************************************************/
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		super.onPrepareOptionsMenu(menu);

		// Hides the item for the current order so the menu offers only the other order; an order
		// that matches neither leaves both items visible.
		if(this.sortOrder.equals("appName ASC"))
		{
			menu.findItem(MENU_SORT_NAME).setVisible(false);
			menu.findItem(MENU_SORT_SIZE).setVisible(true);
		}
		else if(this.sortOrder.equals("appSize_device DESC"))
		{
			menu.findItem(MENU_SORT_SIZE).setVisible(false);
			menu.findItem(MENU_SORT_NAME).setVisible(true);
		}

		return true;
	}

	/*************************************************************
	 * ResumeListener
	 * onResume
	*************************************************************/
	@Override
	protected void onResume()
	{
		super.onResume();
		// A new dialog is created on each resume. AppUpdateHandler dismisses it once the list is
		// shown, and cancelling it finishes the activity.
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getString(R.string.app_data_reload));
		progressDialog.setCancelable(true);
		progressDialog.show();
		progressDialog.setOnCancelListener(new FinishOnCancelListener(this));

		// Each resume, including the return from the uninstall screen, rescans and reloads, so
		// apps that were removed drop out of the list.
		initAndScan();

        // AdMob
        adMob.resume();
}

	/*************************************************************
	 * StartListener
	 * onStart
	*************************************************************/
	@Override
	public void onStart()
	{
		super.onStart();
	}

	/*************************************************************
	 * StopListener
	 * onStop
	*************************************************************/
	@Override
	public void onStop()
	{
		super.onStop();
	}
}
