/*
 * Lists the apps installed on the SD card, with free and total external-storage figures and a bar
 * of used space. State lives in static fields, so the tab host's static reload and sort calls and
 * the shared loadTask can reach it. Nothing loads in onCreate. Every onResume, like reloadApps,
 * shows a non-cancelable spinner and runs loadTask on a new thread. The sort methods change
 * sortOrder and rerun the task without a spinner. The multi-move dialog is opened through the
 * instance registered in ResourceLists.
 */
package com.kk.optimizationrabbit.app2sd;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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

public class App2SdTabOnSdcardAppActivity extends Activity {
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
  static SizeFormatter appSizeHelper;
  static Drawable appIcon;
  static PackageSizeReader sizeReader;
  // Progress
  static ProgressDialog loadingDialog;
  static ProgressBar progressBar;
  static Context appContext;
  static GridView gridView;
  private AdMob adMob;
  /**
   * Toggles between "appName ASC" and "appSize_sdcard DESC"; the size key differs from the device
   * tabs' "appSize_device DESC".
   */
  static String sortOrder = "";
  static int listSize = 0;
  static boolean reloading = false;
  static boolean needsRefresh = false;
  static boolean dataLoading = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.app_2_sd_tab);
    // Must be set before onResume, since showLoadingDialog builds its dialog from this static
    // context.
    appContext = this;
    ResourceLists.app2SdOnSdcardActivity = this;

    // Initialize required classes
    appDataStore = new AppInfoDao(this);
    locationChecker = new InstallLocationChecker(this);
    memoryStats = new StorageInfo(this);
    sizeReader = new PackageSizeReader(this);
    appSizeHelper = new SizeFormatter(this);
    if (listSize==0)  {
      packagesToRecheck = new String[listSize];
    }
    // Initialize sort order
    sortOrder = "appName ASC";

    TextView appTypeLabel = (TextView) findViewById(R.id.appTypeView);
    appTypeLabel.setText(getString(R.string.app_2_sd_to_device));
    
    appCountView = (TextView) findViewById(R.id.appTypeNumberView);
    freeSpaceView = (TextView) findViewById(R.id.exteranlMemory);
    totalSpaceView = (TextView) findViewById(R.id.exteranlMemoryTotal);
    // External-storage values here, not data storage: max is total and progress is total minus
    // free, so 64 total and 16 free give 48 of 64.
    freeSpaceView.setText(String.valueOf(memoryStats.getExternalFreeSpace()));
    totalSpaceView.setText(String.valueOf(memoryStats.getExternalTotalSpace()));
    progressBar = (ProgressBar) findViewById(R.id.progressBar);
    progressBar.setMax(memoryStats.getExternalTotalSpaceCode());
    progressBar.setProgress(memoryStats.getExternalTotalSpaceCode() - memoryStats.getExternalFreeSpaceCode());
    notApplicationView = (TextView) findViewById(R.id.notApplication);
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
      // Reloads on every resume, the first one after onCreate included, which is how the list is
      // first filled.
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

  static final Handler updateHandler = new SdcardAppUpdateHandler();

  /**
   * Static and shared, so every thread started here runs this same Runnable object.
   */
  private static Runnable loadTask = new SdcardAppLoadTask();

  /**
   * Called by the main tab activity's reload item; the same steps as onResume.
   */
  static final void reloadApps() {
    reloading = true;
    needsRefresh = true;
    showLoadingDialog();
    new Thread(loadTask).start();
  }

  public static void showLoadingDialog() {
    // A new dialog per call; the static field is overwritten, so only the newest dialog stays
    // reachable.
    loadingDialog = new ProgressDialog(appContext);
    loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    loadingDialog.setMessage(appContext.getString(R.string.app_data_reload));
    loadingDialog.setCancelable(false);
    loadingDialog.show();
  }

  /**
   * Changes order only from name order; a repeated call keeps size order and just reruns the task.
   */
  static final void sortByAppSize() {
    if (sortOrder.equals("appName ASC")) {
      sortOrder = "appSize_sdcard DESC";
    }
    new Thread(loadTask).start();
  }
  
  /**
   * Switches back only from "appSize_sdcard DESC" and reruns the task either way.
   */
  static final void sortByAppName() {
    if (sortOrder.equals("appSize_sdcard DESC")) {
      sortOrder = "appName ASC";
    }
    new Thread(loadTask).start();
  }

  /**
   * Opened by the main tab activity through ResourceLists; with no title and a transparent window,
   * only the dialog's own layout shows.
   */
  final void showAppDialog() {
    // Create dialog
    final AppSelectDialog dialog = new AppSelectDialog(this);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    // Set a transparent background for the dialog
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    // Show the dialog on screen
    dialog.show();
  }
}
