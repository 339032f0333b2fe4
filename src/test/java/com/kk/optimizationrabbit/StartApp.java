package com.kk.optimizationrabbit;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageStats;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the phone's part and no more. It launches the launcher activity, prints the main
 * list's rows and saves the screen to target/screens/main.png. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// The phone's part: the app is a launcher app too, and the first start asks the phone for its size.
		Context context = RuntimeEnvironment.getApplication();
		PackageStats stats = new PackageStats(context.getPackageName());
		// 2 MB of code plus 300 KB of data is 2097152 + 307200 = 2404352 bytes; the cache is left
		// at 0.
		stats.codeSize = 2 * 1024 * 1024;
		stats.dataSize = 300 * 1024;
		shadowOf(context.getPackageManager()).addPackage(
				context.getPackageManager().getPackageInfo(context.getPackageName(), 0), stats);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Dialog progress = ShadowDialog.getLatestDialog();
		long deadline = System.currentTimeMillis() + 20000;
		// Waits up to 20 s for the first-start progress dialog, idling the main looper every 50
		// ms.
		while (progress != null && progress.isShowing() && System.currentTimeMillis() < deadline) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		ListView list = (ListView) activity.findViewById(R.id.listView);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// With no recycled view, each row is built afresh, including rows off screen.
			View row = list.getAdapter().getView(i, null, list);
			System.out.println(((TextView) row.findViewById(R.id.listName)).getText() + " - "
					+ ((TextView) row.findViewById(R.id.listMessage)).getText());
		}
		View decor = activity.getWindow().getDecorView();
		// An exact 480×800 measure and layout; without them the decor view has zero size and draws
		// nothing.
		decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File out = new File("target/screens/main.png");
		// Creates target/screens when it's missing; the path is relative to the working directory.
		out.getParentFile().mkdirs();
		// try-with-resources closes the stream even if compress throws.
		try (FileOutputStream stream = new FileOutputStream(out)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
		System.out.println("Screen saved to " + out.getAbsolutePath());
	}
}
