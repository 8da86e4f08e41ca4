/*
 * Runs MainActivity and CheckActivity under Robolectric against the HTTP server kept in the base
 * class's server field. The checks then read back what the app produced: Robolectric shadows, the
 * local database through DBService, files at absolute paths, ConfigExt properties, the static Data
 * fields and the latest toast. Several tests change rows with server.table(...) before startMain
 * or startMainAsSaved, so the app sees that data when it starts. Because Data and ConfigExt are
 * read as static state, each assertion sees whatever the launch left there.
 */
package com.veltezo.yingguanjia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.veltezo.yingguanjia.Comm.COMMON;
import com.veltezo.yingguanjia.Comm.ConfigExt;
import com.veltezo.yingguanjia.Comm.Data;
import com.veltezo.yingguanjia.Serv.StartService;
import com.veltezo.yingguanjia.Serv.TongzhiStartService;
import com.veltezo.yingguanjia.Update.CheckActivity;
import com.veltezo.yingguanjia.dbService.DBService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.nio.file.Files;

public class MainActivityTest extends AppTestBase {
	/**
	 * The asset page each tab's WebView loads, with a parent menu ID appended; the four tabs use
	 * 1, 2, 3 and 5.
	 */
	private static final String MENU = "file:///android_asset/assets/P_S_MenuApp.htm?ParentID=";

	/**
	 * Gives the URL of the latest loadUrl call as Robolectric's WebView shadow recorded it; no
	 * page is actually rendered.
	 */
	private static String shown(WebView webView) {
		return shadowOf(webView).getLastLoadedUrl();
	}

