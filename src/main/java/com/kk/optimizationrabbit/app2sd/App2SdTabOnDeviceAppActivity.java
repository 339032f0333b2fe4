/*
 * Lists the apps stored in device storage, with free and total data-storage figures and a bar of
 * used space. Unlike the other tabs, it starts its first load itself: onCreate shows a cancelable
 * spinner, and loadPackages runs the instance task loadTask on a new thread. Later reloads, sorts
 * and resumes use the static staticLoadTask, and reloads and resumes show a non-cancelable spinner
 * first. onResume reloads only while the static finishedLoading is set, and onDestroy clears it,
 * so a new instance starts from the load in onCreate.
 */
package com.kk.optimizationrabbit.app2sd;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kk.optimizationrabbit.R;
import com.kk.optimizationrabbit.ResourceLists;
import com.kk.optimizationrabbit.appscan.InstallLocationChecker;
import com.kk.optimizationrabbit.appscan.PackageSizeReader;
import com.kk.optimizationrabbit.appscan.SizeFormatter;
import com.kk.optimizationrabbit.appscan.StorageInfo;
import com.kk.optimizationrabbit.database.AppInfoDao;
import com.brirovia.adlibs.admob.AdMob;

import java.util.ArrayList;
import java.util.List;

public class App2SdTabOnDeviceAppActivity extends Activity {
  static AppInfoDao appDataStore;
  static InstallLocationChecker locationChecker;
  // Loading process
  static List<AppItem> appList = new ArrayList<AppItem>();
  static String[] appNames;
  static String[] packageNames;
  static String[] appSizes;
  static String[] appPaths;
  static String[] packagesToRecheck = null;
  static Integer[] iconIds;
  static TextView appCountView;
  static TextView notApplicationView;
  static TextView freeSpaceView;
  static TextView totalSpaceView;
  static StorageInfo memoryStats;
  static Drawable appIcon;
  static PackageSizeReader sizeReader;
  static SizeFormatter appSizeHelper;
  // Progress
  static ProgressDialog loadingDialog;
  static ProgressBar progressBar;
  static Context appContext;
  static GridView gridView;
  PackageManager pckManager;

  private AdMob adMob;
  static String sortOrder = "";
  static int listSize = 0;
  static boolean reloading = false;
  static boolean needsRefresh = false;
  static boolean dataLoading = false;
  /**
   * Gates the reload in onResume. Because it is static it outlives the instance, which is why
   * onDestroy resets it.
   */
  static boolean finishedLoading = false;
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    appContext = this;
    setContentView(R.layout.app_2_sd_tab);
    // Registers this instance so the main tab activity can call its instance method showAppDialog.
    ResourceLists.app2SdOnDeviceActivity = this;

    // Initialize required classes
    appDataStore = new AppInfoDao(this);
    locationChecker = new InstallLocationChecker(this);
    memoryStats = new StorageInfo(this);
    sizeReader = new PackageSizeReader(this);
    appSizeHelper = new SizeFormatter(this);
    
    // With listSize 0 this is an empty array, so packagesToRecheck is non-null before any load.
    if (listSize==0)  {
      packagesToRecheck = new String[listSize];
    }
    // Initialize sort order
    sortOrder = "appName ASC";

    TextView appTypeLabel = (TextView) findViewById(R.id.appTypeView);
    appTypeLabel.setText(getString(R.string.app_2_sd_to_sdcard));

    appCountView = (TextView) findViewById(R.id.appTypeNumberView);
    freeSpaceView = (TextView) findViewById(R.id.exteranlMemory);
    totalSpaceView = (TextView) findViewById(R.id.exteranlMemoryTotal);
    freeSpaceView.setText(String.valueOf(memoryStats.getDataFreeSpace()));
    totalSpaceView.setText(String.valueOf(memoryStats.getDataTotalSpace()));
    progressBar = (ProgressBar) findViewById(R.id.progressBar);
    progressBar.setMax(memoryStats.getDataTotalSpaceUnits());
    progressBar.setProgress(memoryStats.getDataTotalSpaceUnits() - memoryStats.getDataFreeSpaceUnits());
    notApplicationView = (TextView) findViewById(R.id.notApplication);
    gridView = (GridView) findViewById(R.id.gridView);
    
    // This first spinner can be cancelled, unlike the ones from showLoadingDialog, and its cancel
    // listener is given this activity.
    loadingDialog = new ProgressDialog(this);
    loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    loadingDialog.setMessage(getString(R.string.app_data_reload));
    loadingDialog.setCancelable(true);
    loadingDialog.show();
    loadingDialog.setOnCancelListener(new ActivityCancelListener(this));
    loadPackages();
    adMob = new AdMob(this);
    adMob.set("ca-app-pub-0000000000000000/0000000000");// publisher id
    adMob.buildAd();
    adMob.start((LinearLayout)findViewById(R.id.openxad));// banner ad layout
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    finishedLoading = false;
    // Guarded because the static field starts null; it holds whichever dialog was created last,
    // here or in showLoadingDialog.
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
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
    // False until something sets it, so a resume before that does not start a second load.
    if (finishedLoading) {
      reloading  = true;
      needsRefresh = true;
      showLoadingDialog();
      new Thread(staticLoadTask).start();
    }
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
   * Static handler from the no-argument constructor, bound to the looper of the thread that first
   * loads this class.
   */
  static final Handler updateHandler = new DeviceAppUpdateHandler();

  /**
   * Shared by reloadApps, the sort methods and onResume; each call starts a new thread over this
   * same object.
   */
  static Runnable staticLoadTask = new DeviceAppLoadTask();

  /**
   * Instance task given this activity; only loadPackages starts it.
   */
  private Runnable loadTask = new AppScanRunnable(this);

  final Handler loadHandler = new StartHandler(this);

  public static void showLoadingDialog() {
    loadingDialog = new ProgressDialog(appContext);
    loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    loadingDialog.setMessage(appContext.getString(R.string.app_data_reload));
    loadingDialog.setCancelable(false);
    loadingDialog.show();
  }

  /**
   * Same sequence as the reload in onResume, without the finishedLoading check.
   */
  static final void reloadApps() {
    reloading = true;
    needsRefresh = true;
    showLoadingDialog();
    new Thread(staticLoadTask).start();
  }
  
  /**
   * Switches to "appSize_device DESC" only from name order, then reruns the shared task without a
   * spinner.
   */
  static final void sortByAppSize() {
    if (sortOrder.equals("appName ASC")) {
      sortOrder = "appSize_device DESC";
    }
    new Thread(staticLoadTask).start();
  }
  
  static final void sortByAppName() {
    if (sortOrder.equals("appSize_device DESC")) {
      sortOrder = "appName ASC";
    }
    new Thread(staticLoadTask).start();
  }
  
  Intent launchIntent;
  
  // Package list loader
  public void loadPackages() {
    // Initialize required classes
    appDataStore = new AppInfoDao(this);
    locationChecker = new InstallLocationChecker(this);
    sizeReader = new PackageSizeReader(this);
    // Launcher intent
    launchIntent = new Intent();
    launchIntent.setAction(Intent.ACTION_MAIN);
    launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
    pckManager = getPackageManager();
    // Load the app list in the background
    new Thread(loadTask).start();
  }

  /**
   * Opens the multi-move dialog, reached from the main tab activity through ResourceLists; with no
   * title and a transparent window background, only the dialog's own layout shows.
   */
  final void showAppDialog() {
    // Create dialog
    final MultiSelectDialog dialog = new MultiSelectDialog(this);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    // Set a transparent background for the dialog
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    // Show the dialog on screen
    dialog.show();
  }

}
