/*
 * Shared assertions for the options menu of a tool screen. The helper clicks the portal item and
 * checks the VIEW intent's URL, then clicks the feedback item and presses the dialog's positive
 * button to check the SENDTO address. Finally it clicks item 0 and checks that the screen finishes
 * with RESULT_OK and an AppFinishKey of AppFINISH, the result that makes the main screen quit as
 * well.
 */
package com.kk.optimizationrabbit;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The options-menu items every tool screen shares: Portal, Feedback's mail, and Quit (item 0). */
public final class MenuChecks {
	/**
	 * Holds static methods only, so it is never instantiated.
	 */
	private MenuChecks() {
	}

	public static void portalFeedbackQuit(Activity activity, int portalItem, int feedbackItem) {
		shadowOf(activity).clickMenuItem(portalItem);
		Intent portal = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, portal.getAction());
		assertEquals(activity.getString(R.string.menu_protal_url), portal.getDataString());
		shadowOf(activity).clickMenuItem(feedbackItem);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals(activity.getString(R.string.menu_feed_add), mail.getData().getSchemeSpecificPart());
		shadowOf(activity).clickMenuItem(0);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("AppFINISH", shadowOf(activity).getResultIntent().getStringExtra("AppFinishKey"));
	}
}
