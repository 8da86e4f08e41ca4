/*
 * Reads and writes single keys in the properties that Config loads and saves, and derives the
 * server URL, host and port from the "ServerURL" key. GetServerURL stores a default URL on first
 * use, so the host and port helpers always parse some URL.
 */
package com.veltezo.yingguanjia.Comm;

import java.util.Properties;

public class ConfigExt {

	/**
	 * 根据键获取properties属性值
	 * 
	 * @param strKey
	 * @return 属性值
	 */
	public static String GetProperty(String strKey) {

		Properties prop = Config.loadConfig();
		String strVal = "";

		// When no properties load, the result is an empty string; when the key is absent, get
		// yields null, so callers must handle both.
		if (prop != null)
			strVal = (String) prop.get(strKey);

		return strVal;
	}

	/**
	 * 保存properties到文件，对键值进行赋值
	 * 
	 * @param strKey
	 * @param strValue
	 */
	public static void SaveProperty(String strKey, String strValue) {

		Properties prop = Config.loadConfig();
		if (prop == null) {
			// A missing config still gets saved, as a new set holding just this key.
			prop = new Properties();
		}
		prop.put(strKey, strValue);
		Config.saveConfig(prop);

	}

	
	
	
	/**
	 * 获取配置文件中获取Webservice服务器地址
	 */
	public static String GetServerURL() {
		String strURL = GetProperty("ServerURL");

		// The default is written back so later reads find it in the config.
		if (strURL == null || strURL.isEmpty()) {
			strURL = "http://server.example:8081/scm_wy_gj/";
			ConfigExt.SaveProperty("ServerURL", strURL);
		}
		return strURL;
	}

	public static String GetServerName() {
		String strName = ConfigExt.GetServerURL().replace("http://", "");
		int intSt = strName.indexOf("/");
		if (intSt > 0) {
			strName = strName.substring(0, intSt);
		}

		intSt = strName.indexOf(":");
		if (intSt > 0) {
			strName = strName.substring(0, intSt);
		}

		return strName;
	}

	public static String GetServerPort() {
		String strName = ConfigExt.GetServerURL().replace("http://", "");
		int intSt = strName.indexOf("/");
		if (intSt > 0) {
			strName = strName.substring(0, intSt); 
		}

		// Port stays "80" when the host part has no colon; with the default URL the text after ":"
		// gives "8081".
		String strPort = "80";
		intSt = strName.indexOf(":");
		if (intSt > 0) {
			strPort = strName.substring(intSt+1, strName.length());
			strName = strName.substring(0, intSt);
		}

		return strPort;
	}
}
