package com.belrotix.teacher.app.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 字符串、时间和号码的工具方法。
 * Cache stamps are epoch milliseconds, as a long or as its decimal text; the differences between
 * two stamps are returned in seconds (the callers compare them with 43200 = 12 hours).
 */
public class StringUtils {

	private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

	/**
	 * null, "" and text made of blanks only count as empty.
	 */
	public static boolean isEmpty(CharSequence input) {
		if (input == null) {
			return true;
		}
		for (int i = 0; i < input.length(); i++) {
			char c = input.charAt(i);
			if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
				return false;
			}
		}
		return true;
	}

	public static boolean isNotEmpty(CharSequence input) {
		return !isEmpty(input);
	}

	/**
	 * Only ASCII digits, at least one.
	 */
	public static boolean isNumeric(String str) {
		if (str == null || str.length() == 0) {
			return false;
		}
		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) < '0' || str.charAt(i) > '9') {
				return false;
			}
		}
		return true;
	}

	public static boolean isNumber(String str) {
		return isNumeric(str);
	}

	public static boolean isInteger(String str) {
		return isNumeric(str);
	}

	/**
	 * 手机号：1 开头的 11 位数字
	 */
	public static boolean isPhoneNumber(String str) {
		return str != null && PHONE.matcher(str.trim()).matches();
	}

	public static boolean isMobileNumber(String str) {
		return isPhoneNumber(str);
	}

	/**
	 * An 11-digit phone number shows as 138****5678; anything else is returned unchanged.
	 */
	public static String formatPhoneNumber(String phone) {
		if (phone == null) {
			return "";
		}
		String p = phone.trim();
		if (p.length() != 11) {
			return phone;
		}
		return p.substring(0, 3) + "****" + p.substring(7);
	}

	public static String formatPhone(String phone) {
		return formatPhoneNumber(phone);
	}

	public static String hidePhoneNumber(String phone) {
		return formatPhoneNumber(phone);
	}

	public static String maskPhoneNumber(String phone) {
		return formatPhoneNumber(phone);
	}

	/**
	 * 用户名是手机号时需要隐藏中间四位
	 */
	public static boolean needsFormat(String name) {
		return isPhoneNumber(name);
	}

	public static boolean needsFormatting(String name) {
		return needsFormat(name);
	}

	public static boolean needsNameFormat(String name) {
		return needsFormat(name);
	}

	public static boolean shouldFormat(String name) {
		return needsFormat(name);
	}

	public static boolean shouldFormatName(String name) {
		return needsFormat(name);
	}

	public static boolean shouldMask(String name) {
		return needsFormat(name);
	}

	public static String formatName(String name) {
		return name == null ? "" : formatPhoneNumber(name.trim());
	}

	public static String mask(String name) {
		return formatName(name);
	}

	/**
	 * Removes each whole id from a comma-separated id list: "5,12" less "1" stays "5,12", and less
	 * "12" gives "5".
	 */
	public static String removeId(String ids, String id) {
		String wrapped = ("," + ids + ",").replace("," + id + ",", ",");
		return wrapped.substring(1, Math.max(1, wrapped.length() - 1));
	}

	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dpToPx(Context context, float dp) {
		return dip2px(context, dp);
	}

	public static String formatDate(long time, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
	}

	public static String formatDate(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	public static String formatTime(long time, String pattern) {
		return formatDate(time, pattern);
	}

	public static String formatTime(Calendar calendar, String pattern) {
		return formatDate(calendar.getTime(), pattern);
	}

	/**
	 * "5" → "05"; text that is not a month number is returned unchanged.
	 */
	public static String formatMonth(String month) {
		if (isNumeric(month) && month.length() == 1) {
			return "0" + month;
		}
		return month;
	}

	/**
	 * "yyyy-MM-dd HH:mm" (seconds optional) to epoch ms; 0 when it does not parse.
	 */
	public static long parseDateTime(String text) {
		if (isEmpty(text)) {
			return 0;
		}
		String pattern = text.trim().length() > 16 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm";
		try {
			return new SimpleDateFormat(pattern, Locale.CHINA).parse(text.trim()).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	public static boolean isToday(long time) {
		return formatDate(time, "yyyyMMdd").equals(formatDate(System.currentTimeMillis(), "yyyyMMdd"));
	}

	public static long getCurrentTime() {
		return System.currentTimeMillis();
	}

	public static long getNowTime() {
		return getCurrentTime();
	}

	public static long currentTimeMillis() {
		return getCurrentTime();
	}

	public static String getCurrentTimeStr() {
		return String.valueOf(getCurrentTime());
	}

	public static String getCurrentTimeString() {
		return getCurrentTimeStr();
	}

	public static String currentTime() {
		return getCurrentTimeStr();
	}

	/**
	 * Seconds from start to end (epoch ms).
	 */
	public static long getSecondsBetween(long start, long end) {
		return (end - start) / 1000;
	}

	/**
	 * A stamp that is missing or not a number counts as 0, so the difference is large and the
	 * cache counts as stale.
	 */
	public static long getSecondsBetween(String start, String end) {
		return getSecondsBetween(toLong(start), toLong(end));
	}

	public static long getTimeDifference(String start, String end) {
		return getSecondsBetween(start, end);
	}

	public static long getTimeDifference(String start, long end) {
		return getSecondsBetween(toLong(start), end);
	}

	public static long getTimeDiff(String start, long end) {
		return getTimeDifference(start, end);
	}

	public static long timeDifference(String start, long end) {
		return getTimeDifference(start, end);
	}

	public static long calcElapsed(long start, long end) {
		return getSecondsBetween(start, end);
	}

	public static long toLong(String text) {
		if (!isNumeric(text == null ? null : text.trim())) {
			return 0;
		}
		try {
			return Long.parseLong(text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Reads the whole stream as UTF-8 text and closes it; null when reading fails.
	 */
	public static String readStream(InputStream in) {
		StringBuilder sb = new StringBuilder();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			char[] buf = new char[1024];
			int n;
			while ((n = reader.read(buf)) > 0) {
				sb.append(buf, 0, n);
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (reader != null) {
					reader.close();
				} else if (in != null) {
					in.close();
				}
			} catch (IOException e) {
			}
		}
		return sb.toString();
	}
}
