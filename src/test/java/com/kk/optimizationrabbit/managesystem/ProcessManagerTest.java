/*
 * Covers the process manager screen: listing running processes beside the installed apps they
 * belong to, selection toggles, the protect list kept in the database, and killing unprotected
 * selections. setUp resets the activity's static adapter, sets free memory and installs three apps
 * with three running processes of different importance. open builds the activity and waits for its
 * background load, and rows turns the shown items into compact strings so a whole list is compared
 * at once. open and rows are also used by the settings test.
 */
package com.kk.optimizationrabbit.managesystem;

import static com.kk.optimizationrabbit.managesystem.Phone.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.kk.optimizationrabbit.R;
import com.kk.optimizationrabbit.database.DatabaseHelper;
import com.kk.optimizationrabbit.managesystem.model.AppItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Job 3: the process manager tab. */
@RunWith(RobolectricTestRunner.class)
public class ProcessManagerTest {

	@Before
	public void setUp() throws Exception {
		// The adapter is static, so without this reset a list from an earlier test would leak in.
		ProcessManagerActivity.processAdapter = null;
		// 256 << 20 bytes is exactly the "256.00MB" the memory label shows.
		freeMemory(256L << 20);
		install("com.example.game", "Game", 0);
		install("com.example.mail", "Mail", 0);
		install("com.android.phone", "Phone", 0);
		// The game process takes this JVM's pid so its memory is read from real /proc data; the
		// other pids are arbitrary.
		run(proc("com.android.phone", 1001, RunningAppProcessInfo.IMPORTANCE_FOREGROUND),
				proc("com.example.mail", 1002, RunningAppProcessInfo.IMPORTANCE_SERVICE),
				proc("com.example.game", jvmPid(), RunningAppProcessInfo.IMPORTANCE_BACKGROUND));
	}

	static ProcessManagerActivity open() throws Exception {
		final ProcessManagerActivity a = Robolectric.buildActivity(ProcessManagerActivity.class,
				new Intent(app(), ProcessManagerActivity.class)).setup().get();
		// The adapter being set and the dialog gone mark the end of the background load.
		until(() -> a.listView.getAdapter() != null && !a.progressDialog.isShowing());
		return a;
	}

	static List<String> rows(ProcessManagerActivity a) {
		List<String> names = new ArrayList<String>();
		for (AppItem item : a.processList) {
			// Name plus "+" or "-" for selected and "P" when protected; a selected, protected Mail
			// reads "Mail+P".
			names.add(item.getAppName() + (item.isSelected() ? "+" : "-") + (item.isProtected() ? "P" : ""));
		}
		return names;
	}

	@Test
	public void listsTogglesAndKillsTheCheckedUnprotectedOnes() throws Exception {
		DatabaseHelper db = new DatabaseHelper(app(), "spOptimizationRabbitManager.db", null, 2);
		ContentValues row = new ContentValues();
		// Seeds the protect table before opening, so the load reads Mail as protected from the
		// start.
		row.put("protect", "com.example.mail");
		db.getWritableDatabase().insert("table_pretect", null, row);
		db.close();

		ProcessManagerActivity a = open();
		// Sorted by importance value, the system's phone process hidden, the mail app protected.
		assertEquals("[Game+, Mail+P]", rows(a).toString());
		assertEquals("256.00MB", ((TextView) a.findViewById(R.id.memoryvalue)).getText().toString());
		ListView list = a.listView;
		TextView summary = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.processinfo);
		// The summary is the package name with the process memory in MB to two decimals.
		assertTrue(summary.getText().toString().matches("com\\.example\\.game \\(\\d+\\.\\d\\dMB\\)"));
		assertTrue("memory of the running process, from /proc", a.processList.get(0).getMemory() > 0);

		// A tap on row 0 flips Game's selection; toggling the select-all box off and on selects
		// every row again.
		list.performItemClick(null, 0, 0);
		assertEquals("[Game-, Mail+P]", rows(a).toString());
		((android.widget.CheckBox) a.findViewById(R.id.selectall)).setChecked(false);
		((android.widget.CheckBox) a.findViewById(R.id.selectall)).setChecked(true);
		assertEquals("[Game+, Mail+P]", rows(a).toString());

		// The idle runs what the one-key kill posts to the main thread.
		a.findViewById(R.id.onekey).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// The protected mail app comes last; had it been killed, it would be the last kill.
		assertEquals("com.example.game", shadowOf(am()).getBackgroundPackage());
		// Only Game counts as stopped, and 0.00MB is freed because free memory, set once in setUp,
		// does not change.
		assertEquals("1 processes stopped, 0.00MB freed", ShadowToast.getTextOfLatestToast());

		// Only Mail keeps running; refresh reloads, so Game drops off and Mail keeps its
		// protection.
		run(proc("com.example.mail", 1002, RunningAppProcessInfo.IMPORTANCE_SERVICE));
		a.findViewById(R.id.refersh).performClick();
		assertEquals("[Mail+P]", rows(a).toString());
	}

	@Test
	public void longPressProtectsUnprotectsAndKills() throws Exception {
		ProcessManagerActivity a = open();
		// Long press on row 1, Mail; dialog item 1 is the protect entry, which marks Mail
		// protected.
		a.listView.getOnItemLongClickListener().onItemLongClick(a.listView, null, 1, 1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("[Game+, Mail+P]", rows(a).toString());
		assertTrue(a.isProtected("com.example.mail"));

		a.listView.getOnItemLongClickListener().onItemLongClick(a.listView, null, 1, 1);
		// Once protected, the same item reads "Unprotect", and choosing it clears the mark.
		assertEquals("Unprotect", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[1].toString());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("[Game+, Mail+]", rows(a).toString());

		a.listView.getOnItemLongClickListener().onItemLongClick(a.listView, null, 0, 0);
		// Dialog item 2 kills the pressed row's process, here Game.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals("com.example.game", shadowOf(am()).getBackgroundPackage());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("1 processes stopped"));
	}
}
