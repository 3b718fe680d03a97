/*
 * Robolectric helpers: serve starts the stub news server, and show polls MainActivity's TextView
 * until a load appends titles.
 */
package com.milezo.newsbrowser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		serve();
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		show(activity, false);
		System.out.println(show(activity, true));
	}

	public static void serve() throws Exception {
		// The arguments are the port, the items file and a page size of 2.
		NewsServer.main(new String[] {"8080", "stubs/news.txt", "2"});
	}

	// Taps if asked, then waits for the worker's titles
	public static String show(Activity activity, boolean tap) throws Exception {
		// MainActivity's TextView is the sole child of the content frame.
		TextView list = (TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		int before = list.length();
		if (tap) {
			list.performClick();
		}
		// Polls up to 100 rounds of 50 ms, about five seconds; each round idles the main looper so
		// that the tasks posted by runOnUiThread actually run.
		for (int i = 0; i < 100 && before == list.length(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return list.getText().toString();
	}
}
