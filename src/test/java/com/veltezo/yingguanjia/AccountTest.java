/*
 * Robolectric tests of the register, change-password and settings screens against the test server.
 * Each test fills the user name and password fields, clicks button7 and checks the toast, the
 * saved settings and whether the server now accepts the credentials. serverAccepts reuses
 * LoginActivity's login check without running its lifecycle.
 */
package com.veltezo.yingguanjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.veltezo.yingguanjia.Comm.ConfigExt;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Properties;

public class AccountTest extends AppTestBase {

	private static <T extends Activity> T submit(Class<T> screen, String userName, String password) {
		// setup runs create, start and resume, so each screen's start-up work is done before the
		// fields are filled.
		T activity = Robolectric.buildActivity(screen).setup().get();
		fill(activity, userName, password);
		activity.findViewById(R.id.button7).performClick();
		return activity;
	}

	private boolean serverAccepts(String userName, String password) {
		Properties prop = new Properties();
		prop.put("UserName", userName);
		prop.put("UserPass", password);
		// Without setup, onCreate never runs, so no automatic login or navigation happens; only
		// getLoginResult is called.
		return Robolectric.buildActivity(LoginActivity.class).get().getLoginResult(prop);
	}

	@Test
	public void register_savesTheNewUser() {
		Register activity = submit(Register.class, "13900000009", "abc123");

		assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		assertEquals("13900000009", ConfigExt.GetProperty("UserName"));
		assertEquals("abc123", ConfigExt.GetProperty("UserPass"));
		assertTrue(serverAccepts("13900000009", "abc123"));
	}

	@Test
	public void register_takenName_showsTheServersRefusal() {
		submit(Register.class, USER, "other");

		// The server's refusal is shown after a line break, inside the JXJERROR wrapper that
		// COMMON produces, and nothing is saved locally.
		assertEquals("保存失败！\r\n<JXJERROR>用户已存在：" + USER + "</JXJERROR>", ShadowToast.getTextOfLatestToast());
		assertNull(ConfigExt.GetProperty("UserName"));
	}

	@Test
	public void passwordWithQuoteAndBackslash_reachesTheServerWhole() {
		// A quote and a backslash are the characters JSON must escape. The test checks that the
		// login, the settings save and the password change each deliver them intact.
		String password = "pa\"ss\\1";
		server.table("用户登陆").get(0).put("UserPass", password);

		LoginActivity login = submit(LoginActivity.class, USER, password);
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertTrue(serverAccepts(USER, password));
		submit(ParaSetActivity.class, USER, password);
		assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());

		submit(ChangePassWord.class, USER, "new\"pass\\2");
		assertEquals("new\"pass\\2", server.table("用户登陆").get(0).get("UserPass"));
	}

	@Test
	public void changePassword_savesTheNewPassword() {
		ChangePassWord activity = submit(ChangePassWord.class, USER, "654321");

		assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		assertEquals("654321", ConfigExt.GetProperty("UserPass"));
		assertTrue(serverAccepts(USER, "654321"));
		// The old password must stop working, which shows that the server record changed and not
		// just the local setting.
		assertFalse(serverAccepts(USER, PASSWORD));
	}
}
