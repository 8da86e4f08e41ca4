/*
 * Hosts four tabs, each holding a WebView that loads the local menu page with its own ParentID,
 * and shares one JavaScript bridge object across all of them. Through the bridge, the pages read
 * menus, categories and goods from the local SQLite database, call server web services, pick files
 * to upload, and push or pop a per-tab URL history kept in the static Data class. onCreate starts
 * the background services and the update check, builds the tabs and WebViews, seeds the local
 * database when it is absent or its menu table is empty, copies it to external storage, and logs
 * in through a hidden WebView whose finished page sets Data.isLogin. Data.onShowTab names the
 * visible tab; tab clicks, swipes and the bridge all read or write it, so it must stay in step
 * with th's current tab. The back key pops the focused tab's history or offers to exit, and
 * onActivityResult uploads picked files and calls back into the page.
 */
package com.veltezo.yingguanjia;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.Toast;

import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.veltezo.yingguanjia.Comm.COMMON;
import com.veltezo.yingguanjia.Comm.ConfigExt;
import com.veltezo.yingguanjia.Comm.Data;
import com.veltezo.yingguanjia.Comm.HttpTookit;
import com.veltezo.yingguanjia.Comm.SystemBarTintManager;
import com.veltezo.yingguanjia.Serv.StartService;
import com.veltezo.yingguanjia.Serv.TongzhiStartService;
import com.veltezo.yingguanjia.Update.CheckActivity;
import com.veltezo.yingguanjia.dal.P_MY_购物车;
import com.veltezo.yingguanjia.dal.P_SA_销售单;
import com.veltezo.yingguanjia.dal.P_SA_销售单明细;
import com.veltezo.yingguanjia.dalService.P_MY_购物车Service;
import com.veltezo.yingguanjia.dalService.P_SA_销售单GetService;
import com.veltezo.yingguanjia.dalService.P_SA_销售单明细GetService;
import com.veltezo.yingguanjia.dbService.P_B_B_大类DBService;
import com.veltezo.yingguanjia.dbService.P_B_B_类别DBService;
import com.veltezo.yingguanjia.dbService.P_B_商品DBService;
import com.veltezo.yingguanjia.dbService.P_B_商品参数明细DBService;
import com.veltezo.yingguanjia.dbService.P_S_MenuAppDBService;
import com.veltezo.yingguanjia.monkeyself.SelfSync;
import com.veltezo.yingguanjia.myfinal.MyWebChromeClient;
import com.veltezo.yingguanjia.myfinal.MyWebViewClient;
import com.veltezo.yingguanjia.tongzhi.TongzhiSync;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MainActivity extends Activity {

	TabHost th;
	WebView webView_Index;
	WebView webView_SQ;
	WebView webView_GJ;
	WebView webView_MY;

	String onShowTab = "";

	/**
	 * Fed from dispatchTouchEvent and onTouchEvent, so a horizontal fling anywhere over the
	 * activity can switch tabs.
	 */
	private GestureDetector gestureDetector;

	@Override
	@SuppressLint({ "SetJavaScriptEnabled", "SdCardPath", "NewApi" })
	protected void onCreate(Bundle savedInstanceState) {
		// Only fires start intents for the two services, so it does not depend on the view setup
		// that follows.
		StartService();
		super.onCreate(savedInstanceState);
		// Launches the check screen on top; this activity still finishes its setup underneath it.
		startCheckActivity();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		{
		   // FLAG_TRANSLUCENT_STATUS exists only from API 19, so older devices keep the default
		   // status bar.
		   if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
		        //透明状态栏
		        setTranslucentStatus(true);
		        //创建状态栏的管理实例
		        SystemBarTintManager tintManager = new SystemBarTintManager(this);
		        //激活状态栏设置
		        tintManager.setStatusBarTintEnabled(true);
		        //设置一个颜色给系统栏
		        tintManager.setStatusBarTintResource(R.color.top_bg_color);
		    }
		}
		// Tabs are tagged tab1 to tab4, and doResult parses the digit from the tag, so a tag's
		// digit is always its index plus one.
		th = (TabHost) findViewById(R.id.tabhost);
		th.setup();
		// Only the first tab starts with its selected (_c) icon, matching Data.onShowTab being set
		// to tab1 below.
		th.addTab(
				th.newTabSpec("tab1")
						.setIndicator("",
								getResources().getDrawable(R.drawable.shouye_c))
						.setContent(R.id.tab1));
		th.addTab(th.newTabSpec("tab2").setIndicator("", getResources().getDrawable(R.drawable.shequ)).setContent(R.id.tab2));
		th.addTab(th.newTabSpec("tab3").setIndicator("", getResources().getDrawable(R.drawable.guanjia)).setContent(R.id.tab3));
		th.addTab(th.newTabSpec("tab4").setIndicator("", getResources().getDrawable(R.drawable.wode)).setContent(R.id.tab4));
		th.getTabWidget().setDividerDrawable(null);
		th.getTabWidget().setStripEnabled(false);
		// The count 4 must match the number of addTab calls, or getChildAt returns null.
		for (int i = 0; i < 4; i++) {
			th.getTabWidget().getChildAt(i).setBackground(getResources().getDrawable(R.drawable.white));
		}
		Data.onShowTab = "tab1";
		// These listeners replace the TabWidget's default switching, so each one must itself set
		// the current tab, Data.onShowTab and the icons; clicking the tab already shown reloads
		// its root menu page.
		th.getTabWidget().getChildAt(0).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				th.setCurrentTab(0);
				Data.onShowTab = "tab1";
				UpdateTabImageIcon(1);
				webView_Index.loadUrl("file:///android_asset/assets/P_S_MenuApp.htm?ParentID=1");
				
			}
		});

		th.getTabWidget().getChildAt(1).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				th.setCurrentTab(1);
				Data.onShowTab = "tab2";
				UpdateTabImageIcon(2);
				webView_SQ.loadUrl("file:///android_asset/assets/P_S_MenuApp.htm?ParentID=2");
			}
		});

		th.getTabWidget().getChildAt(2).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				th.setCurrentTab(2);
				Data.onShowTab = "tab3";
				UpdateTabImageIcon(3);
				webView_GJ.loadUrl("file:///android_asset/assets/P_S_MenuApp.htm?ParentID=3");
			}
		});

		th.getTabWidget().getChildAt(3).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				th.setCurrentTab(3);
				Data.onShowTab = "tab4";
				UpdateTabImageIcon(4);
				// The fourth tab loads ParentID=5, not 4; onKeyDown compares against this same URL
				// to decide whether the tab is at its root.
				webView_MY.loadUrl("file:///android_asset/assets/P_S_MenuApp.htm?ParentID=5");
			}
		});

		// A single bridge instance serves all five WebViews, so the name kept by SetTele/GetTele
		// is shared between tabs; it starts as "x".
		AndroidToastForJs3 js = new AndroidToastForJs3(this, "x");

		// 首页
		webView_Index = (WebView) findViewById(R.id.webView_Index);
		// //设置默认的编码为gb
		// /和文件编码一致，否则乱码。
		webView_Index.getSettings().setDefaultTextEncodingName("gb2312");

		// 允许执行Js代码
		webView_Index.getSettings().setJavaScriptEnabled(true);
		// 启用数据库存储API
		webView_Index.getSettings().setDatabaseEnabled(true);
		// 是否启用webView中的DOM存储API
		webView_Index.getSettings().setDomStorageEnabled(true);
		// 允许使用WebView的内容URL访问Android webView中的文件
		webView_Index.getSettings().setAllowFileAccess(true);
		// Private app directory returned by getDir; every WebView below uses it as its web
		// database path, so their Web SQL data is shared.
		String appCachePath = this.getApplicationContext()
				.getDir("database", Context.MODE_PRIVATE).getPath();

		// 设置数据库路径
		webView_Index.getSettings().setDatabasePath(appCachePath);
		// Pages reach the bridge under the global name JavaScriptInterface.
		webView_Index.addJavascriptInterface(js, "JavaScriptInterface");
		webView_Index.setWebViewClient(new MyWebViewClient());
        webView_Index.setWebChromeClient(new MyWebChromeClient());
		webView_Index
				.loadUrl("file:///android_asset/assets/P_S_MenuApp.htm?ParentID=1");

		// 隐藏的WebView，用于登录
		WebView webView_hidden = (WebView) findViewById(R.id.webView_hidden);
		// //设置默认的编码为gb
		// /和文件编码一致，否则乱码。
		webView_hidden.getSettings().setDefaultTextEncodingName("gb2312");

		// 允许执行Js代码
		webView_hidden.getSettings().setJavaScriptEnabled(true);
		// 启用数据库存储API
		webView_hidden.getSettings().setDatabaseEnabled(true);
		// 是否启用webView中的DOM存储API
		webView_hidden.getSettings().setDomStorageEnabled(true);

		// 设置数据库路径
		webView_hidden.getSettings().setDatabasePath(appCachePath);
		webView_hidden.addJavascriptInterface(js, "JavaScriptInterface");
		// This client is replaced further down by the one that checks the login, before this view
		// loads anything.
		webView_hidden.setWebViewClient(new MyWebViewClient());
		webView_hidden.setWebChromeClient(new MyWebChromeClient());

		// 社区
		webView_SQ = (WebView) findViewById(R.id.webView_SQ);
		// //设置默认的编码为gb
		// /和文件编码一致，否则乱码。
		webView_SQ.getSettings().setDefaultTextEncodingName("gb2312");

		// 允许执行Js代码
		webView_SQ.getSettings().setJavaScriptEnabled(true);
		// 启用数据库存储API
		webView_SQ.getSettings().setDatabaseEnabled(true);
		// 是否启用webView中的DOM存储API
		webView_SQ.getSettings().setDomStorageEnabled(true);

		// 设置数据库路径
		webView_SQ.getSettings().setDatabasePath(appCachePath);
		// The community tab also receives uploaded-file results through javascript:showimge from
		// onActivityResult.
		webView_SQ.addJavascriptInterface(js, "JavaScriptInterface");
		webView_SQ.setWebViewClient(new MyWebViewClient());
		webView_SQ.setWebChromeClient(new MyWebChromeClient());
		webView_SQ
				.loadUrl("file:///android_asset/assets/P_S_MenuApp.htm?ParentID=2");

		webView_GJ = (WebView) findViewById(R.id.webView_GJ);
		// //设置默认的编码为gb
		// /和文件编码一致，否则乱码。
		webView_GJ.getSettings().setDefaultTextEncodingName("gb2312");

		// 允许执行Js代码
		webView_GJ.getSettings().setJavaScriptEnabled(true);
		// 启用数据库存储API
		webView_GJ.getSettings().setDatabaseEnabled(true);
		// 是否启用webView中的DOM存储API
		webView_GJ.getSettings().setDomStorageEnabled(true);

		// 设置数据库路径
		webView_GJ.getSettings().setDatabasePath(appCachePath);
		webView_GJ.addJavascriptInterface(js, "JavaScriptInterface");
		webView_GJ.setWebViewClient(new MyWebViewClient());
		webView_GJ.setWebChromeClient(new MyWebChromeClient());
		webView_GJ
				.loadUrl("file:///android_asset/assets/P_S_MenuApp.htm?ParentID=3");

		webView_MY = (WebView) findViewById(R.id.webView_MY);
		// //设置默认的编码为gb
		// /和文件编码一致，否则乱码。
		webView_MY.getSettings().setDefaultTextEncodingName("gb2312");

		// 允许执行Js代码
		webView_MY.getSettings().setJavaScriptEnabled(true);
		// 启用数据库存储API
		webView_MY.getSettings().setDatabaseEnabled(true);
		// 是否启用webView中的DOM存储API
		webView_MY.getSettings().setDomStorageEnabled(true);

		// 设置数据库路径
		webView_MY.getSettings().setDatabasePath(appCachePath);
		// The "my" tab is the one refreshed with javascript:refreshtouxiang after an avatar
		// upload.
		webView_MY.addJavascriptInterface(js, "JavaScriptInterface");
		webView_MY.setWebViewClient(new MyWebViewClient());
		webView_MY.setWebChromeClient(new MyWebChromeClient());
		webView_MY
				.loadUrl("file:///android_asset/assets/P_S_MenuApp.htm?ParentID=5");

		/**
		 * 新建一个GestureDetector实例，并且注册一个
		 * 扩展了SimpleOnGestureListener监听器的实例
		 */

		gestureDetector = new GestureDetector(this, onGestureListener);

	
		
		////同步数据库模块
		String strDBPath="/data/data/com.veltezo.yingguanjia/databases/yingguanjia.db";
		// A missing file or an empty P_S_MenuApp table both trigger the first full sync, so the
		// menu pages always have rows to read after this block.
		File fileDB = new File(strDBPath);
		SelfSync mySelf=new SelfSync();
		Context context=getBaseContext();
		if(!fileDB.exists())
		{
			mySelf.SelfSycn_First(context);
		}
		else
		{
			P_S_MenuAppDBService myDB = new P_S_MenuAppDBService(getBaseContext());
			String strSQL_Count="select count(*)from P_S_MenuApp";
			// count(*) returns exactly one row even for an empty table, so moveToFirst and
			// getLong(0) are valid here.
			Cursor cursor=myDB.rawQuery(strSQL_Count);
			cursor.moveToFirst();
			Long lngCount=cursor.getLong(0);
			cursor.close();
			if(lngCount==0)
			{
				mySelf.SelfSycn_First(context);
			}
		}
		//同步数据库完毕。
		
		//开始处理图片问题。
		mySelf.SelfSyncIndexImage(context);
		//处理图片问题，完毕。
		
		//复制数据库到SD卡
		File outputyingguanjiapath = new File("/data/data/com.veltezo.yingguanjia/databases/yingguanjia.db");// 定义输入的路径
		// Copies the app database to a fixed external-storage path, overwriting any earlier copy
		// according to the true flag passed to COMMON.copyfile.
		File outsqliteguanjiapath = new File("/mnt/sdcard/data/yingguanjia_all.db");// 定义输出的路径
		COMMON.copyfile(outputyingguanjiapath, outsqliteguanjiapath,true);// 复制文件
		//复制数据库到SD卡 处理完毕

		String UserName=ConfigExt.GetProperty("UserName");
		String UserPass=ConfigExt.GetProperty("UserPass");
		// Stored credentials are encoded with Uri.encode, so characters such as & or = in them do
		// not split the query string.
		String urlLogin=ConfigExt.GetServerURL() +"Login.aspx?username="+Uri.encode(UserName)+"&password="+Uri.encode(UserPass);
		// 登录页加载完毕后，才取它的cookie并判断是否登陆
		webView_hidden.setWebViewClient(new MyWebViewClient() {
			// Runs once the login page has loaded in the hidden WebView, so the cookie the server
			// set during login is already in the shared CookieManager.
			@Override
			public void onPageFinished(WebView view, String url) {
				// Flushes the cookie store before reading it; the stored value is what later
				// requests send.
				CookieSyncManager.createInstance(MainActivity.this).sync();//同步cookie  
		        CookieManager cookieManager = CookieManager.getInstance();  
		        String strcookie=cookieManager.getCookie(url);
		        // getCookie returns null when the URL has no cookies, and an empty string is saved
		        // instead.
		        if (strcookie==null) strcookie="";
		        ConfigExt.SaveProperty("cookie", strcookie);
		    	//是否登陆代码部分
		    	String StrURL="";
		    	try {
					// For a plain ASCII name like this, URLEncoder leaves the text unchanged, so
					// this is just the server URL plus the service file name.
					StrURL=ConfigExt.GetServerURL() + URLEncoder.encode("I_S_UserSessionID.asmx","utf-8");
				} catch (UnsupportedEncodingException e3) {
					e3.printStackTrace();
				}	           
				COMMON myCOMMON= new COMMON();
		        String strList=myCOMMON.getwebservice(StrURL, "GetSessionID");
		        // The session service answers "0" for no session; any other reply counts as logged
		        // in.
		        if (strList.equals("0"))
		        {
		    		//未登陆
		    		Data.isLogin=false;
		    		ShowMessage("未登陆，请使用已有用户登陆或者新注册用户！");
		        }
		        else
		        {
		    		//已经登陆
		        	Data.isLogin=true;
		    		// Stores the current time as OPTime in yyyy-MM-dd HH:mm:ss form, recorded only
		    		// on a successful login.
		    		SimpleDateFormat   sdf   =   new   SimpleDateFormat( "yyyy-MM-dd HH:mm:ss");
		    		Date   dtNow   =   new   Date();
		    		String   OPTime   =   sdf.format(dtNow);
		    		ConfigExt.SaveProperty("OPTime", OPTime);
					// The sync runs only after a positive login check, so it has the session
					// cookie saved just above.
					TongzhiSync myTongzhiSync = new TongzhiSync();
					myTongzhiSync.SelfSycn_First(context);
		    	}
			}
		});
		// Starts the login request; the result is handled only in onPageFinished above.
		webView_hidden.loadUrl(urlLogin);
        
        
    	LinearLayout tab5 = (LinearLayout)findViewById(R.id.tab5);
    	// The fifth tab container exists in the layout but is hidden.
    	tab5.setVisibility(View.GONE);	

	}

	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {

			// Used by the exit dialog: the positive button finishes the activity, and the negative
			// one does nothing beyond the dialog closing itself.
			switch (which) {
			case AlertDialog.BUTTON_POSITIVE:// "确认"按钮退出程序
				finish();
				break;
			case AlertDialog.BUTTON_NEGATIVE:// "取消"第二个按钮取消对话框
				break;
			default:
				break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When the focused tab view is not on its root menu page, Back loads the last URL pushed
		// for that tab; otherwise it shows the exit dialog. For example, with the community view
		// focused on a sub-page, Data.url_SQ.pop() is loaded.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			View view = th.findFocus();
			// If nothing in the tab host has focus, NO_ID matches no WebView, so Back falls
			// through to the exit dialog.
			int focusedId = view == null ? View.NO_ID : view.getId();
			if (focusedId == R.id.webView_Index
					&& !webView_Index.getOriginalUrl().equals(
							"file:///android_asset/assets/P_S_MenuApp.htm?ParentID=1")) {
				
				webView_Index.loadUrl(Data.url_Index.pop());
			} else if (focusedId == R.id.webView_SQ
					&& !webView_SQ.getOriginalUrl().equals(
							"file:///android_asset/assets/P_S_MenuApp.htm?ParentID=2")) {
				webView_SQ.loadUrl(Data.url_SQ.pop());
			} else if (focusedId == R.id.webView_GJ
					&& !webView_GJ.getOriginalUrl().equals(
							"file:///android_asset/assets/P_S_MenuApp.htm?ParentID=3")) {
				webView_GJ.loadUrl(Data.url_GJ.pop());
			} else if (focusedId == R.id.webView_MY
					&& !webView_MY.getOriginalUrl().equals(
							"file:///android_asset/assets/P_S_MenuApp.htm?ParentID=5")) {
				webView_MY.loadUrl(Data.url_MY.pop());
			} else {
				AlertDialog isExit = new AlertDialog.Builder(this).create();
				// 设置对话框标题
				isExit.setTitle("系统提示");
				// 设置对话框消息
				isExit.setMessage("确定要退出吗");
				// 添加选择按钮并注册监听
				isExit.setButton("确定", listener);
				// setButton and setButton2 attach the positive and negative buttons that the
				// shared listener tells apart by 'which'.
				isExit.setButton2("取消", listener);
				// 显示对话框
				isExit.show();
			}
		}
		// Returns false for every key, including Back, and never calls super.onKeyDown.
		return false;

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Loads into the community tab whatever tab is showing.
	 */
	public void Jump(String url) {
		webView_SQ.loadUrl(url);
	}

	public void startCheckActivity()
	{
		Intent intent = new Intent();
		intent.setClass(this,CheckActivity.class);
		this.startActivity(intent);		
	}

	public void StartService()
	{
		//******必须加
		Intent intent = new Intent(this, StartService.class);
		// Each service is started by explicit intent; calling again on a running service only
		// delivers another start command.
		startService(intent);
		
		//*****必须加
		Intent intentTongzhi = new Intent(this, TongzhiStartService.class);
		startService(intentTongzhi);
	}

	
	public void startLoginActivity()
	{
		Intent intent = new Intent();
		intent.setClass(this,LoginActivity.class);
		this.startActivity(intent);		
	}

	/**
	 * 初始化OnGestureListener监听器，可通过
	 * onFling中e1和e2的坐标差来判断是否切换屏幕
	 */
	private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
		// Compares the fling's displacement: a mostly horizontal move to the right goes to the
		// previous tab, and one to the left goes to the next. For example, dx=120 and dy=-30 gives
		// doResult(0), while dx=-40 and dy=90 is mostly vertical and does nothing.
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			float x = e2.getX() - e1.getX();
			float y = e2.getY() - e1.getY();
			if (x > 0 && x > Math.abs(y)) { // 切换到前一屏
				doResult(0);
			} else if (x < 0 && Math.abs(x) > Math.abs(y)) { // 切换到后一屏
				doResult(1);
			}
			// Reports the fling as handled even when it was vertical and nothing changed.
			return true;
		}

	};
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	// 处理滑动结果
	public void doResult(int action) {
		// Tag "tab3" gives "3". Action 0 then selects index 1 and sets onShowTab to tab2 with icon
		// 2; action 1 selects index 3 and sets tab4 with icon 4. On tab1 or tab4 the matching edge
		// swipe does nothing. Unlike a click, a swipe does not reload the tab's root page.
		String strCur = th.getCurrentTabTag().replace("tab", "");
		switch (action) {
		case 0: // 切换到前一屏
			if (Integer.valueOf(strCur) > 1) {
				th.setCurrentTab(Integer.valueOf(strCur) - 2);
				Data.onShowTab = "tab" + String.valueOf(Integer.valueOf(strCur) - 1);
				UpdateTabImageIcon(Integer.valueOf(strCur) - 1);
			}

			break;
		case 1: // 切换到后一屏
			
			if (Integer.valueOf(strCur) < 4) {
				th.setCurrentTab(Integer.valueOf(strCur));
				Data.onShowTab = "tab" + String.valueOf(Integer.valueOf(strCur) + 1);
				UpdateTabImageIcon(Integer.valueOf(strCur) + 1);
			}
			break;
	
		default:
			break;
		}

	}

	/**
	 * Takes a 1-based tab number in the range 1 to 4. It first resets all four icons to their
	 * plain drawables, then gives only that tab its _c variant, so exactly one tab looks selected.
	 */
	private void UpdateTabImageIcon(Integer strCur) {
		ImageView iv_Temp;
		for (int i = 0; i < 4; i++) {
			iv_Temp = (ImageView) th.getTabWidget().getChildAt(i).findViewById(android.R.id.icon);
			if (i == 0) {
				iv_Temp.setImageDrawable(getResources()
						.getDrawable(R.drawable.shouye));
			}
			else if (i == 1) {
				iv_Temp.setImageDrawable(getResources()
						.getDrawable(R.drawable.shequ));
			}
			else if (i == 2) {
				iv_Temp.setImageDrawable(getResources()
						.getDrawable(R.drawable.guanjia));
			}
			else if (i == 3) {
				iv_Temp.setImageDrawable(getResources()
						.getDrawable(R.drawable.wode));
			}
		}
		// getChildAt(strCur-1) turns the 1-based number into the widget child index; a value
		// outside 1 to 4 has no child.
		iv_Temp = (ImageView) th.getTabWidget().getChildAt(strCur-1).findViewById(android.R.id.icon);
		if (strCur-1 == 0) {
			iv_Temp.setImageDrawable(getResources()
					.getDrawable(R.drawable.shouye_c));
		}
		else if (strCur-1 == 1) {
			iv_Temp.setImageDrawable(getResources()
					.getDrawable(R.drawable.shequ_c));
		}
		else if (strCur-1 == 2) {
			iv_Temp.setImageDrawable(getResources()
					.getDrawable(R.drawable.guanjia_c));
		}
		else if (strCur-1 == 3) {
			iv_Temp.setImageDrawable(getResources()
					.getDrawable(R.drawable.wode_c));
		}
		
		
	}

	/**
	 * Bridge object added to every WebView. Its methods read the activity's WebViews and the
	 * static Data state, and mContext is the activity passed in onCreate.
	 */
	public class AndroidToastForJs3 {
		private Context mContext;
		private String strUserName;

		@Override
		@JavascriptInterface
		public String toString() {
			// Annotated so that pages calling toString on the bridge get the fixed name.
			return "JavaScriptInterface";
		}

		/**
		 * 初始化
		 * 
		 * @param c
		 */
		public AndroidToastForJs3(Context c, String strUserName) {
			mContext = c;
			this.strUserName = strUserName;
		}

		/**
		 * 弹出toast
		 * 
		 * @param toast
		 */
		public void showToast(String toast) {
			Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
		}

		public void Jump() {
		}

		// 获取小区名称
		public String GetXiaoqu() {
			String StrURL="";
			try {
				// Calls GetListList with an empty queryCondition and keeps the text between the
				// first opening tag and the first closing tag; if the closing tag is absent, the
				// result is "".
				StrURL=ConfigExt.GetServerURL() + URLEncoder.encode("I_P_S_SelfInfo.asmx","utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}	           
			COMMON myCOMMON= new COMMON();
            String strList=myCOMMON.getwebservice(StrURL, "GetListList", "queryCondition", "");
           
            String strSt="<小区名称>";
            int intSt=strList.indexOf(strSt)+strSt.length();
            String strEnd="</小区名称>";
            int intEnd=strList.indexOf(strEnd);
            if (intEnd < 0) return "";
            String strSub=strList.substring(intSt, intEnd);
            return strSub;
		}
		public String GetTianqi() {
			String StrURL="";
			try {
				// Requests an external XML feed with the city name percent-encoded as GBK, then
				// extracts the text of the first figure1 element in the same way as GetXiaoqu.
				StrURL="http://php.weather.sina.com.cn/xml.php?city="+codeConvert("成都")+"&password=YOUR_WEATHER_PASSWORD&day=0";
				
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}	           
			String strList = HttpTookit
				.doGet(StrURL, "");
            String strSt="<figure1>";
            int intSt=strList.indexOf(strSt)+strSt.length();
            String strEnd="</figure1>";
            int intEnd=strList.indexOf(strEnd);
            if (intEnd < 0) return "";
            String strSub=strList.substring(intSt, intEnd);
            return strSub;
		}
		
		public String codeConvert(String code) throws UnsupportedEncodingException {
			
			// GBK percent-encoding: each Chinese character becomes two bytes, so each becomes six
			// characters of the form %XX%XX.
			return URLEncoder.encode(code,"GBK");
		
		} 				

		// 给js的方法
		
		public boolean PushIndex(String url) {
			// A URL is stored only when the server is reachable and the user is logged in, and it
			// goes onto the stack of the tab named by Data.onShowTab. It returns true on that path
			// even if onShowTab matches no tab, and false after showing a message otherwise.
			boolean isPushInToStact=false;
			if (!Data.canConServer) {
				messageBox("连接服务器失败，请检查您的网络设置或者联系系统管理员！");
			}
			else if (!Data.isLogin) {
				messageBox("未登陆，请使用已有用户登陆或者新注册用户！");
			}
			else
			{
				if (Data.onShowTab.equals("tab1")) {
					Data.url_Index.push(url);
				}
				else if (Data.onShowTab.equals("tab2")) {
					Data.url_SQ.push(url);
				}
				else if (Data.onShowTab.equals("tab3")) {
					Data.url_GJ.push(url);
				}
				else if (Data.onShowTab.equals("tab4")) {
					Data.url_MY.push(url);
				}
				isPushInToStact=true;
			}
			return isPushInToStact;
		}
		
		public boolean PushIndexServer(String url) {
			// Prefixes the configured server address, so pages pass only the relative path.
			return PushIndex(GetServerURL() + url);
		}
		
		public void PopIndex() {
			// Only the connection flag is checked here, not the login flag, and the warning does
			// not stop the pop that follows.
			if (!Data.canConServer) {
				messageBox("连接服务器失败，请检查您的网络设置或者联系系统管理员！");
			}
			if (Data.onShowTab.equals("tab1")) {
				String url=Data.url_Index.pop();
				webView_Index.loadUrl(url);
			}
			else if (Data.onShowTab.equals("tab2")) {
				String url=Data.url_SQ.pop();
				webView_SQ.loadUrl(url);
			}
			else if (Data.onShowTab.equals("tab3")) {
				String url=Data.url_GJ.pop();
				webView_GJ.loadUrl(url);
			}
			else if (Data.onShowTab.equals("tab4")) {
				String url=Data.url_MY.pop();
				webView_MY.loadUrl(url);				
			}			
		}

		public void Jump(String url) {
			// Same as the activity's Jump: it always targets the community tab.
			webView_SQ.loadUrl(url);
		}

		public void OpenPhoto() {
			// Request code 11 is handled in onActivityResult as an image upload whose result goes
			// to the community page.
			messageBox("OpenPhoto");
			Intent intent = new Intent(
					Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(intent, 11);//pick file, with 11 as returning request code			
		}

		public void OpenVedio() {
			// 选择音频文件
			Intent intent = new Intent(
					Intent.ACTION_GET_CONTENT);
			messageBox("openvedio");
			intent.setType("audio/*");
			// Request code 13 follows the same upload path as images.
			startActivityForResult(intent, 13);//pick file, with 13 as returning request code			
		}
		public void OpenPhoto_Touxiang() {
			// 头像
			Intent intent = new Intent(
					Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			// Request code 12 uploads to the FileUpAndCopy service and refreshes the "my" tab
			// instead of returning the server reply to a page.
			startActivityForResult(intent, 12);//pick file, with 12 as returning request code			
		}
		
		// 获取服务器地址
		public String GetServerURL() {
			return ConfigExt.GetServerURL();
		}
		
		//从SQLite中获取菜单
		public String GetMenu(String strParentID) {

			P_S_MenuAppDBService myDB = new P_S_MenuAppDBService(mContext);
	        // The subquery counts each menu's direct children as isHaveChild. sqlEscapeString
	        // wraps the parent id in quotes, rows come back in m_orderid order, and each row
	        // becomes an element named after its id, e.g. MenuID 7 gives <MenuInfo7 menuid='7'
	        // ...></MenuInfo7>. With no rows the result is <MenuInfos></MenuInfos>.
	        String strSQL = "SELECT a.m_MenuID,a.m_ParentID, a.m_MenuText, a.m_MenuURL,(select count(1) from P_S_MenuApp where m_ParentID=a.m_MenuID) as isHaveChild,a.m_IsServerURL,a.m_cols FROM P_S_MenuApp a WHERE 1=1 and a.m_ParentID="+DatabaseUtils.sqlEscapeString(String.valueOf(strParentID))+ " order by m_orderid";  			
			Cursor cur = myDB.rawQuery(strSQL);
			String str = "";
			cur.moveToFirst();
			while (cur.isAfterLast() == false) {

				String MenuID = cur.getString(cur.getColumnIndex("m_MenuID"));
				String ParentID = cur.getString(cur.getColumnIndex("m_ParentID"));
				String MenuText = cur.getString(cur.getColumnIndex("m_MenuText"));
				String MenuURL = cur.getString(cur.getColumnIndex("m_MenuURL"));
				String isHaveChild = cur.getString(cur.getColumnIndex("isHaveChild"));
				String IsServerURL = cur.getString(cur.getColumnIndex("m_IsServerURL"));
				String cols = cur.getString(cur.getColumnIndex("m_cols"));
				// Values are inserted into the attributes as they are; a NULL column is
				// concatenated as the text "null".
				str += "<MenuInfo" + MenuID + " menuid='" + MenuID + "' ParentID='" + ParentID + "' MenuText='" + MenuText + "' MenuURL='" + MenuURL + "' isHaveChild='" + isHaveChild + "' IsServerURL='" + IsServerURL + "' cols='" + cols + "'>";
				str += "</MenuInfo" + MenuID + ">";
				cur.moveToNext();
			}
			cur.close();
			str = "<MenuInfos>" + str + "</MenuInfos>";
			return str;
		}

		//从SQLite中获取大类
		public String Getdalei() {

			P_B_B_大类DBService myDB = new P_B_B_大类DBService(mContext);
			// Every column of every row becomes a td cell in one HTML table string; an empty table
			// yields <table></table>.
			Cursor cur = myDB.select();
			String str = "";
			cur.moveToFirst();
			while (cur.isAfterLast() == false) {
				str += "<tr>";

				for (int i = 0; i < cur.getColumnCount(); i++) {
					str += "<td >" + cur.getString(i) + "</td>";
				}
				str += "</tr>";
				cur.moveToNext();
			}
			cur.close();
			str = "<table>" + str + "</table>";
			return str;
		}
		//从SQLite中获取类别
		public String Getleibie(String pID) {
			P_B_B_类别DBService myDB = new P_B_B_类别DBService(mContext);
			// Same table format as Getdalei, limited to rows whose m_大类 equals the quoted id.
			String strSQL="SELECT * from P_B_B_类别 where m_大类="+DatabaseUtils.sqlEscapeString(String.valueOf(pID));
			Cursor cur = myDB.rawQuery(strSQL);
			String str = "";
			cur.moveToFirst();
			while (cur.isAfterLast() == false) {
				str += "<tr>";

				for (int i = 0; i < cur.getColumnCount(); i++) {
					str += "<td >" + cur.getString(i) + "</td>";
				}
				str += "</tr>";
				cur.moveToNext();
			}
			cur.close();
			str = "<table>" + str + "</table>";
			return str;
		}
		//从SQLite中获取商品
		public String GetShangpin(String pID) {
			P_B_商品DBService myDB = new P_B_商品DBService(mContext);
			// Selects the goods rows whose m_类别 equals the quoted id, output in the same HTML
			// table format.
			String strSQL="SELECT * from P_B_商品 where m_类别="+DatabaseUtils.sqlEscapeString(String.valueOf(pID));
			Cursor cur = myDB.rawQuery(strSQL);

			String str = "";
			cur.moveToFirst();
			while (cur.isAfterLast() == false) {
				str += "<tr>";

				for (int i = 0; i < cur.getColumnCount(); i++) {
					str += "<td>" + cur.getString(i) + "</td>";
				}
				str += "</tr>";
				cur.moveToNext();
			}
			cur.close();
			str = "<table>" + str + "</table>";
			return str;
		}
		
		//从SQLite中按名称查询商品
		public String GetQuery(String tx) {
			P_B_商品DBService myDB = new P_B_商品DBService(mContext);
			// 单引号转义，防止SQL注入
			String strSQL="SELECT * from P_B_商品 where m_商品名称 like '%"+String.valueOf(tx).replace("'", "''")+"%'";
			Cursor cur = myDB.rawQuery(strSQL);
			String str = "";
			cur.moveToFirst();
			while (cur.isAfterLast() == false) {
				str += "<tr>";

				for (int i = 0; i < cur.getColumnCount(); i++) {
					str += "<td>" + cur.getString(i) + "</td>";
				}
				str += "</tr>";
				cur.moveToNext();
			}
			cur.close();
			str = "<table>" + str + "</table>";
			return str;
		}
		
		//从服务器中获取Service中全部数据
		public String GetServerServiceFromURL(String url) {
			String StrURL="";
			try {
				// The whole argument is URL-encoded, so a path separator is encoded too:
				// "A/B.asmx" becomes "A%2FB.asmx".
				StrURL=ConfigExt.GetServerURL() + URLEncoder.encode(url,"utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}	           

			COMMON myCOMMON= new COMMON();
            String strList=myCOMMON.getwebservice(StrURL, "GetListList", "queryCondition", "");
            // Returns the service's raw reply unparsed, leaving interpretation to the page.
            return strList;
		}

		//从服务器中获取购物车Service中全部数据
		public String GetGouwuche() {
			String str = "";
			P_MY_购物车Service myService = new P_MY_购物车Service();
			// Only the 商品 value of each list entry is emitted, one per table row.
			List<P_MY_购物车> myList = myService.getAllFromService();
			for (P_MY_购物车 pcP_MY_购物车 : myList) {
				String strID=pcP_MY_购物车.get商品();
				str += "<tr>";
				str += "<td>" + strID + "</td>";
				str += "</tr>";				
			}
			str = "<table>" + str + "</table>";
			return str;
		}  
		//从服务器中获取销售单Service中全部数据
		public String GetDingdan() {
			String str = "";
			P_SA_销售单GetService myService = new P_SA_销售单GetService();
			List<P_SA_销售单> myList = myService.getAllFromService();

			for (P_SA_销售单 pc : myList) {
				// Emits only each entry's 销售单号 value, one per row.
				String strID=pc.get销售单号();
				str += "<tr>";
				str += "<td>" + strID + "</td>";
				str += "</tr>";				
			}
			str = "<table>" + str + "</table>";
			return str;
		}
		//从服务器中获取汇总销售单商品Service中全部数据
		public String GetDingdanShangpin() {
			String str = "";
			P_SA_销售单明细GetService myService = new P_SA_销售单明细GetService();
			List<P_SA_销售单明细> myList = myService.getAllFromService();

			for (P_SA_销售单明细 pc : myList) {
				// Emits only each entry's 商品编号 value, one per row.
				String strID=pc.get商品编号();
				str += "<tr>";
				str += "<td>" + strID + "</td>";
				str += "</tr>";				
			}
			str = "<table>" + str + "</table>";
			return str;
		}
		
		
		//从SQLite中获取商品参数明细
		public String Getcsmx(String pID) {
			String str = "";
			P_B_商品参数明细DBService myDB = new P_B_商品参数明细DBService(mContext);

	        // Joins each parameter detail to its base-parameter name and returns the detail id,
	        // the name and the value for one goods id, using the same HTML table format as the
	        // other readers.
	        String strSQL = "SELECT a.m_商品参数明细ID, b.m_商品参数基本参数, a.m_参数值 FROM P_B_商品参数明细 a INNER JOIN P_B_B_商品参数基本参数 b ON a.m_商品参数基本参数 = b.m_商品参数基本参数ID WHERE (a.m_商品 = "+DatabaseUtils.sqlEscapeString(String.valueOf(pID))+")";  			
			Cursor cur = myDB.rawQuery(strSQL);
			cur.moveToFirst();
			while (cur.isAfterLast() == false) {
				str += "<tr>";

				for (int i = 0; i < cur.getColumnCount(); i++) {
					str += "<td >" + cur.getString(i) + "</td>";
				}
				str += "</tr>";
				cur.moveToNext();
			}
			cur.close();
			str = "<table>" + str + "</table>";
			return str;
		}
		
		// 返回用户名
		public String GetTele() {
			// Returns the name held by this one shared bridge: "x" until a page calls SetTele.
			return strUserName;
		}

		public void SetTele(String strUserName) {
			this.strUserName = strUserName;
		}

		public void gotoPay() {
			Intent intent = new Intent(mContext, PayDemoActivity.class);
			// FLAG_ACTIVITY_NEW_TASK keeps startActivity valid for any Context, not only an
			// Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}

	}
	
	private void ShowMessage(String err) {
		// Both helpers show a short toast through the application context, so they do not depend
		// on which window is in front.
		Toast.makeText(getApplicationContext(), err, Toast.LENGTH_SHORT).show();
	}
	private void messageBox(String err) {
		Toast.makeText(getApplicationContext(), err, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Only RESULT_OK is acted on. For codes 11 and 13, the picked content is read fully into
	 * memory, sent as fileContent to the upload service, and the reply is passed to showimge in
	 * the community page. Code 12 instead refreshes the "my" page. Any exception is caught and
	 * shown as a toast.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
			// 拍照
			messageBox("data-->" + new File(Environment.getExternalStorageDirectory(), "camera.jpg").getAbsolutePath());
		} else if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
			// 相册
			messageBox("data2-->" + data.getData());
			try {
				InputStream iStream = this.getContentResolver().openInputStream(data.getData());
				byte[] inputData = getBytes(iStream);
				String StrURL=ConfigExt.GetServerURL() + URLEncoder.encode("COMMON_Public_FileUp.asmx","utf-8");
				COMMON myCOMMON = new COMMON();
				String strList=myCOMMON.getwebservice(StrURL, "AcceptFile","fileContent", inputData);
				
		    	// The server's reply is placed inside a single-quoted JavaScript string argument.
		    	webView_SQ.loadUrl("javascript:showimge('"+strList+"');");
				messageBox(strList);
			} catch (Exception e) {
				e.printStackTrace();
				messageBox(e.toString());
			}
		}
		else if (requestCode == 13 && resultCode == Activity.RESULT_OK) {
			// 音频
			messageBox("data2-->" + data.getData());
			try {
				InputStream iStream = this.getContentResolver().openInputStream(data.getData());
				byte[] inputData = getBytes(iStream);
				String StrURL=ConfigExt.GetServerURL() + URLEncoder.encode("COMMON_Public_FileUp.asmx","utf-8");
				COMMON myCOMMON = new COMMON();
				String strList=myCOMMON.getwebservice(StrURL, "AcceptFile","fileContent", inputData);
				
		    	webView_SQ.loadUrl("javascript:showimge('"+strList+"');");
				messageBox(strList);
			} catch (Exception e) {
				e.printStackTrace();
				messageBox(e.toString());
			}
		}
		else if (requestCode == 12 && resultCode == Activity.RESULT_OK) {
			// 头像
			messageBox("data2-->" + data.getData());
			try {
				InputStream iStream = this.getContentResolver().openInputStream(data.getData());
				byte[] inputData = getBytes(iStream);
				String StrURL=ConfigExt.GetServerURL() + URLEncoder.encode("COMMON_Public_FileUpAndCopy.asmx","utf-8");
				COMMON myCOMMON = new COMMON();
				String strList=myCOMMON.getwebservice(StrURL, "AcceptFile","fileContent", inputData);
				
		    	// The avatar page is told to refresh; the upload reply is shown only as a toast.
		    	webView_MY.loadUrl("javascript:refreshtouxiang();");
				messageBox(strList);
			} catch (Exception e) {
				e.printStackTrace();
				messageBox(e.toString());
			}
		}
		
	}

	/**
	 * Copies the stream into memory in reads of up to 1024 bytes until read returns -1; a
	 * 2500-byte stream might arrive as 1024, 1024 and 452. The caller keeps ownership of the
	 * stream.
	 */
	public byte[] getBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        return byteBuffer.toByteArray();
    }
	
	@Override  
    public boolean dispatchTouchEvent(MotionEvent ev) {  
		// Passes every event to the detector before the children see it, so flings over the
		// WebViews still switch tabs, and the event is then dispatched as usual.
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);  
    }
    
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
	    Window win = getWindow();
	    final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
	    // Sets the translucent status flag, then also adds translucent navigation; the boolean
	    // parameter is not read, so calling this always turns both on.
	    win.setFlags(bits, bits);
	    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
	}	
	
}
