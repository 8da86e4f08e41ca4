/*
 * Checks that the configured server port is reachable, tries an automatic login with stored
 * credentials, and otherwise shows a login form with a community spinner, a code button and a
 * register button. The probe result goes into the shared Data.canConServer flag. Automatic login
 * (getLoginResult) and manual login (saveData) both call the GetListList method of the user web
 * service with a JSON name/password condition; a successful manual login stores the credentials
 * through Config so a later launch can log in automatically. The back key asks for confirmation
 * before ending the process.
 */
package com.veltezo.yingguanjia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.veltezo.yingguanjia.Comm.COMMON;
import com.veltezo.yingguanjia.Comm.Config;
import com.veltezo.yingguanjia.Comm.ConfigExt;
import com.veltezo.yingguanjia.Comm.Data;
import com.veltezo.yingguanjia.Comm.Discovery;
import com.veltezo.yingguanjia.Comm.util;
import com.veltezo.yingguanjia.dal.Xiaoqu;
import com.veltezo.yingguanjia.dalService.XiaoquService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class LoginActivity extends Activity {
	private WebView webView;
	private Spinner spinner;
	private ArrayAdapter<String> arr_adapter;
	private List<String> data_list;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String serverName = ConfigExt.GetServerName();
		String serverPort = ConfigExt.GetServerPort();
		Discovery d = new Discovery(System.out);

		

		// Integer.parseInt throws NumberFormatException if the configured port is not a number;
		// the boolean result decides whether automatic login is attempted.
		boolean ret_Ping = d.scanPort(serverName, Integer.parseInt(serverPort));

		if (ret_Ping) {
			// Shared flag other code can read to learn whether the server was reachable at
			// startup.
			Data.canConServer = true;
		} else {
			Data.canConServer = false;
			ShowMessage("连接服务器失败，请检查您的网络设置或者联系系统管理员！");
		}		

		Properties prop = Config.loadConfig();
		// Automatic login needs both a reachable server and a loaded config; a null config skips
		// it.
		if (ret_Ping && prop != null) {
			boolean isLogin = getLoginResult(prop);
			if (isLogin) {
				// startMainActivity finishes this activity and starts MainActivity, yet onCreate
				// still goes on to build the login layout below.
				startMainActivity();		
			}
		}

		setContentView(R.layout.activity_login);

		spinner = (Spinner) findViewById(R.id.spinner);

		// 数据
		data_list = new ArrayList<String>();
		XiaoquService pservice = new XiaoquService(this);

		List<Xiaoqu> xiaoqus = pservice.getAllFromService();
		for (Xiaoqu pc : xiaoqus) {
			data_list.add(pc.getName());
		}

		// 适配器
		arr_adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, data_list);
		// 设置样式
		arr_adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 加载适配器
		spinner.setAdapter(arr_adapter);

		EditText text = (EditText) findViewById(R.id.UserName);

		Button btnYanzhenma = (Button) findViewById(R.id.btnYanzhenma); 
		
		btnYanzhenma.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				EditText tx_mobile = (EditText) findViewById(R.id.UserName);

				// Sends the number typed into UserName with an empty second argument.
				util.getData_Old(tx_mobile.getText().toString(),"");
			}
		});

		// 登录按钮
		Button btn1 = (Button) findViewById(R.id.button7);
		btn1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Only a confirmed login leaves this screen; startMainActivity already calls
				// finish.
				if (saveData()) {
					startMainActivity();
					finish();
				}
			}
		});

		// 注册按钮
		Button btnRegister = (Button) findViewById(R.id.btnRegister);
		btnRegister.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(LoginActivity.this, Register.class);
				startActivity(intent);

				// This screen is finished once Register is started, so it is no longer on the back
				// stack beneath Register.
				finish();
			}
		});
	}

	/**
	 * One listener serves both dialog buttons; the which argument tells them apart.
	 */
	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			// BUTTON1 is the "确定" button set through setButton; it kills the app's own process,
			// while BUTTON2 ("取消") just lets the dialog close.
			case AlertDialog.BUTTON1:
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
				break;
			case AlertDialog.BUTTON2:
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Only the back key opens the exit dialog; every key, back included, returns false, reporting
	 * the event as not handled.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog isExit = new AlertDialog.Builder(this).create();
			isExit.setTitle("系统提示");
			isExit.setMessage("确定要退出吗");
			isExit.setButton("确定", listener);
			isExit.setButton2("取消", listener);

			isExit.show();
		}
		return false;
	}

	public void startMainActivity() {
		finish();
		Intent intent = new Intent();
		intent.setClass(LoginActivity.this, MainActivity.class);
		startActivity(intent);
	}

	/**
	 * Returns true when the reply contains "UserID" anywhere. A missing key makes String.valueOf
	 * yield "null", so that literal text is sent; if URL encoding throws, strList stays empty and
	 * the result is false.
	 */
	public boolean getLoginResult(Properties prop) {
		String UserName = (String) prop.get("UserName");
		String UserPass = (String) prop.get("UserPass");

		COMMON myCOMMON = new COMMON();

		String queryCondition = "{\"UserName\":\"" + Register.jsonEscape(String.valueOf(UserName))
				+ "\",\"UserPass\":\"" + Register.jsonEscape(String.valueOf(UserPass)) + "\"}";
		String strList = "";
		try {
			strList = myCOMMON.getwebservice(ConfigExt.GetServerURL()
					+ URLEncoder.encode("I_P_S_User登陆.asmx", "utf-8"),
					"GetListList", "queryCondition", queryCondition);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return (strList.indexOf("UserID") >= 0);
	}

	/**
	 * Manual login: success needs no <JXJERROR> and a <用户登陆> tag past index 0 in the reply, after
	 * which the typed credentials replace the stored config.
	 */
	boolean saveData() {
		EditText UserName = (EditText) findViewById(R.id.UserName);
		String strUserName = UserName.getText().toString();

		EditText mima = (EditText) findViewById(R.id.mima);
		String UserPass = mima.getText().toString();

		String StrURL = "";

		boolean Res1 = false;

		String queryCondition = "{\"UserName\":\"" + Register.jsonEscape(strUserName)
				+ "\",\"UserPass\":\"" + Register.jsonEscape(UserPass) + "\"}";

		try {
			StrURL = ConfigExt.GetServerURL()
					+ URLEncoder.encode("I_P_S_User登陆.asmx", "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		String strRet = new COMMON().getwebservice(StrURL, "GetListList",
				"queryCondition", queryCondition);

		// The > 0 test means a reply that starts with the login tag at index 0 is treated as a
		// failure.
		if ((strRet.indexOf("<JXJERROR>") < 0) && (strRet.indexOf("<用户登陆>") > 0)) {
			Config.loadConfig();
			Properties prop = new Properties();
			prop.put("UserName", strUserName);
			prop.put("UserPass", UserPass);
			Config.saveConfig(prop);
			messageBox("保存成功！");
			Res1 = true;
		} else {
			// Reached when the error tag is present or the login tag is missing or at index 0; a
			// missing tag is reported as a wrong password, any other case shows the raw reply.
			if (strRet.indexOf("<用户登陆>") < 0) {
				ShowMessage("用户密码不正确，请通过密码找回功能找回密码！");
			} else {
				ShowMessage("登录失败！\r\n" + strRet);
			}
		}
		return Res1;
	}

	private void messageBox(String err) {
	}

	/**
	 * Short toast on the application context, used here for the failure messages and the
	 * connection warning.
	 */
	private void ShowMessage(String err) {
		Toast toast = Toast.makeText(getApplicationContext(), err,
				Toast.LENGTH_SHORT);
		toast.show();
	}

}