	/**
	 * Returns the resource ID the tab's icon drawable was built from, so a selected icon (for
	 * example shequ_c) can be told apart from the plain one (shouye).
	 */
	private static int iconResource(MainActivity activity, int tab) {
		ImageView icon = (ImageView) activity.th.getTabWidget().getChildAt(tab).findViewById(android.R.id.icon);
		return shadowOf(icon.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void mainScreen_tabsSwipesBackKeyTintAndMenu() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(4, activity.th.getTabWidget().getTabCount());
		assertEquals(MENU + "1", shown(activity.webView_Index));
		assertEquals(MENU + "2", shown(activity.webView_SQ));
		assertEquals(MENU + "3", shown(activity.webView_GJ));
		assertEquals(MENU + "5", shown(activity.webView_MY));

		// The home page is replaced with about:blank so the check below can show that switching to
		// tab 1 does not reload the tab being left.
		activity.webView_Index.loadUrl("about:blank");
		activity.th.getTabWidget().getChildAt(1).performClick();
		assertEquals(1, activity.th.getCurrentTab());
		assertEquals("tab2", Data.onShowTab);
		assertEquals(MENU + "2", shown(activity.webView_SQ));
		assertEquals("about:blank", shown(activity.webView_Index));
		assertEquals(R.drawable.shequ_c, iconResource(activity, 1));
		assertEquals(R.drawable.shouye, iconResource(activity, 0));

		// doResult(1) moves from tab 1 to tab 2. The three doResult(0) calls that follow start on
		// tab 2 and have to finish on tab 0, not on any later tab.
		activity.doResult(1);
		assertEquals(2, activity.th.getCurrentTab());
		assertEquals(R.drawable.guanjia_c, iconResource(activity, 2));
		activity.doResult(0);
		activity.doResult(0);
		activity.doResult(0);
		assertEquals(0, activity.th.getCurrentTab());
		assertEquals("tab1", Data.onShowTab);

		// Puts the home page URL on the index back stack and opens menu 11, so the back key should
		// pop that entry, reload MENU + "1" and leave the stack empty.
		Data.url_Index.push(MENU + "1");
		activity.webView_Index.loadUrl(MENU + "11");
		// the focus that a touch gives a device's WebView
		ReflectionHelpers.callInstanceMethod(View.class, activity.webView_Index, "handleFocusGainInternal",
				ClassParameter.from(int.class, View.FOCUS_DOWN), ClassParameter.from(Rect.class, null));
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(MENU + "1", shown(activity.webView_Index));
		assertTrue(Data.url_Index.isEmpty());
		// With focus on the first tab instead of the WebView, the next back key brings up the exit
		// dialog rather than going back a page.
		activity.th.getTabWidget().getChildAt(0).requestFocus();
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出吗", shadowOf(exit).getMessage());
		exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Dialog button clicks are delivered through a message on the main looper, so the looper
		// is idled before isFinishing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());

		// The tint view is taken to be the last child of the decor view; it has to be visible and
		// filled with top_bg_color.
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		View tint = decor.getChildAt(decor.getChildCount() - 1);
		assertEquals(View.VISIBLE, tint.getVisibility());
		assertEquals(activity.getResources().getColor(R.color.top_bg_color), ((ColorDrawable) tint.getBackground()).getColor());
		assertTrue(activity.onCreateOptionsMenu(new RoboMenu(activity)));

		// Each getNext... call removes one entry from the shadow's queue. These checks therefore
		// need StartService, then TongzhiStartService, then CheckActivity, in that order.
		Intent started = shadowOf(activity).getNextStartedService();
		assertEquals(StartService.class.getName(), started.getComponent().getClassName());
		assertEquals(TongzhiStartService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
		assertEquals(CheckActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void firstSync_fillsTheSixTablesAndFetchesImages() throws Exception {
		// The four image files are deleted before launch, so finding them non-empty afterwards
		// shows that this sync wrote them.
		File images = new File("/mnt/sdcard/data/yingguanjia/image");
		for (String file : new String[] {"shangpindalei/2.png", "shangpinleibie/3.png", "shangpin/4.png", "indexImages/2.png"}) {
			new File(images, file).delete();
		}
		startMain();

		DBService db = new DBService(RuntimeEnvironment.getApplication());
		// Each table pairs by position with an expected count at the assertion below; for example,
		// P_B_商品 should hold 4 rows and P_S_MenuApp 9.
		String[] tables = {"P_B_B_大类", "P_B_B_类别", "P_B_B_商品参数基本参数", "P_B_商品参数明细", "P_B_商品", "P_S_MenuApp"};
		int[] counts = new int[tables.length];
		for (int i = 0; i < tables.length; i++) {
			Cursor cursor = db.rawQuery("select count(*) from " + tables[i]);
			cursor.moveToFirst();
			counts[i] = cursor.getInt(0);
		}
		assertArrayEquals(new int[] {2, 3, 2, 3, 4, 9}, counts);
		Cursor menu = db.rawQuery("select m_MenuURL, m_ModelName, m_cols from P_S_MenuApp where m_MenuID=11");
		menu.moveToFirst();
		assertEquals("0", menu.getString(0));
		assertEquals("0", menu.getString(1));
		assertEquals("2.0", menu.getString(2));
		for (String file : new String[] {"shangpindalei/2.png", "shangpinleibie/3.png", "shangpin/4.png", "indexImages/2.png"}) {
			assertTrue(file, new File(images, file).length() > 0);
		}
	}

	@Test
	public void firstSync_recordsWithEmptyFields_readZeroAndKeepTheirColumns() throws Exception {
		// Blanks one field in the first row of five server tables. The expected row at the end
		// shows each blank stored as "0", while the following columns, such as 大类编号 DL01 and 参数值
		// 四川, keep their own values and are not shifted.
		server.table("P_B_B_大类").get(0).put("大类名称", "");
		server.table("P_B_B_类别").get(0).put("类别编号", "");
		server.table("P_B_B_商品参数基本参数").get(0).put("商品参数基本参数", "");
		server.table("P_B_商品参数明细").get(0).put("商品参数基本参数", "");
		server.table("P_WY_首页图片").get(0).put("首页图片ID", "");
		// The first index image has a blank 首页图片ID; deleting its file first shows it is still
		// downloaded.
		File image = new File("/mnt/sdcard/data/yingguanjia/image/indexImages/1.png");
		image.delete();
		startMain();

		Cursor row = new DBService(RuntimeEnvironment.getApplication()).rawQuery("select a.m_大类名称, a.m_大类编号, b.m_类别编号, b.m_大类,"
				+ " c.m_商品参数基本参数, d.m_商品参数基本参数, d.m_参数值 from P_B_B_大类 a, P_B_B_类别 b, P_B_B_商品参数基本参数 c,"
				+ " P_B_商品参数明细 d where a.m_大类ID=1 and b.m_类别ID=1 and c.m_商品参数基本参数ID=1 and d.m_商品参数明细ID=1");
		row.moveToFirst();
		String[] values = new String[row.getColumnCount()];
		for (int i = 0; i < values.length; i++) {
			values[i] = row.getString(i);
		}
		assertArrayEquals(new String[] {"0", "DL01", "0", "1", "0", "0", "四川"}, values);
		assertTrue(image.length() > 0);
	}

	@Test
	public void copyDatabase_toTheSdCard() throws Exception {
		File source = new File("/data/data/com.veltezo.yingguanjia/databases/yingguanjia.db");
		File copy = new File("/mnt/sdcard/data/yingguanjia_all.db");
		source.getParentFile().mkdirs();
		// The fake database holds the text first, so the copy can be compared by content.
		Files.write(source.toPath(), "first".getBytes());
		try {
			startMain();
			assertEquals("first", new String(Files.readAllBytes(copy.toPath())));

			// The source now reads second. Calling copyfile with false leaves the existing copy
			// reading first, so false does not overwrite a target that is already there.
			Files.write(source.toPath(), "second".getBytes());
			COMMON.copyfile(source, copy, false);
			assertEquals("first", new String(Files.readAllBytes(copy.toPath())));
			// When the source file does not exist, even passing true leaves the copy unchanged.
			COMMON.copyfile(new File(source.getParentFile(), "missing.db"), copy, true);
			assertEquals("first", new String(Files.readAllBytes(copy.toPath())));
		} finally {
			source.delete();
			copy.delete();
		}
	}

	@Test
	public void webLogin_savesCookieAndOPTime_andShowsUnviewedNotices() throws Exception {
		startMain();

		assertTrue(Data.isLogin);
		// The saved cookie is the ASP.NET_SessionId that Login.aspx sent back in Set-Cookie.
		assertTrue(ConfigExt.GetProperty("cookie").startsWith("ASP.NET_SessionId="));
		assertNotNull(ConfigExt.GetProperty("OPTime"));
		// The toast lists each unviewed notice on its own numbered line.
		assertEquals("您有未查看公告，请点击小区公告查看：\n1 停水通知\n2 电梯检修\n", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void webLogin_sendsThePasswordWhole() throws Exception {
		// & and + in the password check encoding: the server splits form and query pairs on & and
		// URLDecoder turns + into a space. An unencoded password=12&34+5 would arrive as password
		// 12, and the 34+5 piece, which has no =, would be dropped.
		server.table("用户登陆").get(0).put("UserPass", "12&34+5");
		ConfigExt.SaveProperty("UserName", USER);
		ConfigExt.SaveProperty("UserPass", "12&34+5");
		startMainAsSaved();

		assertTrue(Data.isLogin);
	}

	@Test
	public void webLogin_refused_saysNotLoggedIn() throws Exception {
		ConfigExt.SaveProperty("UserName", USER);
		ConfigExt.SaveProperty("UserPass", "wrong");
		startMainAsSaved();

		assertFalse(Data.isLogin);
		assertEquals("", ConfigExt.GetProperty("cookie"));
		// A refused login leaves the cookie empty and OPTime unset.
		assertEquals(null, ConfigExt.GetProperty("OPTime"));
		assertEquals("未登陆，请使用已有用户登陆或者新注册用户！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void updateCheck_offersNewerVersion_andFinishesWhenCurrent() throws Exception {
		// Using the version row from the data file, setup shows the update dialog, and the
		// activity stays open until the positive button is pressed.
		CheckActivity check = Robolectric.buildActivity(CheckActivity.class).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertFalse(check.isFinishing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent install = shadowOf(check).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installed file's bytes must match the package the server serves from beside its data
		// file.
		assertTrue(install.getData().getPath().endsWith("yingguanjia.apk"));
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/yingguanjia.apk").toPath()),
				Files.readAllBytes(new File(install.getData().getPath()).toPath()));
		assertTrue(check.isFinishing());

		// With VersionCode set to 1, setup finishes the activity right away instead of offering an
		// update.
		server.table("P_S_Version").get(0).put("VersionCode", "1");
		assertTrue(Robolectric.buildActivity(CheckActivity.class).setup().get().isFinishing());
	}
}
