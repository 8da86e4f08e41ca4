/*
 * Pulls data from server services into the local database and keeps it current. SelfSycn_First
 * copies six tables in turn, inserting each record through its DB service and fetching images for
 * the 大类, 类别 and 商品 records. SelfSyncIndexImage only downloads index images. SelfSycn reads two
 * server lists of goods IDs, updates the goods named by one and inserts those named by the other,
 * then stores the time in the OPTime property, whose emptiness decides whether the insert query
 * runs with no IDs.
 */
package com.veltezo.yingguanjia.monkeyself;

import android.annotation.SuppressLint;
import android.content.Context;

import com.veltezo.yingguanjia.Comm.ConfigExt;
import com.veltezo.yingguanjia.dal.P_B_B_商品参数基本参数;
import com.veltezo.yingguanjia.dal.P_B_B_大类;
import com.veltezo.yingguanjia.dal.P_B_B_类别;
import com.veltezo.yingguanjia.dal.P_B_商品;
import com.veltezo.yingguanjia.dal.P_B_商品参数明细;
import com.veltezo.yingguanjia.dal.P_S_MenuApp;
import com.veltezo.yingguanjia.dal.P_S_NewList;
import com.veltezo.yingguanjia.dal.P_S_UpdateList;
import com.veltezo.yingguanjia.dal.P_WY_首页图片;
import com.veltezo.yingguanjia.dalService.P_B_B_商品参数基本参数Service;
import com.veltezo.yingguanjia.dalService.P_B_B_大类Service;
import com.veltezo.yingguanjia.dalService.P_B_B_类别Service;
import com.veltezo.yingguanjia.dalService.P_B_商品Service;
import com.veltezo.yingguanjia.dalService.P_B_商品参数明细Service;
import com.veltezo.yingguanjia.dalService.P_S_MenuAppService;
import com.veltezo.yingguanjia.dalService.P_S_NewListService;
import com.veltezo.yingguanjia.dalService.P_S_UpdateListService;
import com.veltezo.yingguanjia.dalService.P_WY_首页图片Service;
import com.veltezo.yingguanjia.dbService.P_B_B_商品参数基本参数DBService;
import com.veltezo.yingguanjia.dbService.P_B_B_大类DBService;
import com.veltezo.yingguanjia.dbService.P_B_B_类别DBService;
import com.veltezo.yingguanjia.dbService.P_B_商品DBService;
import com.veltezo.yingguanjia.dbService.P_B_商品参数明细DBService;
import com.veltezo.yingguanjia.dbService.P_S_MenuAppDBService;

