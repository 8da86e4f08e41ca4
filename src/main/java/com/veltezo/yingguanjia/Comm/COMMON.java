/*
 * Sends form-encoded HTTP POST calls to a web-service method at url/method, attaching the saved
 * session cookie, and returns the text of the reply's string element with XML entities undone. I/O
 * failures, non-200 replies and replies without a string element come back as text inside JXJERROR
 * tags, not as exceptions. All three getwebservice overloads end in post; the byte[] overload
 * Base64-encodes its value first. openConnection and readAll are shared with the package's
 * download and GET helpers, and copyfile also uses readAll.
 */
package com.veltezo.yingguanjia.Comm;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Calls the server's ASP.NET web services (.asmx) in their HTTP POST form and copies files.
 */
public class COMMON {

	/**
	 * Matches either a self-closing <string/>, where group 1 is null and is read as empty, or the
	 * text from the first opening tag to the last </string>. DOTALL lets the greedy .* cross line
	 * breaks. For example, <string xmlns="x">a&amp;b</string> gives a&amp;b.
	 */
	private static final Pattern STRING_REPLY = Pattern.compile("<string[^>]*?(?:/>|>(.*)</string>)", Pattern.DOTALL);

	public String getwebservice(String url, String method) {
		return post(url, method, "");
	}

	/**
	 * URLEncoder turns spaces into + and escapes &, = and non-ASCII characters as UTF-8 percent
	 * codes, so the single name=value pair forms the whole body.
	 */
	public String getwebservice(String url, String method, String name, String value) {
		try {
			return post(url, method, URLEncoder.encode(name, "utf-8") + "=" + URLEncoder.encode(value, "utf-8"));
		} catch (IOException e) {
			return "<JXJERROR>" + e.toString() + "</JXJERROR>";
		}
	}

	/**
	 * NO_WRAP keeps the Base64 text on one line. The overload above then URL-encodes it, so + and
	 * / become %2B and %2F.
	 */
	public String getwebservice(String url, String method, String name, byte[] value) {
		return getwebservice(url, method, name, Base64.encodeToString(value, Base64.NO_WRAP));
	}

	/**
	 * Posts the form to url/method with the saved session cookie. Returns the text of the reply's
	 * string element, or the failure inside JXJERROR.
	 */
	private String post(String url, String method, String form) {
		try {
			HttpURLConnection conn = openConnection(url + "/" + method);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
			// The Cookie header is set only when a non-empty cookie is saved.
			String cookie = ConfigExt.GetProperty("cookie");
			if (cookie != null && !cookie.equals("")) {
				conn.setRequestProperty("Cookie", cookie);
			}
			OutputStream out = conn.getOutputStream();
			out.write(form.getBytes("utf-8"));
			out.close();

			int code = conn.getResponseCode();
			// Codes of 400 and above carry their body on the error stream, which may be null, so
			// the reply text falls back to "".
			InputStream in = code < HttpURLConnection.HTTP_BAD_REQUEST ? conn.getInputStream() : conn.getErrorStream();
			String reply = in == null ? "" : new String(readAll(in), "utf-8");
			// Any code other than 200, such as a 302 redirect or a 500, becomes an error string
			// holding the code and the body.
			if (code != HttpURLConnection.HTTP_OK) {
				return "<JXJERROR>HTTP " + code + " " + reply + "</JXJERROR>";
			}
			Matcher m = STRING_REPLY.matcher(reply);
			if (!m.find()) {
				return "<JXJERROR>" + reply + "</JXJERROR>";
			}
			String text = m.group(1) == null ? "" : m.group(1);
			// &amp; is undone last, so an escaped entity such as &amp;lt; ends as the literal &lt;
			// and not as <.
			return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
					.replace("&apos;", "'").replace("&amp;", "&");
		} catch (IOException e) {
			return "<JXJERROR>" + e.toString() + "</JXJERROR>";
		}
	}

	static HttpURLConnection openConnection(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// The timeouts are 5 s to connect and 30 s between reads. A timeout reaches the caller as
		// an IOException.
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(30000);
		return conn;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		int len;
		while ((len = in.read(chunk)) != -1) {
			buffer.write(chunk, 0, len);
		}
		// Closes the stream it was given, so callers must not read from it again.
		in.close();
		return buffer.toByteArray();
	}

	/**
	 * Copies fromFile to toFile, making the target's folders. A missing source copies nothing, and
	 * an existing target is replaced only when rewrite is true.
	 */
	public static void copyfile(File fromFile, File toFile, Boolean rewrite) {
		if (!fromFile.isFile() || (toFile.exists() && !rewrite)) {
			return;
		}
		toFile.getParentFile().mkdirs();
		try {
			FileInputStream in = new FileInputStream(fromFile);
			FileOutputStream out = new FileOutputStream(toFile);
			// The whole source is read into memory before the target is written.
			out.write(readAll(in));
			out.close();
		} catch (IOException e) {
			// A failed copy is only printed, and the method returns normally.
			e.printStackTrace();
		}
	}
}
