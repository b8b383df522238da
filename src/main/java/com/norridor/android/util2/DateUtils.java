/*
 * Formats timestamps as Chinese relative labels or as month-day strings, using shared static
 * formatters. formatSmartTime measures the offset from getTodayStart to choose today, tomorrow,
 * yesterday or a full date, while formatTimeAgo measures the age against the current clock.
 */
package com.norridor.android.util2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

	public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault());
	public static SimpleDateFormat shortDateTimeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
	public static SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd", Locale.CHINESE);

	public static SimpleDateFormat chineseMonthDayFormat = new SimpleDateFormat("M月d日", Locale.CHINESE);
	public static SimpleDateFormat chineseTimeFormat = new SimpleDateFormat("ah:mm", Locale.CHINESE);

	/**
	 * @param timeMillis 时间,单位ms
	 * @return 4种格式：
	 * <p/>
	 * 1.今天15:13 2.明天06:24 3.昨天 20：21 4.02-13 08:11
	 */
	public static String formatSmartTime(long timeMillis) {
		//微调时间1秒
		timeMillis += 1000;
		String result;
		try {
			// diff is counted from today's start; e.g. 15:13:30 today plus the added second gives
			// 54811000 ms, so hour 15 and minute 13 print as "今天 15:13".
			final long diff = timeMillis - getTodayStart().getTime();

			if (inRange(diff, 0, 86400000L)) {
				long hour = diff / (60 * (60 * 1000));
				long minute = diff % (60 * (60 * 1000)) / (60 * 1000);
				result = String.format("今天 %1$02d:%2$02d", hour, minute);
			} else if (inRange(diff, 86400000L, 86400000L * 2)) {
				// Tomorrow's hour and minute come from the same arithmetic after one day is
				// removed from diff.
				long hour = (diff - 86400000L) / (60 * (60 * 1000));
				long minute = (diff - 86400000L) % (60 * (60 * 1000)) / (60 * 1000);
				result = String.format("明天 %1$02d:%2$02d", hour, minute);
			} else if (inRange(diff, -86400000L, 0)) {
				// Yesterday formats the clock time directly instead of deriving it from diff.
				Date date = new Date(timeMillis);
				SimpleDateFormat format = new SimpleDateFormat("HH:mm");
				result = String.format("昨天 %1$s", format.format(date));
			} else {
				Date date = new Date(timeMillis);
				result = formatDateTime(date);
			}
		} catch (Exception e) {
			// Any failure falls back to the month-day-time format.
			Date date = new Date(timeMillis);
			result = formatDateTime(date);
		}
		return result;
	}

	public static String formatDate(Date date) {
		return monthDayFormat.format(date);
	}

	public static Date getTodayStart() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		return calendar.getTime();
	}

	private static boolean inRange(long x, long l, long h) {
		return x >= l && x <= h;
	}

	public static String formatTimeAgo(long timestamp) {
		long delta = System.currentTimeMillis() - timestamp;
		// A timestamp in the future gives a negative delta and so also reads as "刚刚".
		if (delta < 60000L) {
			return "刚刚";
		} else if (inRange(delta, 60000L, 3599999L)) {
			// Counts are truncated, e.g. 150000 ms gives 2 minutes and 7200000 ms gives 2 hours;
			// from seven days on, only the month and day are shown.
			return delta / 60000L + "分钟前";
		} else if (inRange(delta, 3600000L, 86399999L)) {
			return delta / 3600000L + "小时前";
		} else if (delta < 604800000L) {
			return delta / 86400000L + "日前";
		} else {
			return monthDayFormat.format(new Date(timestamp));
		}
	}

	public static String formatDateTime(Date date) {
		return shortDateTimeFormat.format(date);
	}
}
