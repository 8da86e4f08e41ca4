package com.veltezo.yingguanjia.Comm;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plain HTTP GET.
 */
public class HttpTookit {

	/**
	 * Takes the value up to ';' or whitespace: "text/html; charset=GBK" gives "GBK".
	 */
	private static final Pattern CHARSET = Pattern.compile("charset=([^;\\s]+)", Pattern.CASE_INSENSITIVE);

	/**
	 * Returns the body decoded by the reply's charset (UTF-8 when it names none), or "" when the
	 * request fails.
	 */
	public static String doGet(String url, String queryString) {
		if (queryString != null && !queryString.equals("")) {
			// queryString is appended as is, so it must already be URL-encoded.
			url += "?" + queryString;
		}
		try {
			HttpURLConnection conn = COMMON.openConnection(url);
			// A status of 400 or more makes getInputStream throw, so doGet returns "".
			byte[] body = COMMON.readAll(conn.getInputStream());
			String contentType = conn.getContentType();
			Matcher m = CHARSET.matcher(contentType == null ? "" : contentType);
			// An unknown charset name throws UnsupportedEncodingException, which also gives "".
			return new String(body, m.find() ? m.group(1) : "utf-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}
}
