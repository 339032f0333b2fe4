/*
 * Shows the apps that hold cached data and lets the user refresh the list, clean every cache at
 * once or open an app's system details. The first onResume clears the shared CacheRegistry and
 * starts CacheScanRunnable on a new thread. Scan progress and results come back through the two
 * Handler fields, which hold this activity and call updateHaveCache or showNoCache. List positions
 * index CacheRegistry directly, and the ad view follows the activity's lifecycle calls.
 */
package com.kk.optimizationrabbit.managesystem;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.kk.optimizationrabbit.R;
import com.kk.optimizationrabbit.managesystem.data.CacheHelper;
import com.kk.optimizationrabbit.managesystem.data.CacheRegistry;
import com.brirovia.adlibs.admob.AdMob;

import java.util.List;

public class CacheManagerActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{
    private ImageView cleanDataButton;
    private AdMob adMob;
    TextView noCacheText;
    TextView haveCacheText;
    ImageView refreshView;
    Button oneKeyButton;
    ListView cacheList;
    PackageManager packageManager;
    ApplicationInfo applicationInfo;
    List<ApplicationInfo> installedApps;
    CacheHelper cacheHelper;
    long appCacheSize;
    private AppCacheAdapter cacheAdapter;
    long scanTime;
    ViewGroup progressLayout;
    /**
     * Replaced with the current time each time the one-key clean is pressed.
     */
    long lastCleanTime = 100;
    public Boolean scanEnabled = true;
    ProgressDialog progressDialog = null;
    boolean scanCancelled = false;
    /**
     * Guards the scan so that it runs on the first onResume only; onResume also runs after
     * returning from details screens.
     */
    boolean loaded = false;
    /**
     * resultHandler holds a CacheHandler and scanHandler holds a CacheScanHandler.
     */
    Handler resultHandler = new CacheHandler(this);
    Handler scanHandler = new CacheScanHandler(this);
    
