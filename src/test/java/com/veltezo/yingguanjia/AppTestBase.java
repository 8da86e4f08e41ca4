package com.veltezo.yingguanjia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;

import com.veltezo.yingguanjia.Comm.ConfigExt;
import com.veltezo.yingguanjia.Comm.Data;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import stubserver.CommunityServer;

/**
 * Starts the server stand-in on a free port and points the app's settings at it, as a device's
 * settings file would; the two fixed hosts that the code names reach it as a proxy.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static final String USER = "13800000000";
	protected static final String PASSWORD = "123456";
	protected CommunityServer server;

	@Before
	public void startServer() throws IOException {
		// Port 0 lets the system choose a free port; getPort() returns the one chosen.
		server = new CommunityServer(0, new File("stubs/server/community-data.xml"));
		// Requests to the hosts the code names go through the local server, which acts as the
		// proxy.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		ConfigExt.SaveProperty("ServerURL", "http://127.0.0.1:" + server.getPort() + "/scm_wy_gj/");
		// Data's flags and page stacks are static and would otherwise carry over from the previous
		// test.
		Data.canConServer = false;
		Data.isLogin = false;
		Data.url_Index.clear();
		Data.url_SQ.clear();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Types the user name and password into a login, settings, register or password screen. */
	protected static void fill(Activity activity, String userName, String password) {
		((EditText) activity.findViewById(R.id.UserName)).setText(userName);
		((EditText) activity.findViewById(R.id.mima)).setText(password);
	}

	/**
	 * The main screen opened with the saved credentials. Plays its hidden WebView's part: opens the
	 * login page that it was given, keeps the page's cookie and tells its client the page finished.
	 */
	protected static MainActivity startMainAsSaved() throws IOException {
		// Marks the server reachable, as it is after LoginActivity's successful start-up check.
		Data.canConServer = true;
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		WebView hidden = (WebView) activity.findViewById(R.id.webView_hidden);
		String url = shadowOf(hidden).getLastLoadedUrl();
		// Fetches the login page directly to get the session cookie that a WebView would have
		// stored.
		String cookie = ((HttpURLConnection) new URL(url).openConnection()).getHeaderField("Set-Cookie");
		if (cookie != null) {
			CookieManager.getInstance().setCookie(url, cookie);
		}
		// Data.isLogin and the saved cookie are set only when this callback runs.
		shadowOf(hidden).getWebViewClient().onPageFinished(hidden, url);
		return activity;
	}

	/** The main screen as LoginActivity opens it for a user whose saved credentials were accepted. */
	protected MainActivity startMain() throws IOException {
		// Saved before setup, because MainActivity reads them while it is set up.
		ConfigExt.SaveProperty("UserName", USER);
		ConfigExt.SaveProperty("UserPass", PASSWORD);
		return startMainAsSaved();
	}
}
