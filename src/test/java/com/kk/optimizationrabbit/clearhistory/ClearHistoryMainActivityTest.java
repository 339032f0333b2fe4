/*
 * Robolectric tests of the history-clearing screen run against a stub provider registered under
 * the call_log and sms authorities, seeded with three call types and four SMS types, and a faked
 * data partition. Rows are ticked through the list's item-click path. The Clear button then either
 * toasts an error or shows a confirmation dialog that lists the ticked names, and its positive
 * button deletes the matching rows. Results are read back from the stub with types(), from the
 * resolver shadow's recorded deletes, from toasts and from started activities.
 */
package com.kk.optimizationrabbit.clearhistory;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.CallLog;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kk.optimizationrabbit.MenuChecks;
import com.kk.optimizationrabbit.R;
import com.kk.optimizationrabbit.stubs.PhoneHistoryProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClearHistoryMainActivityTest {
	private static final Uri SMS = Uri.parse("content://sms");
	private ClearHistoryMainActivity activity;
	private ContentResolver cr;

	@Before
	public void setUp() {
		// The flag is static, so it would carry its value over from an earlier test in the same
		// JVM unless reset before the activity is built.
		ClearHistoryMainActivity.selectAll = false;
		// Registration must come before the inserts and the activity, which both reach the
		// providers through the resolver.
		Robolectric.setupContentProvider(PhoneHistoryProvider.class, "call_log");
		Robolectric.setupContentProvider(PhoneHistoryProvider.class, "sms");
		cr = RuntimeEnvironment.getApplication().getContentResolver();
		for (int type : new int[] { 1, 2, 3 }) { // incoming, outgoing, missed calls
			insert(CallLog.Calls.CONTENT_URI, type);
		}
		for (int type : new int[] { 1, 2, 3, 5 }) { // inbox, sent, draft, failed SMS
			insert(SMS, type);
		}
		// data partition 4 GB, 1.5 GB free
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1048576, 393216, 393216);
		// The partition stats must be registered before the activity is built, since the storage
		// figures are checked right after setup.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClearHistoryMainActivity.class);
		activity = Robolectric.buildActivity(ClearHistoryMainActivity.class, intent).setup().get();
	}

	private void insert(Uri uri, int type) {
		ContentValues v = new ContentValues();
		v.put("type", type);
		cr.insert(uri, v);
	}

	private List<Integer> types(Uri uri) {
		List<Integer> out = new ArrayList<Integer>();
		// Sorting by type makes the list independent of insertion order, so it can be compared
		// with List.of.
		Cursor c = cr.query(uri, null, null, null, "type");
		while (c.moveToNext()) {
			out.add(c.getInt(c.getColumnIndex("type")));
		}
		c.close();
		return out;
	}

	private void tick(int... positions) {
		ListView list = (ListView) activity.findViewById(R.id.appHistoryList);
		for (int p : positions) {
			// A fresh row view is built for each position and passed with the position as both
			// position and id, which runs the list's item-click listener as a tap would.
			list.performItemClick(list.getAdapter().getView(p, null, list), p, p);
		}
	}

	@Test
	public void showsTenRowsWithIconsAndTheStorage() {
		ListView list = (ListView) activity.findViewById(R.id.appHistoryList);
		// The list has ten rows; row 1 is missed calls, with its name and an icon.
		assertEquals(10, list.getAdapter().getCount());
		android.view.View row = list.getAdapter().getView(1, null, list);
		assertEquals(activity.getString(R.string.clear_history_missedcall), ((TextView) row.findViewById(R.id.historyName)).getText().toString());
		assertNotNull(((ImageView) row.findViewById(R.id.historyIcon)).getDrawable());
		// 393216 free blocks out of 1048576 is three eighths of the stated 4 GB, so 1536 of 4096
		// MB, shown with two decimals.
		assertEquals("1536.00MB", ((TextView) activity.findViewById(R.id.exteranlMemory)).getText().toString());
		assertEquals("4096.00MB", ((TextView) activity.findViewById(R.id.exteranlMemoryTotal)).getText().toString());
		ProgressBar bar = (ProgressBar) activity.findViewById(R.id.progressBar);
		assertEquals(4096, bar.getMax());
		// The bar's maximum is the total in MB and its progress the used part: 4096 - 1536 = 2560.
		assertEquals(4096 - 1536, bar.getProgress());
	}

	@Test
	public void confirmedClearDeletesEachTickedHistoryAndNoOther() {
		tick(1, 3, 5, 7, 8); // missed calls, outgoing calls, inbox SMS, failed SMS, Gmail search
		activity.findViewById(R.id.historyClear).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(confirm).getMessage().toString();
		for (int id : new int[] { R.string.clear_history_missedcall, R.string.clear_history_outgoingcall,
				R.string.clear_history_incomingsms, R.string.clear_history_missedsms, R.string.clear_history_gmailsearch }) {
			assertTrue(message.contains(activity.getString(id)));
		}
		// Draft SMS was not ticked, so its name must be absent from the confirmation text.
		assertFalse(message.contains(activity.getString(R.string.clear_history_draftsms)));
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Only incoming calls (type 1) survive; outgoing (2) and missed (3) are gone.
		assertEquals(List.of(1), types(CallLog.Calls.CONTENT_URI));
		// Sent (2) and draft (3) SMS remain; inbox (1) and failed (5) are deleted.
		assertEquals(List.of(2, 3), types(SMS));
		boolean gmail = false;
		// No provider is registered for the Gmail authority, so the check reads the deletes
		// recorded by the resolver's shadow and needs at least one aimed at it.
		for (ShadowContentResolver.DeleteStatement d : shadowOf(cr).getDeleteStatements()) {
			gmail |= "com.google.android.gmail.SuggestionProvider".equals(d.getUri().getAuthority());
		}
		assertTrue(gmail);
		assertEquals(activity.getString(R.string.clear_history_delete_comp_message), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void clearWithNothingTickedShowsTheErrorToast() {
		activity.findViewById(R.id.historyClear).performClick();
		assertEquals(activity.getString(R.string.clear_history_delete_message_err), ShadowToast.getTextOfLatestToast());
		// With nothing ticked, no dialog is built and all three call rows remain.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(3, types(CallLog.Calls.CONTENT_URI).size());
	}

	@Test
	public void playStoreRowOpensTheStoreSettings() {
		tick(9);
		List<String> started = new ArrayList<String>();
		Intent i;
		// Draining the queue collects every started activity; the Play Store row must start
		// exactly two, one of each named class.
		while ((i = shadowOf(activity).getNextStartedActivity()) != null) {
			started.add(i.getComponent().getClassName());
		}
		assertEquals(2, started.size());
		assertTrue(started.contains("com.android.vending.AssetBrowserActivity"));
		assertTrue(started.contains("com.google.android.finsky.activities.SettingsActivity"));
	}

	@Test
	public void menuDetailsPortalFeedbackQuit() {
		// Menu item 1 opens the details dialog, identified by its title.
		shadowOf(activity).clickMenuItem(1);
		assertEquals(activity.getString(R.string.clear_history_detail_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		MenuChecks.portalFeedbackQuit(activity, 3, 4);
	}
}
