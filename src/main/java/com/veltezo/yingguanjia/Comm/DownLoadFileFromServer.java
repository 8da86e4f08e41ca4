package com.veltezo.yingguanjia.Comm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Saves a file from the server.
 */
public class DownLoadFileFromServer {

	/**
	 * Saves the file at url to localPath, making the folders. Nothing is written when the server
	 * does not give the file.
	 */
	public static void DownLoad(String url, String localPath) {
		try {
			// A plain GET with COMMON's 5 s connect and 30 s read timeouts.
			HttpURLConnection conn = COMMON.openConnection(url);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return;
			}
			// The body is read fully before the file is opened, so a failed read leaves any
			// existing file untouched.
			byte[] body = COMMON.readAll(conn.getInputStream());
			File file = new File(localPath);
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			out.write(body);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
