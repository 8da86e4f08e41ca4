package com.veltezo.yingguanjia;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;

import com.veltezo.yingguanjia.Comm.ConfigExt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.CommunityServer;

/**
 * Starts the app on this machine: the server stand-in, then LoginActivity under Robolectric, the
 * host. Prints what the screen shows and which activity it opens next. Not part of the test run:
 * mvn -q test -Dtest=LaunchApp [-Duser=13800000000 -Dpassword=123456]
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

	@Test
	public void launch() throws Exception {
		CommunityServer server = new CommunityServer(0, new File("stubs/server/community-data.xml"));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		ConfigExt.SaveProperty("ServerURL", "http://127.0.0.1:" + server.getPort() + "/scm_wy_gj/");
		if (System.getProperty("user") != null) {
			ConfigExt.SaveProperty("UserName", System.getProperty("user"));
			ConfigExt.SaveProperty("UserPass", System.getProperty("password", ""));
		}

		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

		Spinner spinner = (Spinner) activity.findViewById(R.id.spinner);
		for (int i = 0; i < spinner.getCount(); i++) {
			System.out.println("community: " + spinner.getItemAtPosition(i));
		}
		if (ShadowToast.shownToastCount() > 0) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		Intent next = shadowOf(activity).getNextStartedActivity();
		System.out.println("next activity: " + (next == null ? "none" : next.getComponent().getClassName()));
		server.stop();
	}
}
