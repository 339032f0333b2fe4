/*
 * Covers the dashboard tab and the one-key optimize flow. setUp clears the static optimizing flag,
 * sets 512 MiB free memory and registers StatFs figures for internal and external storage, so the
 * dashboard reads fixed numbers. Helpers reach into the views: field reads private fields by
 * reflection, find walks the view tree for the first view of a type, and pending counts a refresh
 * task's callbacks queued on the main looper. The optimize tests check process kills, cache
 * cleared, the stored record, and that a second optimize is refused until the progress screen is
 * gone.
 */
package com.kk.optimizationrabbit.managesystem;

import static com.kk.optimizationrabbit.managesystem.Phone.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kk.optimizationrabbit.R;
import com.kk.optimizationrabbit.managesystem.data.SystemStatsReader;
import com.kk.optimizationrabbit.managesystem.view.MemoryOptimizeView;
import com.kk.optimizationrabbit.managesystem.view.SystemOptimizeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Jobs 1 and 2: the dashboard tab and one-key optimize. */
@RunWith(RobolectricTestRunner.class)
public class SystemOptimizeTest {

	@Before
	public void setUp() throws Exception {
		// Static, and optimize is refused while it is set, so each test starts with it cleared.
		SystemOptimizeActivity.optimizing = false;
		freeMemory(512L << 20);
		// Internal storage: 1000 total, 250 free and 250 available blocks of
		// ShadowStatFs.BLOCK_SIZE; the ROM figures below are these times block size in KiB.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 250, 250);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// External storage: 400 blocks with 100 available, so 300 used.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 400, 100, 100);
	}

	private SystemOptimizeActivity dashboard() {
		return Robolectric.buildActivity(SystemOptimizeActivity.class,
				new Intent(app(), SystemOptimizeActivity.class)).setup().get();
	}

