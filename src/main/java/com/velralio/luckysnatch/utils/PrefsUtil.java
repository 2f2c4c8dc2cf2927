/*
 * Holds one SharedPreferences file behind a static instance that init replaces, and getInstance
 * returns null until init has run. Getters without a default fall back to null, false or 0. Every
 * put writes through apply, which updates memory at once and saves to disk in the background.
 */
package com.velralio.luckysnatch.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具, MyApplication 中初始化
 */
public class PrefsUtil {

	private static PrefsUtil instance;
	private final SharedPreferences prefs;

	private PrefsUtil(SharedPreferences prefs) {
		this.prefs = prefs;
	}

	public static void init(Context context, String name, int mode) {
		instance = new PrefsUtil(context.getSharedPreferences(name, mode));
	}

	public static PrefsUtil getInstance() {
		return instance;
	}

	public String getString(String key) {
		return getString(key, null);
	}

	public String getString(String key, String defaultVal) {
		return prefs.getString(key, defaultVal);
	}

	public boolean getBoolean(String key) {
		return getBoolean(key, false);
	}

	public boolean getBoolean(String key, boolean defaultVal) {
		return prefs.getBoolean(key, defaultVal);
	}

	public int getInt(String key) {
		return getInt(key, 0);
	}

	public int getInt(String key, int defaultVal) {
		return prefs.getInt(key, defaultVal);
	}

	public void putString(String key, String value) {
		prefs.edit().putString(key, value).apply();
	}

	public void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).apply();
	}

	public void putInt(String key, int value) {
		prefs.edit().putInt(key, value).apply();
	}
}
