package com.veltezo.yingguanjia;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;

import com.veltezo.yingguanjia.Comm.ConfigExt;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app on this machine: the server stand-in, then LoginActivity under Robolectric, the
 * host. Prints what the screen shows and which activity it opens next. Not part of the test run:
 * mvn -q test -Dtest=LaunchApp [-Duser=13800000000 -Dpassword=123456]
 */
public class LaunchApp extends AppTestBase {

	@Test
	public void launch() {
		// Without -Duser the saved settings stay as they are. A missing -Dpassword saves an empty
		// password.
		if (System.getProperty("user") != null) {
			ConfigExt.SaveProperty("UserName", System.getProperty("user"));
			ConfigExt.SaveProperty("UserPass", System.getProperty("password", ""));
		}

		// setup() runs the start-up server and login check, which may already toast or open the
		// next activity.
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

		Spinner spinner = (Spinner) activity.findViewById(R.id.spinner);
		for (int i = 0; i < spinner.getCount(); i++) {
			System.out.println("community: " + spinner.getItemAtPosition(i));
		}
		// Only read once a toast has been shown.
		if (ShadowToast.shownToastCount() > 0) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		Intent next = shadowOf(activity).getNextStartedActivity();
		System.out.println("next activity: " + (next == null ? "none" : next.getComponent().getClassName()));
	}
}
