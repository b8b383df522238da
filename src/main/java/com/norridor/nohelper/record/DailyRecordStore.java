/*
 * Records, in the private SharedPreferences file named by Constants.noHelperKey, a date string
 * from DateUtils.formatDate under each id written as a decimal string. markToday writes today's
 * string, and isMarkedToday compares the stored string with today's, so the check is only as fine
 * as that date format. Every method is synchronized on the instance.
 */
package com.norridor.nohelper.record;

import android.content.Context;
import android.content.SharedPreferences;

import com.norridor.android.util.Constants;
import com.norridor.android.util2.DateUtils;

import java.util.Date;

// Stores, per id, the date on which it was last marked
public class DailyRecordStore {
	private static DailyRecordStore instance;
	private Context appContext;

	/**
	 * Public, so instances can also be made outside getInstance; they all share the same
	 * preferences file.
	 */
	public DailyRecordStore(Context context) {
		appContext = context.getApplicationContext();
	}

	public synchronized static DailyRecordStore getInstance(Context context) {
		if (instance == null) {
			instance = new DailyRecordStore(context);
		}
		return instance;
	}

	public synchronized void markToday(int userId) {
		// The id -1 is never recorded.
		if (userId != -1) {
			SharedPreferences pref = appContext.getSharedPreferences(Constants.noHelperKey, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();

			Date today = new Date();
			String recordDateStr = DateUtils.formatDate(today);
			editor.putString(String.valueOf(userId), recordDateStr);

			// commit writes synchronously, so a following getRecordDate sees the value.
			editor.commit();
		}
	}

	public synchronized String getRecordDate(int userId) {
		SharedPreferences pref = appContext.getSharedPreferences(Constants.noHelperKey, Context.MODE_PRIVATE);
		String returnStr = null;
		// Returns null for an id never marked, so "absent" stays distinct from any stored string.
		if (pref.contains(String.valueOf(userId))) {
			returnStr = pref.getString(String.valueOf(userId), "");
		}
		return returnStr;
	}

	public synchronized boolean isMarkedToday(int userId) {
		Date today = new Date();
		String todayStr = DateUtils.formatDate(today);
		// Goes through the shared instance, not this one; with a separate instance it also locks
		// the singleton.
		String recordDateStr = DailyRecordStore.getInstance(appContext).getRecordDate(userId);

		// The null check covers ids never marked; for example, a string stored yesterday differs
		// from today's string and returns false.
		return recordDateStr != null && recordDateStr.equals(todayStr);
	}
}
