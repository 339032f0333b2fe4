/*
 * Shows the apps that stay in device storage, with free and total data-storage figures and a bar
 * of used space. All state sits in static fields, so the tab host's static sort and reload calls,
 * the shared loadTask and updateHandler can reach it without an instance. No load starts in
 * onCreate. Each onResume, reloadApps, sortByAppSize and sortByAppName starts loadTask on a new
 * thread, and the resume and reload paths first raise a non-cancelable spinner. Sorting changes
 * only sortOrder before rerunning that task.
 */
package com.kk.optimizationrabbit.app2sd;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kk.optimizationrabbit.R;
import com.kk.optimizationrabbit.ResourceLists;
import com.kk.optimizationrabbit.appscan.InstallLocationChecker;
import com.kk.optimizationrabbit.appscan.SizeFormatter;
import com.kk.optimizationrabbit.appscan.StorageInfo;
import com.kk.optimizationrabbit.database.AppInfoDao;
import com.brirovia.adlibs.admob.AdMob;

import java.util.ArrayList;
import java.util.List;

public class App2SdTabDeviceOnlyAppActivity extends Activity {
  static AppInfoDao appDataStore;
  static InstallLocationChecker locationChecker;
  /**
   * Static, so the list outlives a single activity instance; onCreate does not clear it, so a
   * recreated activity keeps the previous contents until the next load.
   */
  static List<AppItem> appList = new ArrayList<AppItem>();
  static ProgressDialog loadingDialog;
  static String[] appNames;
  static String[] packageNames;
  static String[] appSizes;
  static String[] appPaths;
  // Rows read from the database by the refresh task, before uninstalled packages are dropped
  static String[] dbNames;
  static String[] dbPackages;
  static Integer[] dbSizes;
  static boolean notInstalled = false;
  static String[] packagesToRecheck = null;
  static Integer[] iconIds;
  static TextView appCountView;
  static TextView freeSpaceView;
  static TextView totalSpaceView;
  static StorageInfo memoryStats;
  static ProgressBar progressBar;
  static Context appContext;
  static GridView gridView;
  static Drawable appIcon;
  static SizeFormatter appSizeHelper;
  /**
   * Holds one of exactly two strings, "appName ASC" or "appSize_device DESC". The sort methods
   * switch only on an exact match, so any other value would make both of them leave it unchanged.
   */
  static String sortOrder = "";
  private AdMob adMob;
  static int listSize = 0;
  static boolean reloading = false;
  static boolean needsRefresh = false;
  static boolean dataLoading = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Assigned before anything else because showLoadingDialog builds its dialog from this static
    // context.
    appContext = this;
    setContentView(R.layout.app_2_sd_tab);
    ResourceLists.app2SdDeviceOnlyActivity = this;

    // Initialize required classes
    appDataStore = new AppInfoDao(this);
    locationChecker = new InstallLocationChecker(this);
    memoryStats = new StorageInfo(this);
    appSizeHelper = new SizeFormatter(this);
    // With listSize 0 this is an empty array, so packagesToRecheck is non-null before the first
    // load.
    if (listSize==0)  {
      packagesToRecheck = new String[listSize];
    }
    // Initialize sort order
    sortOrder = "appName ASC";

    TextView appTypeLabel = (TextView) findViewById(R.id.appTypeView);
    appTypeLabel.setText(getString(R.string.app_2_sd_to_device_only));
    
    appCountView = (TextView) findViewById(R.id.appTypeNumberView);
    freeSpaceView = (TextView) findViewById(R.id.exteranlMemory);
    totalSpaceView = (TextView) findViewById(R.id.exteranlMemoryTotal);
    // Used space is drawn as progress: max is total units and progress is total minus free, so 100
    // total and 30 free units show 70 of 100.
    freeSpaceView.setText(String.valueOf(memoryStats.getDataFreeSpace()));
    totalSpaceView.setText(String.valueOf(memoryStats.getDataTotalSpace()));
    progressBar = (ProgressBar) findViewById(R.id.progressBar);
    progressBar.setMax(memoryStats.getDataTotalSpaceUnits());
    progressBar.setProgress(memoryStats.getDataTotalSpaceUnits() - memoryStats.getDataFreeSpaceUnits());
    gridView = (GridView) findViewById(R.id.gridView);

    adMob = new AdMob(this);
    adMob.set("ca-app-pub-0000000000000000/0000000000");// publisher id
    adMob.buildAd();
    adMob.start((LinearLayout)findViewById(R.id.openxad));// banner ad layout
  }
  
  @Override
  protected void onDestroy() {
    super.onDestroy();
    adMob.destroy();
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
      // Runs on every resume, the first one after onCreate included, which is how the list is
      // first loaded; the spinner is shown before the thread starts.
      reloading  = true;
      needsRefresh = true;
      showLoadingDialog();
      new Thread(loadTask).start();
    adMob.resume();
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  /**
   * Built by the no-argument Handler constructor during class initialisation, so it is bound to
   * the looper of the thread that first loads this class.
   */
  static final Handler updateHandler = new UpdateHandler();

  /**
   * One Runnable object is shared by every thread started here, so overlapping reloads and sorts
   * run the same object at the same time.
   */
  private static Runnable loadTask = new DeviceOnlyRefreshRunnable();

  // Multi-move is not offered for device-only apps
  static final void showAppDialog() {
  }

  /**
   * Same steps as onResume, called by the main tab activity's reload menu item.
   */
  static final void reloadApps() {
    reloading = true;
    needsRefresh = true;
    showLoadingDialog();
    new Thread(loadTask).start();
  }

  public static void showLoadingDialog() {
    // Creates a new dialog on each call and overwrites the static reference, so only the latest
    // dialog stays reachable through loadingDialog.
    loadingDialog = new ProgressDialog(appContext);
    loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    loadingDialog.setMessage(appContext.getString(R.string.app_data_reload));
    loadingDialog.setCancelable(false);
    loadingDialog.show();
  }

  /**
   * Switches to size order only from name order, so a repeated call keeps size order; the task
   * reruns without a spinner either way.
   */
  static final void sortByAppSize() {
    if (sortOrder.equals("appName ASC")) {
      sortOrder = "appSize_device DESC";
    }
    new Thread(loadTask).start();
  }
  
  /**
   * Mirror of sortByAppSize: it switches back only from size order and always reruns the task.
   */
  static final void sortByAppName() {
    if (sortOrder.equals("appSize_device DESC")) {
      sortOrder = "appName ASC";
    }
    new Thread(loadTask).start();
  }
}
