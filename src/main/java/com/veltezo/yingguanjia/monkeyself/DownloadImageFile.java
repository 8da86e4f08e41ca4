/*
 * Builds a .png URL under the server's busImages folder and a matching path on the SD card, then
 * passes both to DownLoadFileFromServer.DownLoad.
 */
package com.veltezo.yingguanjia.monkeyself;

import android.annotation.SuppressLint;

import com.veltezo.yingguanjia.Comm.ConfigExt;
import com.veltezo.yingguanjia.Comm.DownLoadFileFromServer;

@SuppressLint("SdCardPath")
public class DownloadImageFile {

	public static void Do(String type, String fileName) {

		DownLoadFileFromServer.DownLoad(ConfigExt.GetServerURL()
				+ "busImages/" + type + "/" + fileName + ".png",
				"/mnt/sdcard/data/yingguanjia/image/"+type+"/"+fileName+".png");
	}
	
	/**
	 * Uses the same server path as Do, but the local file is named toFileName, so a remote file
	 * can be stored under another name.
	 */
	public static void DoIndexImage(String type, String fileName,String toFileName) {

		DownLoadFileFromServer.DownLoad(ConfigExt.GetServerURL()
				+ "busImages/" + type + "/" + fileName + ".png",
				"/mnt/sdcard/data/yingguanjia/image/"+type+"/"+toFileName+".png");
	}
}
