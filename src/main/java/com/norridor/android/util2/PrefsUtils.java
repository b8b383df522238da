/*
 * Reads and writes booleans in named private SharedPreferences files, turning a null context or
 * any thrown error into the default value or a no-op.
 */
package com.norridor.android.util2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 存储布尔型的辅助类
 */
public class PrefsUtils {

	public static SharedPreferences getPrefs(Context context, String prefs) {
		SharedPreferences sp = null;
		if (context != null) {
			try {
				sp = context.getSharedPreferences(prefs, Context.MODE_PRIVATE);
			} catch (Throwable e) {

			}
		}
		// Null when the context is null or the lookup throws.
		return sp;
	}

	/**
	 * 读取布尔型Pref
	 */
	public static boolean getBoolean(Context c, String prefName, String prefKey, boolean defaultReturn) {
		boolean result = defaultReturn;
		if (c != null) {
			try {
				result = c.getSharedPreferences(prefName, Context.MODE_PRIVATE).getBoolean(prefKey, result);
			} catch (Throwable e) {
			}
		}
		return result;

	}

	public static void putBoolean(Context c, String prefName, String prefKey, boolean pref) {
		if (c != null) {
			try {
				// commit writes synchronously on the calling thread; its result and any error are
				// ignored.
				c.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putBoolean(prefKey, pref).commit();
			} catch (Throwable e) {
			}
		}
	}

}
