/*
 * Exercises the 4x1 widget's settings screen under Robolectric: placing a widget with chosen list
 * rows, picking rows by clicking the list, and switching tabs, then checking the stored iconList
 * and lineColor values and the rendered widget view. The stored iconList holds one TRUE or FALSE
 * per list row, each followed by a comma, and the widget's buttons and background follow how many
 * rows are picked.
 */
package com.kk.optimizationrabbit.widget;

import static com.kk.optimizationrabbit.widget.WidgetHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

/**
 * The tall h1600dp screen lets the list lay out enough rows for getChildAt(8) to return a row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class WidgetSettings4x1ActivityTest {
	@Before
	public void setUp() throws Exception {
		reset();
	}

	@Test
	public void threeIconsOnGreenUseTheThreeSlotGreenLayout() {
		int id = place(true, 3, 0, 5, 9);
		// Picks 0, 5 and 9 are TRUE among the eleven entries.
		assertEquals("TRUE,FALSE,FALSE,FALSE,FALSE,TRUE,FALSE,FALSE,FALSE,TRUE,FALSE,", stored(id, "iconList"));
		assertEquals("widgetBg_green", stored(id, "lineColor"));
		View v = host().getViewFor(id);
		// Three picks select the widget_bg_4x1_04 background and a layout with only three buttons.
		assertEquals(R.drawable.widget_bg_4x1_04, res(v.getBackground()));
		assertNotNull(v.findViewById(R.id.widgetBtn3));
		assertNull(v.findViewById(R.id.widgetBtn4));
		// Icons follow row order: row 0 shortcut, row 5 rotation, row 9 volume.
		assertEquals(R.drawable.widget_shortcut, res(icon(id, 0).getDrawable()));
		assertEquals(R.drawable.widget_screen_rotation, res(icon(id, 1).getDrawable()));
		assertEquals(R.drawable.widget_volume, res(icon(id, 2).getDrawable()));
	}

	@Test
	public void aNinthIconIsRefusedAndEightFillTheWidget() {
		int id = create(true);
		Activity a = configure(true, id);
		ListView list = list(a);
		// Clicks rows 0 to 8; the click on row 8 is refused once eight are picked, so the count
		// stays 8/8 and neither the list nor its checkbox marks row 8.
		for (int r = 0; r < 9; r++) {
			shadowOf(list).performItemClick(r);
		}
		assertEquals("8/8", ((TextView) a.findViewById(R.id.widgetSettingCount)).getText().toString());
		assertFalse(list.getCheckedItemPositions().get(8));
		assertFalse(((CheckBox) list.getChildAt(8).findViewById(R.id.widgetCheck)).isChecked());
		a.findViewById(R.id.widgetPositive).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		View v = host().getViewFor(id);
		assertNotNull(v.findViewById(R.id.widgetBtn8));
		// With eight icons the plain widget_bg_4x1 background is used, and icon 7 comes from row
		// 7.
		assertEquals(R.drawable.widget_bg_4x1, res(v.getBackground()));
		assertEquals(R.drawable.main_icon_brightness, res(icon(id, 7).getDrawable()));
	}

	@Test
	public void switchingTabsKeepsThePicks() {
		int id = create(true);
		Activity a = configure(true, id);
		ListView list = list(a);
		shadowOf(list).performItemClick(2);
		shadowOf(list).performItemClick(6);
		a.findViewById(R.id.customizeSettings).performClick();
		assertEquals(1, list.getAdapter().getCount());
		a.findViewById(R.id.widgetSettings).performClick();
		// The list's content changes with the tab, so populateItems rebuilds the child rows before
		// getChildAt(2) is read.
		shadowOf(list).populateItems();
		assertEquals(11, list.getAdapter().getCount());
		assertTrue(list.getCheckedItemPositions().get(6));
		assertTrue(((CheckBox) list.getChildAt(2).findViewById(R.id.widgetCheck)).isChecked());
		assertEquals("2/8", ((TextView) a.findViewById(R.id.widgetSettingCount)).getText().toString());
		a.findViewById(R.id.widgetPositive).performClick();
		assertEquals("FALSE,FALSE,TRUE,FALSE,FALSE,FALSE,TRUE,FALSE,FALSE,FALSE,FALSE,", stored(id, "iconList"));
	}
}
