/*
 * Checks the DateUtils string helpers with the default time zone fixed at GMT+8: turning Unix
 * seconds into a date text, relative "friendly" times against the current clock, and the
 * five-minute nearness test. setUp and tearDown swap the zone around each test.
 */
package com.brarolor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DateUtilsTest {

	private TimeZone saved;

	@Before
	public void setUp() {
		// The old zone is kept so tearDown can restore it and no other test in the same JVM runs
		// in GMT+8.
		saved = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(saved);
	}

	private static String text(Date date) {
		// Formats in the same pattern as getDateString, so computed Calendar times can be fed to
		// friendly_time.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
	}

	@Test
	public void dateStringFromUnixSeconds() {
		// 1700000000 s is 2023-11-14 22:13:20 UTC, which is 06:13:20 the next day in GMT+8.
		assertEquals("2023-11-15 06:13:20", DateUtils.getDateString("1700000000"));
		assertEquals("2023-11-15 06:13", DateUtils.getDateString("2023-11-15 06:13"));
	}

	@Test
	public void friendlyTimeOfServerTimestamps() {
		long now = System.currentTimeMillis();
		// Ten seconds before now; 5 minutes 10 seconds below is expected to read as 5 minutes.
		assertEquals("刚刚", DateUtils.friendly_time(DateUtils.getDateString(
				String.valueOf(now / 1000 - 10))));
		assertEquals("5分钟前", DateUtils.friendly_time(DateUtils.getDateString(
				String.valueOf(now / 1000 - 5 * 60 - 10))));

		Calendar twoHours = Calendar.getInstance();
		// 121 minutes back can fall on the previous day near midnight, so the expected text is
		// chosen by comparing day-of-year.
		twoHours.add(Calendar.MINUTE, -121);
		Calendar today = Calendar.getInstance();
		String expected = twoHours.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)
				? "2小时前"
				: "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(twoHours.getTime());
		assertEquals(expected, DateUtils.friendly_time(text(twoHours.getTime())));

		Calendar yesterdayNoon = Calendar.getInstance();
		yesterdayNoon.add(Calendar.DAY_OF_MONTH, -1);
		yesterdayNoon.set(Calendar.HOUR_OF_DAY, 12);
		yesterdayNoon.set(Calendar.MINUTE, 0);
		// Seconds are left from the current time, yet the expected text shows only hours and
		// minutes.
		assertEquals("昨天 12:00", DateUtils.friendly_time(text(yesterdayNoon.getTime())));

		// A date well in the past comes back as its date alone; empty input gives empty output.
		assertEquals("2015-03-04", DateUtils.friendly_time("2015-03-04 08:05:00"));
		assertEquals("", DateUtils.friendly_time(""));
	}

	@Test
	public void nearlyWithinFiveMinutes() {
		// The order of the two times does not matter; 4:59 apart counts, exactly 5:00 does not.
		assertTrue(DateUtils.nearly("2024-05-01 10:04:59", "2024-05-01 10:00:00"));
		assertTrue(DateUtils.nearly("2024-05-01 10:00:00", "2024-05-01 10:04:59"));
		assertFalse(DateUtils.nearly("2024-05-01 10:05:00", "2024-05-01 10:00:00"));
		// Same clock time a day apart is not near; an empty time is never near.
		assertFalse(DateUtils.nearly("2024-05-01 10:00:00", "2024-04-30 10:00:00"));
		assertFalse(DateUtils.nearly("", "2024-05-01 10:00:00"));
	}
}
