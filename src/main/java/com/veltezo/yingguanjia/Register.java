/*
 * Registration screen: fills a spinner with names from XiaoquService and keeps an
 * AndroidToastForJs2 in step with the user-name field. On confirm it posts the name and password
 * as JSON to a web service. saveData builds the request URL from ConfigExt and calls
 * COMMON.getwebservice. It treats any reply without the error marker as success, stores the
 * credentials through Config, and lets the click handler close the activity.
 */
package com.veltezo.yingguanjia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.veltezo.yingguanjia.Comm.AndroidToastForJs2;
import com.veltezo.yingguanjia.Comm.COMMON;
import com.veltezo.yingguanjia.Comm.Config;
import com.veltezo.yingguanjia.Comm.ConfigExt;
import com.veltezo.yingguanjia.Comm.util;
import com.veltezo.yingguanjia.dal.Xiaoqu;
import com.veltezo.yingguanjia.dalService.XiaoquService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class Register extends Activity {
	private ArrayAdapter<String> arr_adapter;

	private List<String> data_list;
	private Spinner spinner;
	private WebView webView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);

		spinner = (Spinner) findViewById(R.id.spinner);
		// 数据
		data_list = new ArrayList<String>();

		XiaoquService pservice = new XiaoquService(this);
		// Spinner entries follow the order of the service list; an empty list leaves the spinner
		// empty.
		List<Xiaoqu> xiaoqus = pservice.getAllFromService();
		for (final Xiaoqu pc : xiaoqus) {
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

		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);

		Context mContext = getBaseContext();
		
		final EditText UserName = (EditText) findViewById(R.id.UserName);
		String strUserName = UserName.getText().toString();
		
		// The helper starts with the field's initial text; the watcher below replaces it on every
		// edit.
		final AndroidToastForJs2 js = new AndroidToastForJs2(mContext, strUserName);
		
		UserName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				js.SetTele(UserName.getText().toString());
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});

		Button btnYanzhenma = (Button) findViewById(R.id.btnYanzhenma);
		btnYanzhenma.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EditText tx_mobile = (EditText) findViewById(R.id.UserName);
				// The reply is discarded here, unlike AndroidToastForJs2.Send, which shows it.
				util.getData(tx_mobile.getText().toString(), "");

			}
		});

		Button btn1 = (Button) findViewById(R.id.button7);
		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(), "确定", Toast.LENGTH_SHORT)
						.show();

				// The activity closes only when saveData reports success, so after a failure the
				// user can correct input and retry.
				if (saveData()) {
					finish();
				}

			}
		});

	}

	boolean saveData() {
		EditText UserName = (EditText) findViewById(R.id.UserName);
		String strUserName = UserName.getText().toString();

		EditText mima = (EditText) findViewById(R.id.mima);
		String strMima = mima.getText().toString();

		// The JSON is built by hand, so both user strings pass through jsonEscape to keep quotes
		// and backslashes from ending the string early.
		String DoParam = "{\"UserID\":\"\",\"UserName\":\"" + jsonEscape(strUserName)
				+ "\",\"UserPass\":\"" + jsonEscape(strMima)
				+ "\",\"UnitID\":\"1\"}";

		String StrURL = "";

		try {
			// Only the service file name is URL-encoded, because its non-ASCII characters must be
			// percent-encoded in the path; if encoding fails, StrURL stays empty.
			StrURL = ConfigExt.GetServerURL()
					+ URLEncoder.encode("I_P_S_User注册.asmx", "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		messageBox(StrURL);

		COMMON myCOMMON = new COMMON();

		String strRet = myCOMMON.getwebservice(StrURL, "PostSave", "DoParam", DoParam); // 直接执行

		// Success is judged only by the absence of the "<JXJERROR>" marker in the reply text.
		if (strRet.indexOf("<JXJERROR>") < 0) { // 保存成功
			Config.loadConfig();

			// A fresh Properties holding just the user name and password is what gets passed to
			// saveConfig.
			Properties prop = new Properties();

			prop.put("UserName", strUserName);
			prop.put("UserPass", strMima);

			Config.saveConfig(prop);

			messageBox("保存成功！");

			return true;

		} else {
			messageBox("保存失败！\r\n" + strRet);

			return false;
		}

	}

	// 转义 JSON 字符串中的反斜杠和引号
	static String jsonEscape(String value) {
		// Backslashes are doubled before quotes are escaped, so the backslashes added for quotes
		// are not doubled again; for example, a"b\c becomes a\"b\\c.
		return value.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	private void messageBox(String err) {
		Toast.makeText(getApplicationContext(), err, Toast.LENGTH_SHORT)
				.show();
	}

}
