/*
 * Starts the two background services with Robolectric and moves simulated time forward on the main
 * looper. The checks look at the local goods table, the saved OPTime and the posted notifications.
 * Server rows and local rows are edited before or between the waits, so each sync has a known
 * difference to pick up.
 */
package com.veltezo.yingguanjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import com.veltezo.yingguanjia.Comm.ConfigExt;
import com.veltezo.yingguanjia.Serv.StartService;
import com.veltezo.yingguanjia.Serv.TongzhiStartService;
import com.veltezo.yingguanjia.dbService.DBService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The two background services, run by their own Handler on the main looper. */
public class ServicesTest extends AppTestBase {

	/**
	 * idleFor moves Robolectric's clock forward and runs every task that falls due in that span,
	 * so minutes pass at once.
	 */
	private static void waitFor(Duration time) {
		shadowOf(Looper.getMainLooper()).idleFor(time);
	}

	/**
	 * Joins goods names in ID order, each followed by a comma, for example 红富士苹果,烟台梨,; an empty
	 * table gives "".
	 */
	private static String goodsNames(DBService db) {
		Cursor cursor = db.rawQuery("select m_商品名称 from P_B_商品 order by m_商品ID");
		String names = "";
		while (cursor.moveToNext()) {
			names += cursor.getString(0) + ",";
		}
		return names;
	}

	@Test
	public void catalogueSync_updatesChangedAndInsertsNewGoods_thenStampsOPTime() throws Exception {
		startMain();
		DBService db = new DBService(RuntimeEnvironment.getApplication());
		// Goods 2 gets a stale name and goods 4 is removed, and an old OPTime is saved, so the
		// sync has one row to update and one to insert.
		db.getWritableDatabase().execSQL("update P_B_商品 set m_商品名称='旧名称' where m_商品ID=2");
		db.getWritableDatabase().execSQL("delete from P_B_商品 where m_商品ID=4");
		ConfigExt.SaveProperty("OPTime", "2025-01-01 00:00:00");

		Robolectric.buildService(StartService.class).create();
		// After four minutes nothing has changed yet, and after five both changes are there, so
		// the sync runs between the fourth and fifth minute.
		waitFor(Duration.ofMinutes(4));
		assertEquals("红富士苹果,旧名称,上海青,", goodsNames(db));
		waitFor(Duration.ofMinutes(1));

		assertEquals("红富士苹果,烟台梨,上海青,洗洁精,", goodsNames(db));
		assertNotEquals("2025-01-01 00:00:00", ConfigExt.GetProperty("OPTime"));
	}

	@Test
	public void catalogueSync_recordsWithEmptyFields_keepTheirColumns() throws Exception {
		startMain();
		DBService db = new DBService(RuntimeEnvironment.getApplication());
		db.getWritableDatabase().execSQL("delete from P_B_商品 where m_商品ID=4");
		ConfigExt.SaveProperty("OPTime", "2025-01-01 00:00:00");
		// Blank IDs and a blank 备注 on every goods row test column order: goods 2 and 4 must still
		// read categories 1 and 3, joined in ID order as "1,3".
		server.table("P_S_UpdateList").get(0).put("UpdateListID", "");
		server.table("P_S_NewList").get(0).put("NewListID", "");
		for (Map<String, String> goods : server.table("P_B_商品")) {
			goods.put("备注", "");
		}

		Robolectric.buildService(StartService.class).create();
		waitFor(Duration.ofMinutes(5));

		Cursor cursor = db.rawQuery("select group_concat(m_类别) from (select m_类别 from P_B_商品 where m_商品ID in (2, 4) order by m_商品ID)");
		cursor.moveToFirst();
		assertEquals("1,3", cursor.getString(0));
	}

	@Test
	public void catalogueSync_firstRun_insertsAllGoods() {
		Robolectric.buildService(StartService.class).create();
		waitFor(Duration.ofMinutes(5));

		assertEquals("红富士苹果,烟台梨,上海青,洗洁精,", goodsNames(new DBService(RuntimeEnvironment.getApplication())));
		// OPTime is expected in yyyy-MM-dd HH:mm:ss form.
		assertTrue(ConfigExt.GetProperty("OPTime").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
	}

	@Test
	public void noticeService_notifiesOnlyForANewerNoticeDate() throws Exception {
		startMain();
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Robolectric.buildService(TongzhiStartService.class).create();

		// Within the first two minutes one notification lists both notices.
		waitFor(Duration.ofMinutes(2));
		List<Notification> posted = shadowOf(manager).getAllNotifications();
		assertEquals(1, posted.size());
		assertEquals("1 停水通知;\r\n2 电梯检修;\r\n", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		manager.cancelAll();

		// After the notifications are cancelled, another 30 seconds posts nothing, because no
		// notice is newer.
		waitFor(Duration.ofSeconds(30));
		assertEquals(0, shadowOf(manager).getAllNotifications().size());

		// One day (86400000 ms) ahead. The server compares 公告时间 as strings, and this fixed-width
		// format makes string order match time order.
		String later = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 86400000L));
		List<Map<String, String>> notices = server.table("P_WY_公告是否查看");
		// The new notice is a copy of the first row, so it keeps that row's other fields, with ID
		// 3 and the later time.
		Map<String, String> newer = new LinkedHashMap<>(notices.get(0));
		newer.put("公告查看明细ID", "3");
		newer.put("公告时间", later);
		notices.add(newer);
		// The new notification has to appear within this 30-second wait.
		waitFor(Duration.ofSeconds(30));
		assertEquals(1, shadowOf(manager).getAllNotifications().size());
	}
}
