/*
 * Robolectric tests of LoginActivity's start-up and login, the community spinner on four screens,
 * the settings screen and the verification-code buttons, all against the test server that
 * AppTestBase starts. Start-up tests cover automatic login with saved credentials and an
 * unreachable server. Clicks on button7 log in or save, and btnYanzhenma and ChangePassWord's page
 * bridge ask the server to send a code.
 */
package com.veltezo.yingguanjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;

import com.veltezo.yingguanjia.Comm.AndroidToastForJs2;
import com.veltezo.yingguanjia.Comm.ConfigExt;
import com.veltezo.yingguanjia.Comm.Data;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

public class LoginTest extends AppTestBase {

	/**
	 * Returns the next intent the activity started, or null. Each call removes it from
	 * Robolectric's queue, so a second call sees the one after.
	 */
	private static Intent nextActivity(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void start_serverDown_toastsAndStillOpens() throws Exception {
		// Binding to port 0 and then closing gives a free port that most likely has no listener,
		// so connects are refused quickly.
		ServerSocket closed = new ServerSocket(0);
		int port = closed.getLocalPort();
		closed.close();
		ConfigExt.SaveProperty("ServerURL", "http://127.0.0.1:" + port + "/scm_wy_gj/");
		ConfigExt.SaveProperty("UserName", USER);
		ConfigExt.SaveProperty("UserPass", PASSWORD);

		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

		assertEquals("连接服务器失败，请检查您的网络设置或者联系系统管理员！", ShadowToast.getTextOfLatestToast());
		// canConServer stays false, the activity stays open and the spinner stays empty, because
		// the community list never arrives.
		assertFalse(Data.canConServer);
		assertFalse(activity.isFinishing());
		assertEquals(0, ((Spinner) activity.findViewById(R.id.spinner)).getCount());
		assertNull(nextActivity(activity));
	}

	@Test
	public void start_savedCredentialsAccepted_opensMain() {
		ConfigExt.SaveProperty("UserName", USER);
		ConfigExt.SaveProperty("UserPass", PASSWORD);

		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

		// When the saved credentials are accepted at start-up, canConServer is set, MainActivity
		// opens and the login screen finishes, all without a click.
		assertTrue(Data.canConServer);
		assertTrue(activity.isFinishing());
		assertEquals(MainActivity.class.getName(), nextActivity(activity).getComponent().getClassName());
	}

	@Test
	public void communityList_fillsEveryScreensSpinner() {
		// The second community's unit is blanked, yet it must not be dropped: each of the four
		// screens still lists all three communities in server order.
		server.table("P_B_小区").get(1).put("单位ID", "");
		for (Class<? extends Activity> screen : Arrays.<Class<? extends Activity>>asList(LoginActivity.class,
				ParaSetActivity.class, Register.class, ChangePassWord.class)) {
			Spinner spinner = (Spinner) Robolectric.buildActivity(screen).setup().get().findViewById(R.id.spinner);
			assertEquals(screen.getName(), 3, spinner.getCount());
			assertEquals("阳光花园", spinner.getItemAtPosition(0));
			assertEquals("翠湖苑", spinner.getItemAtPosition(1));
			assertEquals("锦绣家园", spinner.getItemAtPosition(2));
		}
	}

	@Test
	public void login_rightPassword_savesAndOpensMain_keepingOtherSettings() {
		// A cookie saved beforehand must survive the login save, which shows the credentials are
		// merged into the settings instead of replacing them.
		ConfigExt.SaveProperty("cookie", "ASP.NET_SessionId=kept");
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Without saved credentials, start-up opens nothing.
		assertNull(nextActivity(activity));
		fill(activity, USER, PASSWORD);

		activity.findViewById(R.id.button7).performClick();

		assertEquals(MainActivity.class.getName(), nextActivity(activity).getComponent().getClassName());
		assertTrue(activity.isFinishing());
		assertEquals(USER, ConfigExt.GetProperty("UserName"));
		assertEquals(PASSWORD, ConfigExt.GetProperty("UserPass"));
		assertEquals("http://127.0.0.1:" + server.getPort() + "/scm_wy_gj/", ConfigExt.GetProperty("ServerURL"));
		assertEquals("ASP.NET_SessionId=kept", ConfigExt.GetProperty("cookie"));
	}

	@Test
	public void login_wrongPassword_toastsAndStays() {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		fill(activity, USER, "wrong");

		activity.findViewById(R.id.button7).performClick();

		assertEquals("用户密码不正确，请通过密码找回功能找回密码！", ShadowToast.getTextOfLatestToast());
		assertNull(nextActivity(activity));
		assertFalse(activity.isFinishing());
		// A rejected login saves no user name.
		assertNull(ConfigExt.GetProperty("UserName"));
	}

	@Test
	public void paraSet_noAutomaticLogin_savesAndOpensRegister() {
		ConfigExt.SaveProperty("UserName", USER);
		ConfigExt.SaveProperty("UserPass", PASSWORD);
		ParaSetActivity activity = Robolectric.buildActivity(ParaSetActivity.class).setup().get();
		assertNull(nextActivity(activity));
		fill(activity, USER, PASSWORD);
		// The saved password is cleared after the form is filled, so the password saved afterwards
		// must come from the fields and not from the settings.
		ConfigExt.SaveProperty("UserPass", "");

		activity.findViewById(R.id.button7).performClick();

		assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(PASSWORD, ConfigExt.GetProperty("UserPass"));

		// On the settings screen, btnRegister opens Register.
		activity.findViewById(R.id.btnRegister).performClick();
		assertEquals(Register.class.getName(), nextActivity(activity).getComponent().getClassName());
	}

	@Test
	public void verificationCode_buttonsAndPageSendToTheNumber() {
		List<Class<? extends Activity>> screens = Arrays.asList(LoginActivity.class, ParaSetActivity.class,
				Register.class);
		for (int i = 0; i < screens.size(); i++) {
			Activity activity = Robolectric.buildActivity(screens.get(i)).setup().get();
			((EditText) activity.findViewById(R.id.UserName)).setText("1390000000" + i);
			activity.findViewById(R.id.btnYanzhenma).performClick();
			assertNotNull(screens.get(i).getName(), server.sentCode("1390000000" + i));
		}

		ChangePassWord activity = Robolectric.buildActivity(ChangePassWord.class).setup().get();
		((EditText) activity.findViewById(R.id.oldmima)).setText("13900000002");
		AndroidToastForJs2 page = (AndroidToastForJs2) shadowOf((WebView) activity.findViewById(R.id.webView))
				.getJavascriptInterface("JavaScriptInterface");
		page.Send(page.GetTele(), "");

		assertEquals("验证码已发送至13900000002", ShadowToast.getTextOfLatestToast());
	}
}
