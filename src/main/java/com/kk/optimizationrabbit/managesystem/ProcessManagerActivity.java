/*
 * Lists running apps with their memory and lets the user kill them, protect or unprotect them, or
 * open their system details page. onCreate sets up the activity manager, memory info and ad. Each
 * onResume runs initViews, which finds the views, shows a spinner and starts LoadProcessesTask to
 * build the adapter and bind the listeners. Protected package names are kept in table_pretect in a
 * SQLite database that is opened and closed on each call. After each change the rows are reloaded
 * into processList, which the static processAdapter reads, and the menu listeners act on the
 * static selectedPackage.
 */
package com.kk.optimizationrabbit.managesystem;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.kk.optimizationrabbit.R;
import com.kk.optimizationrabbit.database.DatabaseHelper;
import com.kk.optimizationrabbit.managesystem.model.AppItem;
import com.kk.optimizationrabbit.managesystem.data.ActivityHelper;
import com.kk.optimizationrabbit.managesystem.data.AppListManager;
import com.kk.optimizationrabbit.managesystem.data.IconCache;
import com.brirovia.adlibs.admob.AdMob;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ProcessManagerActivity extends Activity {
    /** 包名：com.android.settings */
    private final String settingsPackage = "com.android.settings";
    /** Activity名：com.android.settings.InstalledAppDetails */
    private final String settingsDetailsActivity = "com.android.settings.InstalledAppDetails";
    /** 包名Extra的Key（android2.2）：pkg */
    private final String packageExtraKey = "pkg";
    /** 包名Extra的Key（其他旧版本）：com.android.settings.ApplicationPkgName */
    private final String packageNameExtraKey = "com.android.settings.ApplicationPkgName";
    /** 不被杀掉的包名：com.kk.optimizationrabbit */
    private final String selfPackage = "com.kk.optimizationrabbit";
	ListView listView;
	private  TextView memoryText;
	private  Button oneKeyButton;
	private  ImageView refreshButton;
	ProgressDialog progressDialog;
	CheckBox selectAll;
	private DatabaseHelper dbHelper;
	private SQLiteDatabase db;
	private AdMob adMob;
	DecimalFormat decimalFormat = new DecimalFormat("0.00");
	/**
	 * Read directly by ProcessListAdapter; replace it and call processAdapter.notifyDataSetChanged
	 * to redraw the rows.
	 */
	List<AppItem> processList = new ArrayList<AppItem>();
	public Boolean isActive = true;
	private static MemoryInfo memoryInfo;
	private PackageManager packageManager;
	/**
	 * The package that the menu listeners act on; it must be set before showProtectMenu or
	 * showUnprotectMenu runs.
	 */
	static String selectedPackage;
	static ActivityManager activityManager;
	static ProcessListAdapter processAdapter;
	IconCache iconCache;
	/**
	 * 方法名：killProcess
	 * 功能说明:杀掉packageName
	 * 返回值类型： void
	 */
	 final void killProcess(String packageName){
		 // Read before the kill so the freed memory can be shown as a difference.
		 long availMemoryBeforeKillProcess = getAvailMemory();
		 
		 // Its own package is never killed, but the list and memory text are still refreshed and a
		 // toast is still shown.
		 if(!packageName.equals(selfPackage)){
			// 杀掉packageName
			if(android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1){ // android2.2及以上系统，通过反射调用killBackgroundProcesses
				// Any failure of the reflective call is only printed, and the method goes on to
				// refresh and report.
				try {
					Class[] types = new Class[]{String.class};
					Method method = activityManager.getClass().getMethod("killBackgroundProcesses", types);
					method.invoke(activityManager, packageName);
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println("i have trouble");
				}
			}else{ // android2.2以下系统，调用restartPackage
				activityManager.restartPackage(packageName);
			}
		 }
		 
		 // 刷新列表
		 processList = new AppListManager(this).loadDisplayItems();
		 processAdapter.notifyDataSetChanged();
		// 计算杀掉后释放的内存，未释放时记为0
		long availMemoryAfterKillProcess = getAvailMemory();
		// Converts bytes to MB; e.g. 209715200 before and 220200960 after gives 10.00MB. A drop in
		// free memory is shown as 0.
		double sum_kill_memoryMB = (availMemoryAfterKillProcess - availMemoryBeforeKillProcess) / 1024.0 / 1024.0;
		if(sum_kill_memoryMB <= 0){
			sum_kill_memoryMB = 0.0;
		}
		// 额外刷新一次内存信息
		this.updateMemoryText();
		
		// 显示释放的内存
		String sumKillInfo = getResources().getString(R.string.manage_system_sum_kill);
		// The count is fixed at "1" because each call kills one package.
		String showText = String.format(sumKillInfo,"1",decimalFormat.format(sum_kill_memoryMB) + "MB");
		Toast.makeText(this, showText, Toast.LENGTH_SHORT).show();
	}
	/**
	 * 方法名：showAppDetails
	 * 功能说明:进入packageName的应用详细信息
	 * 返回值类型： void
	 */
	final void showAppDetails(String packageName){
		if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD){ // android2.3及以上：通过包名URI进入应用详细信息页面
			Uri packageURI = Uri.parse("package:" + packageName);
			Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,packageURI);
			// The explicit class name sends the intent to the settings app's details screen
			// instead of letting the system choose a handler.
			intent.setClassName(settingsPackage, "com.android.settings.applications.InstalledAppDetails");
			startActivity(intent);
		}else{ // android2.2及以下：旧的Activity，包名Extra的Key在2.2为pkg，其余为com.android.settings.ApplicationPkgName
			// 获取包名Extra的Key
			String key = packageNameExtraKey;
			if(android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.FROYO){
				key = packageExtraKey;
			}
			// 意图并启动
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setClassName(settingsPackage, settingsDetailsActivity);
			intent.putExtra(key, packageName);
			startActivity(intent);
		}
	}
	/**
	 * 方法名：isProtected
	 * 功能说明:查看packageName是否已保护
	 * 返回值类型： boolean
	 */
	final boolean isProtected(String packageName){
		boolean result;
		// Each call opens its own helper and connection and closes both before returning, so no
		// database stays open between calls.
		dbHelper = new DatabaseHelper(this, "spOptimizationRabbitManager.db", null, 2);
		db = dbHelper.getWritableDatabase();
		// 查询packageName是否已保护
		String sql = "select * from table_pretect where protect=?";
		Cursor cursor = db.rawQuery(sql, new String[]{packageName});
		// Any matching row counts as protected, so duplicate rows still give true.
		result = cursor.getCount() > 0;
		// 关闭游标、关掉db
		cursor.close();
		dbHelper.close();
		db.close();
		// 返回结果
		return result;
	}
	/**
	 * 方法名：protectPackage
	 * 功能说明:保护packageName
	 * 返回值类型： void
	 */
	final void protectPackage(String packageName){
		dbHelper = new DatabaseHelper(this, "spOptimizationRabbitManager.db", null, 2);
		db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("protect", packageName);
		// Inserts without checking for an existing row, so protecting twice leaves two rows.
		db.insert("table_pretect", null, values);
		values.clear();
		// 关掉db
		dbHelper.close();
		db.close();
		// 刷新列表
		processList = new AppListManager(this).loadDisplayItems();
		// The rows were reloaded just above and are redrawn here, so each row's protect mark
		// follows the database.
		processAdapter.notifyDataSetChanged();
	}
	/**
	 * 方法名：bindListeners
	 * 功能说明:为组件绑定监听
	 * 返回值类型： void
	 */
	final void bindListeners(){
		// 一键关闭
		oneKeyButton.setOnClickListener(new KillAllClickListener(this));
		// 长点击
		listView.setOnItemLongClickListener(new ProcessLongClickListener(this));
		// 点击
		listView.setOnItemClickListener(new ProcessItemClickListener(this));
		// 全选按钮
		selectAll.setOnCheckedChangeListener(new SelectAllListener(this));
		// 刷新
		refreshButton.setOnClickListener(new RefreshClickListener(this));
	}
	/**
	 * 方法名：unprotectPackage
	 * 功能说明:取消保护packageName
	 * 返回值类型： void
	 */
	final void unprotectPackage(String packageName){
		// 打开数据库
		dbHelper = new DatabaseHelper(this, "spOptimizationRabbitManager.db", null, 2);
		// The delete removes every row matching the package, so repeated protects are all undone
		// at once.
		db = dbHelper.getWritableDatabase();
		// 取消packageName的保护
		db.delete("table_pretect", "protect=?", new String[]{packageName});
		// 关掉db
		dbHelper.close();
		db.close();
		// 刷新列表
		processList = new AppListManager(this).loadDisplayItems();
		processAdapter.notifyDataSetChanged();
	}
	/**
	 * 方法名：refreshList
	 * 功能说明:刷新列表和内存显示信息---（刷新）
	 * 返回值类型： void
	 */
	final void refreshList(){
		// Refresh path: reloads the rows and also the free-memory text, which the protect and
		// unprotect paths leave unchanged.
		processList = new AppListManager(this).loadDisplayItems();
		processAdapter.notifyDataSetChanged();
		this.updateMemoryText();
	}
	/**
	 * 方法名：updateMemoryText
	 * 功能说明:刷新可用内存显示
	 * 返回值类型： void
	 */
	final void updateMemoryText(){
		activityManager.getMemoryInfo(memoryInfo);
		// availMem is in bytes; e.g. 524288000 shows as 500.00MB.
		double availableMemory = memoryInfo.availMem / 1024.0 / 1024.0;
		String availMemoryFormatInfo = decimalFormat.format(availableMemory) + "MB";
		memoryText.setText(availMemoryFormatInfo);
	}
	/**
	 * 方法名：getAvailMemory
	 * 功能说明:获取空闲内存资源
	 * 返回值类型： long
	 */
	final long getAvailMemory(){
		activityManager.getMemoryInfo(memoryInfo);
		// Returns raw bytes, unlike updateMemoryText, so killProcess can subtract two readings.
		return  memoryInfo.availMem;
	}
	/**
	 * 方法名：showProtectMenu
	 * 功能说明:展示选项列表：查看、保护、关闭
	 * 返回值类型： void
	 */
	final void showProtectMenu(){
		// The dialog's icon and title come from the selected package. If that package is no longer
		// installed, NameNotFoundException skips the dialog and a toast is shown instead. The item
		// order in longclickitem1 must match the cases in ProtectMenuListener.
		try {
			// 获取监听器
			ProtectMenuListener listener = new ProtectMenuListener(this);
			// 创建菜单
			new AlertDialog.Builder(this)
			.setIcon(packageManager.getApplicationIcon(selectedPackage))
			.setTitle(packageManager.getApplicationLabel(packageManager.getApplicationInfo(selectedPackage, PackageManager.GET_SHARED_LIBRARY_FILES)))
			.setItems(R.array.longclickitem1, listener)
			.create()
			.show();
		} catch (NameNotFoundException e) {
			// 提示用户：该应用已不存在
			Toast.makeText(this, R.string.manage_system_lookdetails_tip, Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}

	}
	/**
	 * 方法名：showUnprotectMenu
	 * 功能说明:展示选项列表：查看、取消保护、关闭
	 * 返回值类型： void
	 */
	final void showUnprotectMenu(){
		// Works like showProtectMenu but uses longclickitem2 and UnprotectMenuListener, whose
		// cases follow that array's order.
		try {
			// 获取监听器
			UnprotectMenuListener listener = new UnprotectMenuListener(this);
			// 创建菜单
			 new AlertDialog.Builder(this)
			.setIcon(packageManager.getApplicationIcon(selectedPackage))
			.setTitle(packageManager.getApplicationLabel(packageManager.getApplicationInfo(selectedPackage, PackageManager.GET_SHARED_LIBRARY_FILES)))
			.setItems(R.array.longclickitem2, listener)
			.create()
			.show();
		} catch (NameNotFoundException e) {
			// 提示用户：该应用已不存在
			Toast.makeText(this, R.string.manage_system_lookdetails_tip, Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manage_system_process_manager);
		// 注册Activity
		ActivityHelper.register(this);
		// 初始化内存信息相关对象
		activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// Must exist before updateMemoryText or getAvailMemory runs, since both fill this object
		// in place.
		memoryInfo = new MemoryInfo();
		
		// Create an ad.
        adMob = new AdMob(this);

        // Set the Ad Unit ID for the ad.
        adMob.set("YOUR_AD_UNIT_ID");

        // Build the ad.
        adMob.buildAd();

        LinearLayout layout = (LinearLayout)findViewById(R.id.openxad);

        // Start automatically showing the ad.
        adMob.start(layout); 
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
	public void showScanDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getString(R.string.manage_system_scanning));
		// Not cancelable, so it stays open until LoadProcessesTask dismisses it after loading.
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
	
	/**
	 * Same kill steps as killProcess but on a given manager, with no list refresh, memory check or
	 * toast.
	 */
	public void killProcessWith(String packageName,ActivityManager manager) {
			if(!packageName.equals(selfPackage)){
				// 杀掉packageName
				if(android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1){ // android2.2及以上系统，通过反射调用killBackgroundProcesses
					try {
						Class[] types = new Class[]{String.class};
						Method method = manager.getClass().getMethod("killBackgroundProcesses", types);
						method.invoke(manager, packageName);
					} catch (Exception e) {
						e.printStackTrace();
						System.out.println("i have trouble");
					}
				}else{ // android2.2以下系统，调用restartPackage
					manager.restartPackage(packageName);
				}
			}
	}

	@Override
	protected void onResume() {
	   super.onResume();
	   adMob.resume();
	   // Runs on every resume, so the list is scanned and rebuilt each time the screen returns to
	   // the front.
	   initViews();
	}

	public void initViews() {
		packageManager = getApplication().getPackageManager();
		memoryText = (TextView) findViewById(R.id.memoryvalue);
		oneKeyButton = (Button) findViewById(R.id.onekey);
		listView = (ListView) findViewById(R.id.listinfo);

		// selectAll
		selectAll = (CheckBox) findViewById(R.id.selectall);
		// Set before LoadProcessesTask binds its change listener, so on the first setup this does
		// not fire SelectAllListener.
		selectAll.setChecked(true);
		// 刷新
		refreshButton = (ImageView) findViewById(R.id.refersh);
		
		// The dialog must exist before the task runs, because the task dismisses it when done.
		showScanDialog();
		new  LoadProcessesTask(this).execute();
}
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
}
