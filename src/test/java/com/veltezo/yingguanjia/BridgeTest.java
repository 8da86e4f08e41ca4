/*
 * Robolectric tests that call MainActivity's JavaScript bridge object directly, as pages would,
 * after startMain has opened the main screen with saved credentials and a session. They cover HTML
 * fragments built from local SQLite tables, server queries limited to the session's user, the page
 * stack of each tab, file uploads through the content picker, the pay screen, and small helpers.
 */
package com.veltezo.yingguanjia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.veltezo.yingguanjia.Comm.Data;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

/** The pages' calls, made on the object that MainActivity registers as "JavaScriptInterface". */
public class BridgeTest extends AppTestBase {
	private MainActivity activity;
	private MainActivity.AndroidToastForJs3 page;

	@Before
	public void openMain() throws Exception {
		activity = startMain();
		// getJavascriptInterface returns the object registered under that name on the index
		// WebView. The cast ties these tests to the AndroidToastForJs3 inner class.
		page = (MainActivity.AndroidToastForJs3) shadowOf(activity.webView_Index).getJavascriptInterface("JavaScriptInterface");
	}

	@Test
	public void localData_readFromSQLite() {
		String menu = page.GetMenu("1");
		// The message argument prints the whole menu on failure. The prefix fixes both the
		// attribute order and the values of menu 10.
		assertTrue(menu, menu.startsWith("<MenuInfos><MenuInfo10 menuid='10' ParentID='1' MenuText='商品分类' MenuURL='Web/ShangpinFenlei.aspx' isHaveChild='0' IsServerURL='1'"));
		assertTrue(menu, menu.contains("<MenuInfo11 menuid='11' ParentID='1' MenuText='便民服务' MenuURL='0' isHaveChild='2'"));
		assertTrue(page.Getdalei().contains("<td >生鲜</td>"));
		assertTrue(page.Getleibie("1").contains("<td >蔬菜</td>"));
		// Category 1 must hold only its own rows, so an item from another category showing up here
		// means the filter failed.
		assertFalse(page.Getleibie("1").contains("清洁"));
		assertTrue(page.GetShangpin("1").contains("<td>烟台梨</td>"));
		assertFalse(page.GetShangpin("1").contains("上海青"));
		// The search matches on item name text: 苹果 finds 红富士苹果 but not 烟台梨.
		String found = page.GetQuery("苹果");
		assertTrue(found, found.contains("<td>红富士苹果</td>"));
		assertFalse(found, found.contains("烟台梨"));
		assertEquals("<table><tr><td >1</td><td >产地</td><td >四川</td></tr><tr><td >2</td><td >保质期</td><td >7天</td></tr></table>",
				page.Getcsmx("1"));
	}

	@Test
	public void serverData_forTheSessionsUser() {
		// Each fetch returns only the logged-in user's rows, one td for each row.
		assertEquals("<table><tr><td>1</td></tr><tr><td>3</td></tr></table>", page.GetGouwuche());
		assertEquals("<table><tr><td>XS20250601001</td></tr></table>", page.GetDingdan());
		assertEquals("<table><tr><td>SP001</td></tr><tr><td>SP003</td></tr></table>", page.GetDingdanShangpin());
		// a record with an empty field keeps its other columns
		server.table("P_MY_购物车").get(0).put("购物车ID", "");
		server.table("P_SA_销售单").get(0).put("客户号", "");
		server.table("P_SA_销售单明细").get(0).put("销售单", "");
		// The expected output is the same as before the fields were blanked.
		assertEquals("<table><tr><td>1</td></tr><tr><td>3</td></tr></table>", page.GetGouwuche());
		assertEquals("<table><tr><td>XS20250601001</td></tr></table>", page.GetDingdan());
		assertEquals("<table><tr><td>SP001</td></tr><tr><td>SP003</td></tr></table>", page.GetDingdanShangpin());
		assertEquals("阳光花园", page.GetXiaoqu());
		assertTrue(page.GetServerServiceFromURL("I_P_B_B_大类.asmx").contains("<大类名称>日用</大类名称>"));
		// GetTianqi returns the server's text as it is.
		assertEquals("yin", page.GetTianqi());
	}

