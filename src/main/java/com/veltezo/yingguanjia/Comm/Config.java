package com.veltezo.yingguanjia.Comm;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * The app's settings, one properties file on the SD card.
 */
public class Config {

	/**
	 * For example <storage root>/data/yingguanjia/config.properties; CheckActivity saves downloads
	 * in the same folder.
	 */
	private static File getConfigFile() {
		return new File(Environment.getExternalStorageDirectory(), "data/yingguanjia/config.properties");
	}

	/**
	 * Returns the saved settings, or null when there are none yet.
	 */
	public static Properties loadConfig() {
		File file = getConfigFile();
		if (!file.isFile()) {
			return null;
		}
		Properties prop = new Properties();
		try {
			FileInputStream in = new FileInputStream(file);
			prop.load(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return prop;
	}

	/**
	 * Saves the given keys over those already saved and keeps the rest.
	 */
	public static void saveConfig(Properties prop) {
		// Reloaded first so keys not in prop keep their saved values. If loading fails, the file
		// is rewritten with prop's keys alone.
		Properties saved = loadConfig();
		if (saved == null) {
			saved = new Properties();
		}
		saved.putAll(prop);
		File file = getConfigFile();
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			// store rewrites the whole file each time.
			saved.store(out, null);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
