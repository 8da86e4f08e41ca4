package com.veltezo.yingguanjia.Comm;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Verification codes sent by SMS through the server.
 */
public class util {

	/**
	 * Asks the server to send seccode to mobile by SMS; with an empty seccode the server makes one.
	 * Returns the server's answer.
	 */
	public static String getData(String mobile, String seccode) {
		String StrURL = "";
		try {
			// If encoding throws, StrURL stays "" and the request comes back as a JXJERROR reply.
			StrURL = ConfigExt.GetServerURL() + URLEncoder.encode("I_S_SendSMS.asmx", "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// mobile and seccode go into the JSON unescaped, so they must not contain a double quote
		// or backslash.
		String DoParam = "{\"Mobile\":\"" + mobile + "\",\"SecCode\":\"" + seccode + "\"}";
		return new COMMON().getwebservice(StrURL, "SendCode", "DoParam", DoParam);
	}

	/**
	 * The older name of getData.
	 */
	public static String getData_Old(String mobile, String seccode) {
		return getData(mobile, seccode);
	}
}
