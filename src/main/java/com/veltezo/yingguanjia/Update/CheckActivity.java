/*
 * Runs its whole check in onCreate: it fetches the version list from the server, reads VersionCode
 * and FileName out of the reply's tags with GetValue, and compares VersionCode with this package's
 * versionCode. Download and install happen in Install, which only the dialog's confirm button
 * calls.
 */
package com.veltezo.yingguanjia.Update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import com.veltezo.yingguanjia.Comm.COMMON;
import com.veltezo.yingguanjia.Comm.ConfigExt;
import com.veltezo.yingguanjia.Comm.DownLoadFileFromServer;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Asks the server for the newest version. When it is newer than this one, offers to download the
 * package and hand it to the installer; otherwise finishes at once.
 */
public class CheckActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String StrURL = "";
		try {
			StrURL = ConfigExt.GetServerURL() + URLEncoder.encode("I_P_S_Version.asmx", "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String strList = new COMMON().getwebservice(StrURL, "GetListList", "queryCondition", "");
		int versionCode = 0;
		try {
			// If the package is not found, versionCode stays 0, so any numeric server version
			// counts as newer.
			versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		String newest = GetValue(strList, "VersionCode");
		// A missing tag or a JXJERROR reply gives a non-digit string and skips the update. For
		// example, VersionCode 12 against an installed 11 shows the dialog.
		if (newest.matches("\\d+") && Integer.parseInt(newest) > versionCode) {
			final String fileName = GetValue(strList, "FileName");
			new AlertDialog.Builder(this).setTitle("系统提示").setMessage("发现新版本，是否下载更新？")
					.setCancelable(false)
					.setPositiveButton("更新", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Install(fileName);
						}
					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).show();
		} else {
			finish();
		}
	}

	private String GetValue(String strList, String name) {
		int intSt = strList.indexOf("<" + name + ">");
		int intEnd = strList.indexOf("</" + name + ">");
		// Uses the first opening tag and the first closing tag. Returns empty if either is missing
		// or the closing tag comes first.
		if (intSt < 0 || intEnd < intSt) {
			return "";
		}
		// Skips the opening tag, which is the name plus < and >. For example, <FileName> is 8 + 2
		// = 10 characters.
		return strList.substring(intSt + name.length() + 2, intEnd);
	}

	private void Install(String fileName) {
		File file = new File(Environment.getExternalStorageDirectory(), "data/yingguanjia/" + fileName);
		// The installer intent below is started after DownLoad returns, whether or not a file was
		// written.
		DownLoadFileFromServer.DownLoad(ConfigExt.GetServerURL() + fileName, file.getPath());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		startActivity(intent);
		finish();
	}
}
