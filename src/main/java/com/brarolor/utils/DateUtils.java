/*
 * Formats and compares server times. getDateString turns a second timestamp into a full date
 * string. friendly_time turns a full date string into a label measured against the device clock,
 * and nearly tells whether two chat times are within five minutes. parse and format make a new
 * Locale.CHINA SimpleDateFormat in the device time zone on each call.
 */
package com.brarolor.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示。服务器的帖子、回复时间是秒级时间戳字符串，聊天时间是 "yyyy-MM-dd HH:mm:ss"
 */
public class DateUtils {

	private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";
	private static final long MINUTE = 60 * 1000L;
	private static final long HOUR = 60 * MINUTE;
	/** 聊天中相隔不到5分钟的消息不再显示时间 */
	private static final long NEARLY = 5 * MINUTE;

	/**
	 * 秒级时间戳 → "yyyy-MM-dd HH:mm:ss"；不是数字的文本原样返回
	 */
	public static String getDateString(String t) {
		try {
			// Seconds are turned into milliseconds. A null t also makes parseLong throw
			// NumberFormatException, so null is returned.
			return format(PATTERN, new Date(Long.parseLong(t) * 1000L));
		} catch (NumberFormatException e) {
			return t;
		}
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss" → 刚刚 / N分钟前 / N小时前（同一天）/ 昨天 HH:mm / MM-dd HH:mm（同一年）/
	 * yyyy-MM-dd；无法解析的文本原样返回
	 */
	public static String friendly_time(String date) {
		Date time = parse(date);
		if (time == null) {
			return date;
		}
		Calendar now = Calendar.getInstance();
		Calendar then = Calendar.getInstance();
		then.setTime(time);
		// A time in the future gives a negative diff and so also shows as 刚刚.
		long diff = now.getTimeInMillis() - then.getTimeInMillis();
		if (diff < MINUTE) {
			return "刚刚";
		}
		if (diff < HOUR) {
			// Whole minutes, rounded down: a diff of 150000 ms shows 2分钟前.
			return diff / MINUTE + "分钟前";
		}
		// 今天0点
		Calendar day = Calendar.getInstance();
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		// Earlier today but at least an hour ago: whole hours, rounded down.
		if (!then.before(day)) {
			return diff / HOUR + "小时前";
		}
		day.add(Calendar.DAY_OF_MONTH, -1);
		if (!then.before(day)) {
			return "昨天 " + format("HH:mm", time);
		}
		if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
			return format("MM-dd HH:mm", time);
		}
		return format("yyyy-MM-dd", time);
	}

	/**
	 * 两个 "yyyy-MM-dd HH:mm:ss" 相隔不到5分钟时为 true；无法解析时为 false
	 */
	public static boolean nearly(String a, String b) {
		Date da = parse(a);
		Date db = parse(b);
		if (da == null || db == null) {
			return false;
		}
		return Math.abs(da.getTime() - db.getTime()) < NEARLY;
	}

	private static Date parse(String date) {
		if (date == null) {
			return null;
		}
		try {
			// A new instance each call, because SimpleDateFormat is not thread-safe.
			return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(date);
		} catch (ParseException e) {
			return null;
		}
	}

	private static String format(String pattern, Date date) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}
}
