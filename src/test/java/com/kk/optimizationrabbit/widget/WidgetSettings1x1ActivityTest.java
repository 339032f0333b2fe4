/*
 * Checks the 1x1 widget's configure screen: picking at most one of its eleven rows, choosing a
 * background, and what save and cancel leave in the widget table and in the activity result.
 */
package com.kk.optimizationrabbit.widget;

import static com.kk.optimizationrabbit.widget.WidgetHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.kk.optimizationrabbit.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class WidgetSettings1x1ActivityTest {
	@Before
	public void setUp() throws Exception {
		reset();
	}

	@Test
	public void pickOneIconAndBackgroundThenSavePlacesTheWidget() {
		int id = create(false);
		Activity a = configure(false, id);
		ListView list = list(a);
		assertEquals(11, list.getAdapter().getCount());
		shadowOf(list).performItemClick(1);
		shadowOf(list).performItemClick(2); // over the limit of 1: refused
		assertTrue(list.getCheckedItemPositions().get(1));
		assertFalse(list.getCheckedItemPositions().get(2));
		// The counter reads picked/limit.
		assertEquals("1/1", ((TextView) a.findViewById(R.id.widgetSettingCount)).getText().toString());
		pickBackground(a, 1);
		a.findViewById(R.id.widgetPositive).performClick();

		// The flags are stored one per row, each followed by a comma, and TRUE at index 1 is the
		// Wi-Fi row.
		assertEquals("FALSE,TRUE,FALSE,FALSE,FALSE,FALSE,FALSE,FALSE,FALSE,FALSE,FALSE,", stored(id, "iconList"));
		// Background choice 1 is pink: it is stored as widgetBg_pink and drawn with
		// widget_bg_4x1_02.
		assertEquals("widgetBg_pink", stored(id, "lineColor"));
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		// The result carries the widget id back to the host, as the widget-configure protocol
		// requires.
		assertEquals(id, shadowOf(a).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
		assertTrue(a.isFinishing());
		View v = host().getViewFor(id);
		assertEquals(R.drawable.widget_bg_4x1_02, res(v.getBackground()));
		assertEquals(R.drawable.widget_wifi, res(icon(id, 0).getDrawable()));
	}

	@Test
	public void unpickingTheIconFreesTheSlotForAnother() {
		Activity a = configure(false, create(false));
		ListView list = list(a);
		shadowOf(list).performItemClick(1);
		// A second click on the same row unticks it and frees the single place.
		shadowOf(list).performItemClick(1);
		assertEquals("0/1", ((TextView) a.findViewById(R.id.widgetSettingCount)).getText().toString());
		shadowOf(list).performItemClick(5);
		assertTrue(list.getCheckedItemPositions().get(5));
		// The row view's own check box follows the list's checked state.
		assertTrue(((CheckBox) list.getChildAt(5).findViewById(R.id.widgetCheck)).isChecked());
	}

	@Test
	public void saveWithNothingPickedShowsTheErrorAndStoresNothing() {
		int id = create(false);
		Activity a = configure(false, id);
		a.findViewById(R.id.widgetPositive).performClick();
		assertEquals(a.getString(R.string.widget_settings_err), ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
		// Nothing is written for the widget when save is refused.
		assertNull(stored(id, "iconList"));
	}

	@Test
	public void cancelLeavesTheWidgetUnconfigured() {
		int id = create(false);
		Activity a = configure(false, id);
		shadowOf(list(a)).performItemClick(3);
		a.findViewById(R.id.widgetNegative).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
		assertTrue(a.isFinishing());
		// Cancel discards the pick made on row 3.
		assertNull(stored(id, "iconList"));
	}
}
