package com.kk.optimizationrabbit.widget;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import com.kk.optimizationrabbit.R;
import com.kk.optimizationrabbit.ResourceLists;
import com.kk.optimizationrabbit.database.DatabaseHelper;
import com.kk.optimizationrabbit.database.WidgetDao;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.lang.reflect.Field;

/** The home screen's part in the widget tests: places widgets through their configure screens and taps slots. */
final class WidgetHost {
	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static ShadowAppWidgetManager host() {
		return shadowOf(AppWidgetManager.getInstance(app()));
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Static state of the app that outlives a test: DB helper, screen selections. */
	static void reset() throws Exception {
		// The old helper is closed before it is dropped so its open database does not carry over.
		Field db = DatabaseHelper.class.getDeclaredField("instance");
		db.setAccessible(true);
		if (db.get(null) != null) {
			((DatabaseHelper) db.get(null)).close();
		}
		db.set(null, null);
		WidgetView.resetDefaults();
		// The configure screens keep selections in static fields across instances; clearing them
		// stops one test's picks leaking into the next.
		WidgetSettings1x1Activity.checkedFlags = "";
		WidgetSettings4x1Activity.selectionState = "";
	}

	/**
	 * Sets a static field by reflection, private ones included.
	 */
	static void setStatic(Class<?> c, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	static int create(boolean big) {
		return big ? host().createWidget(WidgetProvider4x1.class, R.layout.widget_4x1_1)
				: host().createWidget(WidgetProvider1x1.class, R.layout.widget_1x1);
	}

	/** The configure screen as the host opens it for a new widget id. */
	static Activity configure(boolean big, int id) {
		// The configure screen learns which widget it sets up only from this extra.
		Intent i = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
		Class<? extends Activity> c = big ? WidgetSettings4x1Activity.class : WidgetSettings1x1Activity.class;
		return Robolectric.buildActivity(c, i).setup().get();
	}

	static ListView list(Activity a) {
		return a.findViewById(R.id.widgetList);
	}

	/** Picks a background in the customize tab's dialog (0 stripe, 1 pink, 2 orange, 3 green). */
	static void pickBackground(Activity a, int bg) {
		a.findViewById(R.id.customizeSettings).performClick();
		// The customize tab's first row opens the background dialog.
		shadowOf(list(a)).performItemClick(0);
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		shadowOf(d.getListView()).performItemClick(bg);
	}

	/** Creates a widget, picks the rows and a background (-1: none), saves; returns the widget id. */
	static int place(boolean big, int bg, int... rows) {
		int id = create(big);
		Activity a = configure(big, id);
		for (int r : rows) {
			shadowOf(list(a)).performItemClick(r);
		}
		if (bg >= 0) {
			pickBackground(a, bg);
		}
		// Saving writes the settings row; idle lets the widget update it posts run.
		a.findViewById(R.id.widgetPositive).performClick();
		idle();
		return id;
	}

	static String stored(int id, String column) {
		return new WidgetDao(app()).getWidgetValue(id, column);
	}

	static ImageView icon(int id, int slot) {
		return host().getViewFor(id).findViewById(ResourceLists.widgetIconViewIds[slot]);
	}

	static int res(Drawable d) {
		return shadowOf(d).getCreatedFromResId();
	}

	/** Taps a slot; returns the activity intent it started, or null. */
	static Intent tap(int id, int slot) {
		// Taps the slot's button, not its icon view.
		host().getViewFor(id).findViewById(ResourceLists.widgetButtonIds[slot]).performClick();
		idle();
		// Null when the slot started no activity, for example when it only sends a broadcast.
		return shadowOf(app()).getNextStartedActivity();
	}

	/** Starts the activity a slot's intent names, as the phone would. */
	@SuppressWarnings("unchecked")
	static Activity start(Intent it) throws Exception {
		// Takes the activity class from the intent's component name, so any slot's target can be
		// started.
		Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(it.getComponent().getClassName());
		Activity a = Robolectric.buildActivity(c, it).setup().get();
		idle();
		return a;
	}
}
