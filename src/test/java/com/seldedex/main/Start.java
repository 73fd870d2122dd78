package com.seldedex.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The app's start, with Robolectric as its host: resolves the launcher activity from the manifest,
 * starts it, and prints what its screen shows once its loads have finished. Left out of the test
 * run; the README says how to run it against the portal stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Each load's background work finishes before the host hands its result to the screen.
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		System.out.println("== " + text(activity, R.id.catogryname) + " ==");
		System.out.println("Menu:");
		print((ListView) activity.findViewById(R.id.menulist), R.id.newsdata);
		System.out.println("News: " + text(activity, R.id.newssub));
		print((ListView) activity.findViewById(R.id.newslist), R.id.newsdata, R.id.detail);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString().trim();
	}

	static void print(ListView list, int... ids) {
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			StringBuilder line = new StringBuilder("  -");
			for (int id : ids) {
				line.append(line.length() > 3 ? " | " : " ").append(((TextView) row.findViewById(id)).getText().toString().trim());
			}
			System.out.println(line);
		}
	}
}
