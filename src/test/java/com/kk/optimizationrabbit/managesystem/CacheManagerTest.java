/*
 * Drives the cache manager and clean-records screens under Robolectric, using real activities and
 * waiting on their background work with Phone.until. Each test starts from an emptied
 * CacheRegistry and a phone where only one app besides this one reports cache, so scan totals are
 * predictable. The first test follows the whole path: scan, list, open the system details page,
 * one-key clear, the stored clean record and the jump to the records screen. The last test seeds
 * the clean table directly and checks ordering, time formatting and delete-all.
 */
package com.kk.optimizationrabbit.managesystem;

import static com.kk.optimizationrabbit.managesystem.Phone.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.kk.optimizationrabbit.R;
import com.kk.optimizationrabbit.database.DatabaseHelper;
import com.kk.optimizationrabbit.managesystem.data.CacheRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;

/** Jobs 4 and 5: the cache manager tab and the clean records. */
@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

	@Before
	public void setUp() throws Exception {
		// The registry is a singleton, so without this clear it would carry scan results from an
		// earlier test into this one.
		CacheRegistry.getInstance().clear();
		// This app only gets stats, no package entry, and with zero cache it must not appear in
		// the list.
		install(SELF, null, 0);
		// 3 << 20 is 3 MiB of cache; Mail, with zero cache, keeps the "1 apps" count below at one.
		install("com.example.game", "Game", 3 << 20);
		install("com.example.mail", "Mail", 0);
	}

	/**
	 * Reads the text of the TextView with this id under the given root; a view of another type
	 * gives a ClassCastException.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void scansListsOpensDetailsAndClearsAll() throws Exception {
		final CacheManagerActivity a = Robolectric.buildActivity(CacheManagerActivity.class,
				new Intent(app(), CacheManagerActivity.class)).setup().get();
		// The scan runs on a real thread, and the button being enabled with the dialog gone
		// together mark its end.
		until(() -> a.oneKeyButton.isEnabled() && !a.progressDialog.isShowing());
		// Formatted by the same platform Formatter, so the expected text follows the locale's size
		// units.
		String size = Formatter.formatFileSize(app(), 3 << 20);
		assertEquals("1 apps have cache, " + size + " in total", text(a.getWindow().getDecorView(), R.id.have_cache));
		ListView list = a.cacheList;
		assertEquals(1, list.getAdapter().getCount());
		// Building the row straight from the adapter checks the bound text without a layout pass.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Game", text(row, R.id.app_name));
		assertEquals("Cache: " + size, text(row, R.id.app_cache_size));

		// A tap and a long press each open the settings page, so two started intents are queued
		// and the loop drains both in order.
		list.performItemClick(row, 0, 0);
		assertTrue("a long press is consumed", a.onItemLongClick(list, row, 0, 0));
		for (int i = 0; i < 2; i++) {
			Intent details = shadowOf(a).getNextStartedActivity();
			assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
			assertEquals("package:com.example.game", details.getDataString());
		}

		a.findViewById(R.id.one_key).performClick();
		// Clearing also runs off the main thread, and the progress layout turning GONE marks its
		// end.
		until(() -> a.progressLayout.getVisibility() == View.GONE);
		assertEquals(size + " of cache cleared", text(a.getWindow().getDecorView(), R.id.no_cache));
		assertEquals("the list was told the registry is empty", 0, list.getCount());
		// A single row holding the cleared 3 MiB shows the clear writes the total it freed, and
		// writes it once.
		assertEquals(Arrays.asList(3L << 20), cleanRecords());

		a.findViewById(R.id.clean_data).performClick();
		assertEquals(CleanDataActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void noCacheFound() throws Exception {
		install("com.example.game", "Game", 0);
		final CacheManagerActivity a = Robolectric.buildActivity(CacheManagerActivity.class,
				new Intent(app(), CacheManagerActivity.class)).setup().get();
		until(() -> a.refreshView.isEnabled() && !a.progressDialog.isShowing());
		assertEquals("No cache found", text(a.getWindow().getDecorView(), R.id.have_cache));
		assertFalse(a.oneKeyButton.isEnabled());
	}

	@Test
	public void cleanRecordsNewestFirstAndDeleteAll() throws Exception {
		Calendar older = Calendar.getInstance();
		older.set(2026, Calendar.MARCH, 5, 9, 7);
		Calendar newer = Calendar.getInstance();
		newer.set(2026, Calendar.DECEMBER, 12, 21, 30);
		// Same database name and version as the app's helper, so rows written here are the ones
		// the activity reads.
		DatabaseHelper db = new DatabaseHelper(app(), "spOptimizationRabbitManager.db", null, 2);
		for (Calendar c : new Calendar[] { older, newer }) {
			ContentValues row = new ContentValues();
			// The older record gets 1 MiB and the newer 5 MiB, so the size text tells which row
			// came first.
			row.put("cleansize", c == older ? 1L << 20 : 5L << 20);
			row.put("cleandate", c.getTimeInMillis());
			db.getWritableDatabase().insert("table_cleandata", null, row);
		}
		db.close();

		final CleanDataActivity a = Robolectric.buildActivity(CleanDataActivity.class,
				new Intent(app(), CleanDataActivity.class)).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.lv_cleanData);
		// The records load in the background, and the list only turns visible once they are
		// loaded.
		until(() -> list.getVisibility() == View.VISIBLE);
		assertEquals(2, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		// Newest first: row 0 is the newer 5 MiB record, numbered 1.
		assertEquals("1:cleaned " + Formatter.formatFileSize(app(), 5L << 20), text(first, R.id.tv_cleansize));
		assertEquals("2026/12/12 21:30", text(first, R.id.tv_cleandata));
		// Month and hour are not zero-padded, while minutes are padded to two digits.
		assertEquals("2026/3/5 9:07", text(list.getAdapter().getView(1, null, list), R.id.tv_cleandata));

		a.findViewById(R.id.btn_cleanData).performClick();
		// Delete-all needs the dialog's positive button; the idle then runs whatever the deletion
		// posts back to the main thread.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(cleanRecords().isEmpty());
		// With no rows left the list hides and the delete button disables.
		assertEquals(View.GONE, list.getVisibility());
		assertFalse(a.findViewById(R.id.btn_cleanData).isEnabled());
		assertNotNull(ShadowToast.getLatestToast());
	}
}