	@Test
	public void pageStacks_pushAndPop_refusedWhenServerDownOrNotLoggedIn() {
		// PushIndex accepts while the app is logged in and connected. PushIndexServer puts the
		// server URL in front of the path and, with tab2 shown, pushes onto url_SQ.
		assertTrue(page.PushIndex("file:///android_asset/assets/P_S_MenuApp.htm?ParentID=1"));
		Data.onShowTab = "tab2";
		assertTrue(page.PushIndexServer("Web/GongGao.aspx"));
		assertEquals(page.GetServerURL() + "Web/GongGao.aspx", Data.url_SQ.peek());
		// Data.onShowTab picks which stack and WebView PopIndex uses, so the tab is set before
		// each pop. Afterwards the tab's view shows the URL pushed for it.
		page.PopIndex();
		assertEquals(page.GetServerURL() + "Web/GongGao.aspx", shadowOf(activity.webView_SQ).getLastLoadedUrl());
		Data.onShowTab = "tab1";
		page.PopIndex();
		assertEquals("file:///android_asset/assets/P_S_MenuApp.htm?ParentID=1", shadowOf(activity.webView_Index).getLastLoadedUrl());

		// Refusals: with only isLogin false, the not-logged-in message is shown. With both flags
		// false, the connection message wins, so the server check comes before the login check.
		Data.isLogin = false;
		assertFalse(page.PushIndex("a.htm"));
		assertEquals("未登陆，请使用已有用户登陆或者新注册用户！", ShadowToast.getTextOfLatestToast());
		Data.canConServer = false;
		assertFalse(page.PushIndex("a.htm"));
		assertEquals("连接服务器失败，请检查您的网络设置或者联系系统管理员！", ShadowToast.getTextOfLatestToast());
		// Refused pushes add nothing, and the index stack is empty again after the earlier pop.
		assertTrue(Data.url_Index.isEmpty());
	}

	@Test
	public void uploads_sendThePickedFileAndCallThePageBack() throws Exception {
		// The three pickers run in turn. Each index of the arrays gives the expected MIME type,
		// the WebView that is called back, and its script.
		Runnable[] pickers = {page::OpenPhoto, page::OpenVedio, page::OpenPhoto_Touxiang};
		String[] types = {"image/*", "audio/*", "image/*"};
		WebView[] callbacks = {activity.webView_SQ, activity.webView_SQ, activity.webView_MY};
		String[] calls = {"javascript:showimge('upload1.dat');", "javascript:showimge('upload2.dat');", "javascript:refreshtouxiang();"};
		for (int i = 0; i < pickers.length; i++) {
			pickers[i].run();
			Intent pick = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
			assertEquals(types[i], pick.getType());
			Uri picked = Uri.parse("content://media/file/" + i);
			// Registers bytes for the picked content URI, so the activity's upload reads {1, 2, i}
			// from the resolver.
			shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[] {1, 2, (byte) i}));
			shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
			assertEquals(calls[i], shadowOf(callbacks[i]).getLastLoadedUrl());
			// The server's files are named upload1.dat to upload3.dat in call order. The avatar
			// upload calls refreshtouxiang and passes no file name.
			assertArrayEquals(new byte[] {1, 2, (byte) i}, Files.readAllBytes(new File(server.getUploadFolder(), "upload" + (i + 1) + ".dat").toPath()));
		}
	}

	@Test
	public void payment_opensThePayScreen() {
		page.gotoPay();
		Intent pay = shadowOf(activity).getNextStartedActivity();
		assertEquals(PayDemoActivity.class.getName(), pay.getComponent().getClassName());
	}

	@Test
	public void smallCalls_toastTelephoneServerURLAndJump() {
		page.showToast("你好");
		assertEquals("你好", ShadowToast.getTextOfLatestToast());
		// Before SetTele, the telephone value is x.
		assertEquals("x", page.GetTele());
		page.SetTele("13800000000");
		assertEquals("13800000000", page.GetTele());
		assertEquals("http://127.0.0.1:" + server.getPort() + "/scm_wy_gj/", page.GetServerURL());
		page.Jump("file:///android_asset/Noname2.html");
		assertEquals("file:///android_asset/Noname2.html", shadowOf(activity.webView_SQ).getLastLoadedUrl());
		// Runs the queued main-looper tasks, so work posted by the calls above finishes before the
		// test ends.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