    /**
     * Sets up a determinate 0 to 100 horizontal dialog that back or outside taps cannot dismiss.
     * Its only way out is the negative button, which is handed to ScanCancelListener.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setMax(100);
        progressDialog.setProgress(0);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setButton(getResources().getString(R.string.app_dialog_negative), new ScanCancelListener(this));
    }
    
    /**
     * On API 9 and later it opens the standard application-details settings with a "package" URI.
     * Earlier releases launch the settings InstalledAppDetails component directly; the package
     * name goes under the extra key "pkg" on API 8 and under
     * "com.android.settings.ApplicationPkgName" below that.
     */
    private void openAppDetails(Context context, String packageName) {
        Intent intent = new Intent();
        final int apiLevel = Build.VERSION.SDK_INT;
        if (apiLevel >= Build.VERSION_CODES.GINGERBREAD)
        {
            Uri uri = Uri.fromParts("package", packageName, null);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(uri);
        } else
        {
            final String appPkgName = (apiLevel == Build.VERSION_CODES.FROYO ? "pkg"
                    : "com.android.settings.ApplicationPkgName");
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings",
                    "com.android.settings.InstalledAppDetails");
            intent.putExtra(appPkgName, packageName);
        }
        context.startActivity(intent);
    }
    
    private void findViews() {
        this.noCacheText = (TextView) this.findViewById(R.id.no_cache);
        this.haveCacheText = (TextView) this.findViewById(R.id.have_cache);
        this.refreshView = (ImageView) this.findViewById(R.id.re_fresh);
        // Refresh and one-key start disabled. showNoCache also turns one-key off when nothing is
        // cached.
        this.refreshView.setEnabled(false);
        this.oneKeyButton = (Button) this.findViewById(R.id.one_key);
        this.oneKeyButton.setEnabled(false);
        this.cleanDataButton = (ImageView) findViewById(R.id.clean_data);
        this.cacheList = (ListView) findViewById(R.id.cache_list);
        this.cacheAdapter = new AppCacheAdapter(this, this);
        this.cacheList.setAdapter(cacheAdapter);
        this.progressLayout = (ViewGroup) findViewById(R.id.progressLayout);
        this.progressLayout.setOnTouchListener(new PassThroughTouchListener(this));   
    }
    
    private void setListeners() {
        this.refreshView.setOnClickListener(this);
        this.oneKeyButton.setOnClickListener(this);
        this.cleanDataButton.setOnClickListener(this);
        this.cacheList.setOnItemLongClickListener(this);
        this.cacheList.setOnItemClickListener(this);        
    }
    
    /**
     * Hides the empty text and fills the summary format with the adapter's item count and its
     * total cache size, turned into readable units by Formatter.formatFileSize. It then redraws
     * the list.
     */
    final void updateHaveCache() {
        noCacheText.setVisibility(LinearLayout.GONE);
        haveCacheText.setVisibility(LinearLayout.VISIBLE);
        String haveCacheFormat = getResources().getString(
                R.string.manage_system_tv_havecache);
        long size = cacheAdapter.getTotalCacheSize();
        String cacheSize = Formatter.formatFileSize(this, size);
        haveCacheText.setText(String.format(haveCacheFormat, Integer
                .valueOf(cacheAdapter.getCount()), cacheSize));
        cacheAdapter.notifyDataSetChanged();
    }

    /**
     * Reuses haveCacheText to show the no-cache message and hides noCacheText, so only one summary
     * line is visible.
     */
    final void showNoCache() {
        oneKeyButton.setEnabled(false);
        haveCacheText.setVisibility(LinearLayout.VISIBLE);
        haveCacheText.setText(R.string.manage_system_tv_nocache);
        noCacheText.setVisibility(LinearLayout.GONE);
        cacheAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v)
    {
        // The ids are checked with separate ifs, and each view has a distinct id, so one click
        // runs one action.
        if (v.getId() == R.id.re_fresh)
        {
            // Empties the shared registry before the new scan thread starts, so the list is
            // rebuilt from nothing rather than added to.
            CacheRegistry.getInstance().clear();
            new Thread(new CacheScanRunnable(CacheManagerActivity.this))
            .start();
        }
        if (v.getId() == R.id.one_key)
        {
            // Shows the progress layout before ClearCacheTask starts, so the layout is visible
            // while the task runs.
            progressLayout.setVisibility(LinearLayout.VISIBLE);
            new ClearCacheTask(this).execute(new Integer[] { 0 });
            lastCleanTime = System.currentTimeMillis();
        }
        if (v.getId() == R.id.clean_data)
        {
            startActivity(new Intent(this, CleanDataActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manage_system_cache_manager);
        // The dialog and views must exist before setListeners attaches this activity to them.
        initProgressDialog();
        findViews();
        setListeners();
        adMob = new AdMob(this);
        adMob.set("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adMob.buildAd();
        // The ad is placed inside the layout with id openxad.
        adMob.start((LinearLayout) findViewById(R.id.openxad));
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The ad is released after the activity's own teardown.
        adMob.destroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id)
    {
        // The list position is used as an index into CacheRegistry, so the adapter's order must
        // match the registry's order.
        openAppDetails(this, CacheRegistry.getInstance().get(position).getPackageName());
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
            int position, long id)
    {
        openAppDetails(this, CacheRegistry.getInstance().get(position).getPackageName());
        // Returning true consumes the long press, so the normal click does not open the details too.
        return true;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // The ad is paused together with the activity and resumed in onResume.
        adMob.pause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        adMob.resume();
        if (!loaded)
        {
            loaded = true;
            scanTime = 0;
            noCacheText.setVisibility(LinearLayout.GONE);
            // The package manager is fetched before the scan thread is started.
            packageManager = getPackageManager();
            CacheRegistry.getInstance().clear();
            try
            {
                // A failure while starting the thread is printed and not rethrown, so the screen
                // stays open with no scan.
                new Thread(new CacheScanRunnable(CacheManagerActivity.this))
                        .start();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onStart()
    {
        super.onStart();

    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }
}