import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SelfSync {

	/**
	 * All tables share one try block, so a reflection exception from any insert ends the whole
	 * pass and the later tables are skipped; the exception is only printed, so callers cannot tell
	 * a partial copy from a full one.
	 */
	public void SelfSycn_First(Context context) {
		try {
			/*-----------------大类表------------------------*/
			P_B_B_大类Service myServ = new P_B_B_大类Service();
			P_B_B_大类DBService myDB = new P_B_B_大类DBService(context);
			List<P_B_B_大类> P_B_B_大类s = myServ.getAllFromService();
			for (P_B_B_大类 pc : P_B_B_大类s) {
				myDB.insert(pc);
				// The image name is the record's ID as text: ID 12 is fetched from
				// busImages/shangpindalei/12.png and stored as image/shangpindalei/12.png.
				DownloadImageFile.Do("shangpindalei", pc.get大类ID().toString());
			}

			/*-----------------类别表------------------------*/
			P_B_B_类别Service myServ类别 = new P_B_B_类别Service();
			P_B_B_类别DBService myDB类别 = new P_B_B_类别DBService(context);
			List<P_B_B_类别> P_B_B_类别s = myServ类别.getAllFromService();
			for (P_B_B_类别 pc类别 : P_B_B_类别s) {
				myDB类别.insert(pc类别);
				DownloadImageFile.Do("shangpinleibie", pc类别.get类别ID().toString());
			}

			/*---------------商品参数基本参数------------------------*/
			P_B_B_商品参数基本参数Service myServ商品参数基本参数 = new P_B_B_商品参数基本参数Service();
			P_B_B_商品参数基本参数DBService myDB商品参数基本参数 = new P_B_B_商品参数基本参数DBService(
					context);
			List<P_B_B_商品参数基本参数> P_B_B_商品参数基本参数s = myServ商品参数基本参数
					.getAllFromService();
			for (P_B_B_商品参数基本参数 pc商品参数基本参数 : P_B_B_商品参数基本参数s) {
				myDB商品参数基本参数.insert(pc商品参数基本参数);
			}

			/*-----------------商品参数明细------------------------*/
			P_B_商品参数明细Service myServ商品参数明细 = new P_B_商品参数明细Service();
			P_B_商品参数明细DBService myDB商品参数明细 = new P_B_商品参数明细DBService(context);
			List<P_B_商品参数明细> P_B_商品参数明细s = myServ商品参数明细.getAllFromService();
			for (P_B_商品参数明细 pc : P_B_商品参数明细s) {
				myDB商品参数明细.insert(pc);
			}

			/*-----------------商品表------------------------*/
			P_B_商品Service myServ商品 = new P_B_商品Service();
			P_B_商品DBService myDB商品 = new P_B_商品DBService(context);
			List<P_B_商品> shangpinsNew = myServ商品.getAllFromService();
			for (P_B_商品 pc : shangpinsNew) {
				myDB商品.insert(pc);
				DownloadImageFile.Do("shangpin", pc.get商品ID().toString());
			}
			
			/*-----------------菜单表------------------------*/
			P_S_MenuAppService myServP_S_MenuApp = new P_S_MenuAppService();
			P_S_MenuAppDBService myDBP_S_MenuApp = new P_S_MenuAppDBService(context);
			List<P_S_MenuApp> P_S_MenuApps = myServP_S_MenuApp.getAllFromService();
			for (P_S_MenuApp pc : P_S_MenuApps) {
				myDBP_S_MenuApp.insert(pc);
			}

		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

	}

	
	/**
	 * Ignores context; nothing is written to the database here.
	 */
	public void SelfSyncIndexImage(Context context) {
		P_WY_首页图片Service myServ = new P_WY_首页图片Service();
		List<P_WY_首页图片> P_WY_首页图片s = myServ.getAllFromService();
		int i=1;
		for (P_WY_首页图片 pc : P_WY_首页图片s) {
			// Local names follow list order, not the server name: the second record's 附件地址 file is
			// saved as image/indexImages/2.png, so a reordered list overwrites the files under new
			// numbers.
			DownloadImageFile.DoIndexImage("indexImages", pc.get附件地址(),String.valueOf(i));
			i++;
		}
	}
	
	@SuppressLint("SimpleDateFormat")
	public void SelfSycn(Context context) {
		P_B_商品Service myServ = new P_B_商品Service();
		P_B_商品DBService myDB = new P_B_商品DBService(context);
		
		// Only whether OPTime is empty matters here; a missing property counts as empty, which
		// lets the insert query below run even when the new list has no IDs.
		String opTime = ConfigExt.GetProperty("OPTime");
		if (opTime == null)
		{
			opTime = "";
		}
		//从推送服务里得到相应的要处理的商品数据，进行处理即可
		P_S_UpdateListService servP_S_UpdateList = new P_S_UpdateListService();
		// The update list is fetched on every call; an empty list leaves strQueryList empty and
		// skips the update step.
		List<P_S_UpdateList> P_S_UpdateLists = servP_S_UpdateList.getAllFromService();
		String strQueryList="";
		if (P_S_UpdateLists.size() > 0)
		{
			for (P_S_UpdateList list : P_S_UpdateLists)
			{
				// IDs are joined with a one-character full-width comma, so IDs 5 and 9 give 5，9，.
				strQueryList += list.get商品ID() + "，";
			}
		}
		if(!strQueryList.equals(""))
		{
			// Drops the trailing separator, turning 5，9， into 5，9 for the 商品ID查询 condition.
			strQueryList=strQueryList.substring(0, strQueryList.length() - 1 );
			String queryCondition = "{\"商品ID查询\":\"" + strQueryList + "\"}";
			List<P_B_商品> shangpins=myServ.getQueryResultFromService(queryCondition);
			for (P_B_商品 pc : shangpins) {
				// Each update has its own try, so one failing record is printed and the rest still
				// update.
				try {
					myDB.update(pc);
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			}
		}
		
		//从推送服务里得到相应的要处理的商品数据，进行处理即可
		P_S_NewListService servP_S_NewList = new P_S_NewListService();
		List<P_S_NewList> P_S_NewLists = servP_S_NewList.getAllFromService();
		strQueryList="";
		if (P_S_NewLists.size() > 0)
		{
			for (P_S_NewList list : P_S_NewLists)
			{
				strQueryList += list.get商品ID() + "，";
			}
		}
		// Runs when there are new IDs or when OPTime is empty; in the second case, with no IDs,
		// the query is sent with an empty 商品ID查询 value.
		if(!strQueryList.equals("") || opTime.equals(""))
		{
			if (!strQueryList.equals(""))
			{
				strQueryList=strQueryList.substring(0, strQueryList.length() - 1 );
			}
			String queryCondition = "{\"商品ID查询\":\"" + strQueryList + "\"}";
			List<P_B_商品> shangpinsNew=myServ.getQueryResultFromService(queryCondition);
			for (P_B_商品 pc : shangpinsNew) {
				try {
					myDB.insert(pc);
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			}
		}
		//记录同步时间
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");    
		String curTime =df.format(new Date());
		// Saved whether or not any query ran or any record failed, so the next call sees a
		// non-empty OPTime and skips the empty-ID insert query.
		ConfigExt.SaveProperty("OPTime", curTime);
	}
}