	private static Object field(Object o, String name) throws Exception {
		// getDeclaredField looks only at the object's own class, so the field must be declared on
		// the runtime class, not a superclass.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/**
	 * Depth-first search that returns the root itself if it matches, else the first match among
	 * children, or null.
	 */
	private static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** How many refreshes of the given task wait on the main looper. */
	private static int pending(Class<?> task) throws Exception {
		// The queue keeps messages as a linked list from mMessages through each Message.next; both
		// are private, hence reflection.
		Field head = MessageQueue.class.getDeclaredField("mMessages"), next = Message.class.getDeclaredField("next");
		head.setAccessible(true);
		next.setAccessible(true);
		int n = 0;
		for (Message m = (Message) head.get(Looper.getMainLooper().getQueue()); m != null; m = (Message) next.get(m)) {
			// Counts callbacks whose class is exactly the task, so subclasses and other runnables
			// are not counted.
			n += m.getCallback() != null && m.getCallback().getClass() == task ? 1 : 0;
		}
		return n;
	}

	@Test
	public void tabHostIsCreatedOnce() {
		final List<Activity> created = new ArrayList<Activity>();
		app().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			public void onActivityCreated(Activity a, Bundle b) { created.add(a); }
			public void onActivityStarted(Activity a) {}
			public void onActivityResumed(Activity a) {}
			public void onActivityPaused(Activity a) {}
			public void onActivityStopped(Activity a) {}
			public void onActivitySaveInstanceState(Activity a, Bundle b) {}
			public void onActivityDestroyed(Activity a) {}
		});
		ManageSystemMainActivity main = Robolectric.buildActivity(ManageSystemMainActivity.class).setup().get();
		// The same instance created twice would appear twice in the list.
		assertEquals(1, Collections.frequency(created, main));
	}

	@Test
	public void eachViewRunsOneRefreshChain() throws Exception {
		View root = dashboard().getWindow().getDecorView();
		MemoryOptimizeView memory = find(root, MemoryOptimizeView.class);
		SystemOptimizeView system = find(root, SystemOptimizeView.class);
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 400, Bitmap.Config.ARGB_8888));
		Class<?> memoryTask = Class.forName("com.kk.optimizationrabbit.managesystem.view.MemoryRefreshTask");
		Class<?> systemTask = Class.forName("com.kk.optimizationrabbit.managesystem.view.OptimizeViewRefreshTask");
		for (int pass = 0; pass < 2; pass++) {
			// Several draws (layout passes and the like) leave one refresh scheduled per view.
			for (int i = 0; i < 3; i++) {
				memory.draw(canvas);
				system.draw(canvas);
			}
			// Waits until each view has queued its refresh task.
			until(() -> pending(memoryTask) > 0 && pending(systemTask) > 0);
			// The short wait lets any extra refresh still being posted show up before exactly one
			// is counted.
			Thread.sleep(200);
			assertEquals(1, pending(memoryTask));
			assertEquals(1, pending(systemTask));
			// 3 s later the figures are read again; the redraw schedules the next refresh.
			freeMemory((256L << 20) * (pass + 1));
			// Advancing the looper clock 3 s runs the pending refresh; availMemory is kept in KiB,
			// so 256 MiB gives 262144 on pass 0 and 524288 on pass 1.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			assertEquals((256L << 20) * (pass + 1) >> 10, field(memory, "availMemory"));
		}
	}

	@Test
	public void batteryFrameBetweenDensities2And3TakesTheLargeSize() throws Exception {
		final List<Integer> widths = new ArrayList<Integer>();
		// This canvas records bitmap widths instead of drawing, showing which battery frame size
		// was chosen.
		Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 800, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
				widths.add(bitmap.getWidth());
			}
		};
		// density is static, so it is saved and put back for other tests.
		float density = ManageSystemMainActivity.density;
		ManageSystemMainActivity.density = 2.625f;
		find(dashboard().getWindow().getDecorView(), MemoryOptimizeView.class).draw(canvas);
		ManageSystemMainActivity.density = density;
		// Exactly one bitmap is drawn, 1055 pixels wide, at density 2.625.
		assertEquals(Arrays.asList(1055), widths);
	}

	@Test
	public void dashboardDrawsThePhonesFigures() throws Exception {
		install("com.example.game", "Game", 0);
		// This JVM's pid gives the CPU figure a real /proc entry to read.
		run(proc("com.example.game", jvmPid(), RunningAppProcessInfo.IMPORTANCE_BACKGROUND));
		View root = dashboard().getWindow().getDecorView();
		MemoryOptimizeView memory = find(root, MemoryOptimizeView.class);
		SystemOptimizeView system = find(root, SystemOptimizeView.class);

		// 512 MiB free is 524288 KiB.
		assertEquals((512L << 20) >> 10, field(memory, "availMemory"));
		assertEquals(SystemStatsReader.getTotalMemory(), field(memory, "totalMemory"));
		assertTrue(SystemStatsReader.getTotalMemory() > 0);
		// 1000 blocks times block size, turned into KiB by >> 10.
		assertEquals(1000L * ShadowStatFs.BLOCK_SIZE >> 10, field(memory, "romTotal"));
		assertEquals(250L * ShadowStatFs.BLOCK_SIZE >> 10, field(memory, "romAvail"));
		// SD: 300 of 400 blocks used is three quarters of the pie.
		assertEquals(270f, (Float) field(system, "sdSweepAngle"), 0.01f);
		// CPU of the running process, read from /proc (this JVM stands in as its pid).
		assertTrue((Integer) field(system, "cpuUsage") > 0);

		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 400, Bitmap.Config.ARGB_8888));
		// Runs the drawing code with the figures just read; the test passes if nothing throws.
		memory.draw(canvas);
		system.draw(canvas);
	}

	@Test
	public void optimizeKillsCleansRecordsAndCloses() throws Exception {
		install(SELF, null, 0);
		// 3 MiB plus Mail's 1 MiB is 4 MiB, the size expected in the result text and the single
		// record.
		install("com.example.game", "Game", 3 << 20);
		install("com.example.mail", "Mail", 1 << 20);
		run(proc("com.example.mail", 2001, RunningAppProcessInfo.IMPORTANCE_SERVICE),
				proc("com.example.game", 2002, RunningAppProcessInfo.IMPORTANCE_BACKGROUND));

		SystemOptimizeActivity tab = dashboard();
		tab.findViewById(R.id.btn_optimize).performClick();
		Intent started = shadowOf(tab).getNextStartedActivity();
		assertEquals(OptimizeProgressActivity.class.getName(), started.getComponent().getClassName());
		// A second click while the first optimize is running starts nothing.
		tab.findViewById(R.id.btn_optimize).performClick();
		assertNull("one optimize at a time", shadowOf(tab).getNextStartedActivity());

		ActivityController<OptimizeProgressActivity> controller = Robolectric.buildActivity(OptimizeProgressActivity.class, started).setup();
		final OptimizeProgressActivity progress = controller.get();
		// The progress bar hiding and the cache text mentioning "cleared" together mark the end of
		// both stages.
		until(() -> progress.findViewById(R.id.processBar).getVisibility() == View.GONE
				&& ((TextView) progress.findViewById(R.id.showcache)).getText().toString().contains("cleared"));

		assertEquals("2 processes stopped, 0.00MB freed", ((TextView) progress.findViewById(R.id.showprocess)).getText().toString());
		assertEquals(Formatter.formatFileSize(app(), 4 << 20) + " of cache cleared",
				((TextView) progress.findViewById(R.id.showcache)).getText().toString());
		// getBackgroundPackage holds the last package passed to killBackgroundProcesses.
		assertEquals("com.example.game", shadowOf(am()).getBackgroundPackage());
		assertEquals(java.util.Arrays.asList(4L << 20), cleanRecords());

		// It finishes itself; pause, stop and destroy then run its teardown as the system would.
		until(() -> progress.isFinishing());
		controller.pause().stop().destroy();
		tab.findViewById(R.id.btn_optimize).performClick();
		assertNotNull("optimize runs again once the progress screen closed", shadowOf(tab).getNextStartedActivity());
	}

	@Test
	public void optimizeWithNoCacheShowsItsResult() throws Exception {
		install(SELF, null, 0);
		install("com.example.game", "Game", 0);
		run(proc("com.example.game", 2002, RunningAppProcessInfo.IMPORTANCE_BACKGROUND));
		// Built directly, without the dashboard, so only the progress screen's own steps run.
		final OptimizeProgressActivity progress = Robolectric.buildActivity(OptimizeProgressActivity.class,
				new Intent(app(), OptimizeProgressActivity.class)).setup().get();
		until(() -> progress.findViewById(R.id.processBar).getVisibility() == View.GONE);

		TextView processes = progress.findViewById(R.id.showprocess), cache = progress.findViewById(R.id.showcache);
		assertTrue(processes.isShown() && cache.isShown());
		// Once the work ends the loading text is hidden while both result texts show.
		assertFalse(progress.findViewById(R.id.showload).isShown());
		assertEquals("1 processes stopped, 0.00MB freed", processes.getText().toString());
		// With no cache, the cache line shows the no-cache string instead of a size.
		assertEquals(app().getString(R.string.manage_system_tv_nocache), cache.getText().toString());
	}
}
