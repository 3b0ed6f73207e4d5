/*
 * Checks, in a single JUnit 3 test method, that DateUtils turns many spellings of the same date,
 * time or date with time into one and the same instant. Every expected value starts from a fixed
 * UTC millisecond count. Strings with no zone are expected to be read in the JVM default zone, so
 * the test subtracts that zone's offset, taken from a GregorianCalendar for the same day. Strings
 * that carry a zone abbreviation or a signed hhmm offset are instead checked against a constant
 * hour shift. Time-only strings are expected to land on January 1, 1970, and the checks run in
 * order, so the first mismatch ends the run.
 */
package edu.mit.osidutil.contrivance;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import junit.framework.TestCase;

/**
 * Extends the JUnit 3 TestCase, so every public void method whose name starts with "test" runs as
 * a case. Here that is only test_parseDate, and it holds all of the checks.
 */
public class DateUtilsTest extends TestCase {

	/**
	 * JUnit 3 calls this before each test method. It is empty because the test builds all of its
	 * own values locally and keeps no fields.
	 */
	public void setUp() {
	}

	/**
	 * Runs after each test method. It is empty, since nothing is opened or changed that would need
	 * undoing.
	 */
	public void tearDown() {
	}

	/**
	 * Exercises parseDate, parseTime and parseDateAndTime against hand-computed instants. The
	 * results depend on the JVM default time zone, but the expected values follow that zone too,
	 * because they are built from a calendar in the same zone.
	 */
	public void test_parseDate() {
		// Any checked or runtime exception from a DateUtils call, such as a refused string, is
		// caught below and turned into a failure with its message. Assertion failures are Errors
		// rather than Exceptions, so they pass through the catch unchanged.
		try {

			// The UTC midnight that starts June 3, 2005. The expected value for a zone-less string
			// is this count shifted back by the local offset, so that it names local midnight.
			long ms = 1117756800000l; // June 3, 2005; 12:00AM GMT
			// Built in the default zone and locale at local midnight of the same date. It is only
			// used to read that zone's offset for the day being parsed.
			GregorianCalendar cal = new GregorianCalendar(2005, Calendar.JUNE, 3);
			// Standard offset plus any daylight offset, in milliseconds east of UTC. For example,
			// in a zone at -5:00 with one hour of daylight time the sum is -18000000 + 3600000 =
			// -14400000, so ms-offset is 1117771200000, which is 04:00 UTC and local midnight.
			int offset = cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
			// With no time given, the result is expected to be local midnight, so the time-of-day
			// fields must come out as zero rather than as the current clock time.
			Date d = DateUtils.parseDate("June 3, 2005");
			assertEquals(ms-offset, d.getTime());
			// Slash-separated dates are read month first: 6/3 must mean June 3. Two-digit years
			// such as 05 are expected to map to 2005.
			d = DateUtils.parseDate("6/3/05");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDate("06/03/05");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDate("6/3/2005");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDate("06/03/2005");
			assertEquals(ms-offset, d.getTime());
			// Hyphen-separated dates are read day first, the opposite of the slash form. So
			// 3-6-2005 must also give June 3, which means the separator decides the field order.
			d = DateUtils.parseDate("3-6-2005");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDate("03-06-2005");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDate("03-06-05");
			assertEquals(ms-offset, d.getTime());
			// A month name or its three-letter abbreviation may stand in the middle field, between
			// hyphens or spaces, with either a two- or four-digit year.
			d = DateUtils.parseDate("03-Jun-05");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDate("03-Jun-2005");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDate("03-June-2005");
			assertEquals(ms-offset, d.getTime());
			// Space-separated numeric dates follow the same day-month-year order as the hyphen
			// form. Leading zeros on the day and month are optional.
			d = DateUtils.parseDate("3 6 05");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDate("3 6 2005");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDate("03 06 2005");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDate("03 06 05");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDate("03 Jun 05");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDate("03 Jun 2005");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDate("03 June 2005");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDate("June 3, 2005");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDate("June 03, 2005");
			assertEquals(ms-offset, d.getTime());
			// A leading weekday name followed by a comma is accepted and does not move the result.
			// Friday agrees with June 3, 2005, so this case does not show whether a weekday that
			// disagrees with the date is checked.
			d = DateUtils.parseDate("Friday, June 3, 2005");
			assertEquals(ms-offset, d.getTime());
			// The dotted form is read as year, month, day, the reverse of the hyphen and space
			// forms. Single-digit fields are allowed.
			d = DateUtils.parseDate("2005.6.3");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDate("2005.06.03");
			assertEquals(ms-offset, d.getTime());
			// Eight digits with no separators are read as yyyyMMdd: 2005, 06, 03.
			d = DateUtils.parseDate("20050603");
			assertEquals(ms-offset, d.getTime());

			// 17 hours after the epoch, 17 * 3600000 = 61200000. Time-only strings are expected to
			// land on January 1, 1970, so the offset is read from that date in the default zone.
			ms = 61200000l; // January 1, 1970; 5:00PM GMT
			cal = new GregorianCalendar(1970, Calendar.JANUARY, 1);
			offset = cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
			// A bare hour with an am/pm marker: 5pm must become hour 17, and the minutes, seconds
			// and milliseconds zero.
			d = DateUtils.parseTime("5pm");
			assertEquals(ms-offset, d.getTime());
			// An explicit zone replaces the default one. NZDT is expected to be 13 hours ahead of
			// UTC, so 17:00 there is 61200000 - 46800000 = 14400000, which is 04:00 UTC.
			d = DateUtils.parseTime("5pm NZDT");
			assertEquals(ms-46800000l, d.getTime());
			// A signed four-digit offset must give the same instant as the abbreviation, with or
			// without a space before it. +1300 is 13 hours, 46800000 ms.
			d = DateUtils.parseTime("5pm +1300");
			assertEquals(ms-46800000l, d.getTime());
			d = DateUtils.parseTime("5pm+1300");
			assertEquals(ms-46800000l, d.getTime());
			// A bare number of up to two digits is taken as an hour on the 24-hour clock, so 17
			// equals 5pm.
			d = DateUtils.parseTime("17");
			assertEquals(ms-offset, d.getTime());
			// HST is expected at ten hours behind UTC. 17:00 there is 61200000 + 36000000 =
			// 97200000, which is 03:00 UTC on January 2, 1970. So the result may roll past the
			// first day.
			d = DateUtils.parseTime("17 HST");
			assertEquals(ms+36000000l, d.getTime());
			d = DateUtils.parseTime("17HST");
			assertEquals(ms+36000000l, d.getTime());
			// A minus sign directly after the hour digits must be read as the start of an offset
			// of -1000, not as a range or a separator.
			d = DateUtils.parseTime("17 -1000");
			assertEquals(ms+36000000l, d.getTime());
			d = DateUtils.parseTime("17-1000");
			assertEquals(ms+36000000l, d.getTime());

			// 17:18 on January 1, 1970 in UTC: 61200000 + 18 * 60000 = 62280000.
			ms = 62280000l; // January 1, 1970; 5:18PM GMT
			cal = new GregorianCalendar(1970, Calendar.JANUARY, 1);
			offset = cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
			// Hour and minute split by a colon, with the am/pm marker either right after the
			// digits or after a space.
			d = DateUtils.parseTime("5:18pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseTime("5:18 pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseTime("05:18 pm");
			assertEquals(ms-offset, d.getTime());
			// AKST is expected at nine hours behind UTC. 17:18 there is 62280000 + 32400000 =
			// 94680000, which is 02:18 UTC on January 2. The marker may also sit right before the
			// zone with no space, as in pmAKST.
			d = DateUtils.parseTime("5:18 pm AKST");
			assertEquals(ms+32400000l, d.getTime());
			d = DateUtils.parseTime("5:18 pmAKST");
			assertEquals(ms+32400000l, d.getTime());
			d = DateUtils.parseTime("5:18 pm -0900");
			assertEquals(ms+32400000l, d.getTime());
			d = DateUtils.parseTime("5:18 pm-0900");
			assertEquals(ms+32400000l, d.getTime());
			d = DateUtils.parseTime("5:18 pm AKST");
			assertEquals(ms+32400000l, d.getTime());
			d = DateUtils.parseTime("5:18 pmAKST");
			assertEquals(ms+32400000l, d.getTime());
			d = DateUtils.parseTime("5:18 pm -0900");
			assertEquals(ms+32400000l, d.getTime());
			d = DateUtils.parseTime("5:18 pm-0900");
			assertEquals(ms+32400000l, d.getTime());
			// Four digits without a colon are read as HHmm, so 1718 is 17:18, not a year or an
			// hour.
			d = DateUtils.parseTime("1718");
			// Only ZONE_OFFSET is subtracted here and for 17:18 below, while the other zone-less
			// cases subtract ZONE_OFFSET plus DST_OFFSET. The two agree wherever the default zone
			// has no daylight offset on January 1, 1970.
			assertEquals(ms-cal.get(Calendar.ZONE_OFFSET), d.getTime());
			d = DateUtils.parseTime("1718 AKST");
			assertEquals(ms+32400000l, d.getTime());
			d = DateUtils.parseTime("1718AKST");
			assertEquals(ms+32400000l, d.getTime());
			d = DateUtils.parseTime("1718 -0900");
			assertEquals(ms+32400000l, d.getTime());
			d = DateUtils.parseTime("1718-0900");
			assertEquals(ms+32400000l, d.getTime());
			d = DateUtils.parseTime("17:18");
			assertEquals(ms-cal.get(Calendar.ZONE_OFFSET), d.getTime());
			d = DateUtils.parseTime("17:18 AKST");
			assertEquals(ms+32400000l, d.getTime());
			d = DateUtils.parseTime("17:18AKST");
			assertEquals(ms+32400000l, d.getTime());
			d = DateUtils.parseTime("17:18 -0900");
			assertEquals(ms+32400000l, d.getTime());
			d = DateUtils.parseTime("17:18-0900");
			assertEquals(ms+32400000l, d.getTime());

			// Adds 37 seconds to 17:18: 62280000 + 37000 = 62317000.
			ms = 62317000l; // January 1, 1970; 5:18PM and 37 seconds GMT
			cal = new GregorianCalendar(1970, Calendar.JANUARY, 1);
			offset = cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
			// Three colon-separated fields are hour, minute and second, and the am/pm marker still
			// applies to the hour.
			d = DateUtils.parseTime("5:18:37pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseTime("05:18:37pm");
			assertEquals(ms-offset, d.getTime());
			// AZOT is expected at one hour behind UTC, so 17:18:37 there is 18:18:37 UTC, that is
			// 62317000 + 3600000.
			d = DateUtils.parseTime("5:18:37pm AZOT");
			assertEquals(ms+3600000l, d.getTime());
			d = DateUtils.parseTime("5:18:37pmAZOT");
			assertEquals(ms+3600000l, d.getTime());
			d = DateUtils.parseTime("5:18:37pm -0100");
			assertEquals(ms+3600000l, d.getTime());
			d = DateUtils.parseTime("5:18:37pm-0100");
			assertEquals(ms+3600000l, d.getTime());
			d = DateUtils.parseTime("5:18:37 pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseTime("05:18:37 pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseTime("5:18:37 pm AZOT");
			assertEquals(ms+3600000l, d.getTime());
			d = DateUtils.parseTime("5:18:37 pm -0100");
			assertEquals(ms+3600000l, d.getTime());
			d = DateUtils.parseTime("5:18:37 pmAZOT");
			assertEquals(ms+3600000l, d.getTime());
			d = DateUtils.parseTime("5:18:37 pm-0100");
			assertEquals(ms+3600000l, d.getTime());
			// Six digits with no separators are read as HHmmss. An offset or abbreviation may
			// follow directly, as in 171837-0100.
			d = DateUtils.parseTime("171837");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseTime("171837-0100");
			assertEquals(ms+3600000l, d.getTime());
			d = DateUtils.parseTime("171837 -0100");
			assertEquals(ms+3600000l, d.getTime());
			d = DateUtils.parseTime("171837AZOT");
			assertEquals(ms+3600000l, d.getTime());
			d = DateUtils.parseTime("171837 AZOT");
			assertEquals(ms+3600000l, d.getTime());
			d = DateUtils.parseTime("17:18:37");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseTime("17:18:37 AZOT");
			assertEquals(ms+3600000l, d.getTime());
			d = DateUtils.parseTime("17:18:37AZOT");
			assertEquals(ms+3600000l, d.getTime());
			d = DateUtils.parseTime("17:18:37-0100");
			assertEquals(ms+3600000l, d.getTime());
			d = DateUtils.parseTime("17:18:37 -0100");
			assertEquals(ms+3600000l, d.getTime());

			// Adds 20 ms to 17:18:37. The fourth time field, written 20 here, is expected to be
			// read as a count of milliseconds, so :20 means 0.020 s and not 0.20 s.
			ms = 62317020l; // January 1, 1970; 5:18PM and 37.02 seconds GMT
			cal = new GregorianCalendar(1970, Calendar.JANUARY, 1);
			offset = cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
			// Four colon-separated fields, where the last one is milliseconds, with the am/pm
			// marker after it.
			d = DateUtils.parseTime("5:18:37:20pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseTime("05:18:37:20pm");
			assertEquals(ms-offset, d.getTime());
			// WAT is expected at one hour ahead of UTC, so the instant is 62317020 - 3600000 =
			// 58717020, which is 16:18:37.020 UTC.
			d = DateUtils.parseTime("5:18:37:20pm WAT");
			assertEquals(ms-3600000l, d.getTime());
			d = DateUtils.parseTime("5:18:37:20pmWAT");
			assertEquals(ms-3600000l, d.getTime());
			d = DateUtils.parseTime("5:18:37:20pm +0100");
			assertEquals(ms-3600000l, d.getTime());
			d = DateUtils.parseTime("5:18:37:20pm+0100");
			assertEquals(ms-3600000l, d.getTime());
			d = DateUtils.parseTime("5:18:37:20 pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseTime("05:18:37:20 pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseTime("5:18:37:20 pm WAT");
			assertEquals(ms-3600000l, d.getTime());
			d = DateUtils.parseTime("5:18:37:20 pmWAT");
			assertEquals(ms-3600000l, d.getTime());
			d = DateUtils.parseTime("5:18:37:20 pm +0100");
			assertEquals(ms-3600000l, d.getTime());
			d = DateUtils.parseTime("5:18:37:20 pm+0100");
			assertEquals(ms-3600000l, d.getTime());
			// Eight digits are read here as HHmmss followed by two digits of milliseconds. The
			// same eight digits passed to parseDate above were read as yyyyMMdd, so which method
			// is called decides the meaning.
			d = DateUtils.parseTime("17183720");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseTime("17183720 WAT");
			assertEquals(ms-3600000l, d.getTime());
			d = DateUtils.parseTime("17183720WAT");
			assertEquals(ms-3600000l, d.getTime());
			d = DateUtils.parseTime("17183720 +0100");
			assertEquals(ms-3600000l, d.getTime());
			d = DateUtils.parseTime("17183720+0100");
			assertEquals(ms-3600000l, d.getTime());
			d = DateUtils.parseTime("17:18:37:20");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseTime("17:18:37:20 WAT");
			assertEquals(ms-3600000l, d.getTime());
			d = DateUtils.parseTime("17:18:37:20WAT");
			assertEquals(ms-3600000l, d.getTime());
			d = DateUtils.parseTime("17:18:37:20+0100");
			assertEquals(ms-3600000l, d.getTime());
			d = DateUtils.parseTime("17:18:37:20 +0100");
			assertEquals(ms-3600000l, d.getTime());

			// June 3, 2005 at 17:00 UTC: 1117756800000 + 61200000 = 1117818000000.
			ms = 1117818000000l; // June 3, 2005; 5:00PM GMT
			cal = new GregorianCalendar(2005, Calendar.JUNE, 3);
			offset = cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
			// Ten digits are read as yyyyMMddHH: the compact date followed by an hour.
			d = DateUtils.parseDateAndTime("2005060317");
			assertEquals(ms-offset, d.getTime());
			// EDT is expected at four hours behind UTC, so 17:00 there is 1117818000000 +
			// 14400000, which is 21:00 UTC.
			d = DateUtils.parseDateAndTime("2005060317 EDT");
			assertEquals(ms+14400000l, d.getTime());
			d = DateUtils.parseDateAndTime("2005060317EDT");
			assertEquals(ms+14400000l, d.getTime());
			d = DateUtils.parseDateAndTime("2005060317 -0400");
			assertEquals(ms+14400000l, d.getTime());
			d = DateUtils.parseDateAndTime("2005060317-0400");
			assertEquals(ms+14400000l, d.getTime());
			// The dotted date form may go on with a fourth dotted field for the hour, with or
			// without leading zeros, and a zone may follow.
			d = DateUtils.parseDateAndTime("2005.06.03.17");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("2005.06.03.17 EDT");
			assertEquals(ms+14400000l, d.getTime());
			d = DateUtils.parseDateAndTime("2005.06.03.17EDT");
			assertEquals(ms+14400000l, d.getTime());
			d = DateUtils.parseDateAndTime("2005.06.03.17 -0400");
			assertEquals(ms+14400000l, d.getTime());
			d = DateUtils.parseDateAndTime("2005.06.03.17-0400");
			assertEquals(ms+14400000l, d.getTime());
			d = DateUtils.parseDateAndTime("2005.6.3.17");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("2005.6.3.17 EDT");
			assertEquals(ms+14400000l, d.getTime());
			d = DateUtils.parseDateAndTime("2005.6.3.17EDT");
			assertEquals(ms+14400000l, d.getTime());
			d = DateUtils.parseDateAndTime("2005.6.3.17 -0400");
			assertEquals(ms+14400000l, d.getTime());
			d = DateUtils.parseDateAndTime("2005.6.3.17-0400");
			assertEquals(ms+14400000l, d.getTime());

			// Adds 18 minutes: 1117818000000 + 1080000 = 1117819080000.
			ms = 1117819080000l; // June 3, 2005; 5:18PM GMT
			cal = new GregorianCalendar(2005, Calendar.JUNE, 3);
			offset = cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
			d = DateUtils.parseDateAndTime("200506031718");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("2005.06.03.17.18");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("2005.6.3.17.18");
			assertEquals(ms-offset, d.getTime());
			// HKT is expected at eight hours ahead of UTC, so 17:18 there is 09:18 UTC, that is ms
			// - 28800000.
			d = DateUtils.parseDateAndTime("200506031718 HKT");
			assertEquals(ms-28800000l, d.getTime());
			d = DateUtils.parseDateAndTime("200506031718HKT");
			assertEquals(ms-28800000l, d.getTime());
			d = DateUtils.parseDateAndTime("200506031718 +0800");
			assertEquals(ms-28800000l, d.getTime());
			d = DateUtils.parseDateAndTime("200506031718+0800");
			assertEquals(ms-28800000l, d.getTime());
			d = DateUtils.parseDateAndTime("2005.06.03.17.18 HKT");
			assertEquals(ms-28800000l, d.getTime());
			d = DateUtils.parseDateAndTime("2005.06.03.17.18HKT");
			assertEquals(ms-28800000l, d.getTime());
			d = DateUtils.parseDateAndTime("2005.06.03.17.18 +0800");
			assertEquals(ms-28800000l, d.getTime());
			d = DateUtils.parseDateAndTime("2005.06.03.17.18+0800");
			assertEquals(ms-28800000l, d.getTime());
			d = DateUtils.parseDateAndTime("2005.6.3.17.18 HKT");
			assertEquals(ms-28800000l, d.getTime());
			d = DateUtils.parseDateAndTime("2005.6.3.17.18HKT");
			assertEquals(ms-28800000l, d.getTime());
			d = DateUtils.parseDateAndTime("2005.6.3.17.18 +0800");
			assertEquals(ms-28800000l, d.getTime());
			d = DateUtils.parseDateAndTime("2005.6.3.17.18+0800");
			assertEquals(ms-28800000l, d.getTime());

			// Adds 37 seconds: 1117819080000 + 37000 = 1117819117000.
			ms = 1117819117000l; // June 3, 2005; 5:18PM and 37 seconds GMT
			cal = new GregorianCalendar(2005, Calendar.JUNE, 3);
			offset = cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
			d = DateUtils.parseDateAndTime("20050603171837");
			assertEquals(ms-offset, d.getTime());
			// NUT is expected at eleven hours behind UTC, so 17:18:37 there is 04:18:37 UTC on
			// June 4, that is ms + 39600000. The zone letters may follow the fourteen digits
			// directly.
			d = DateUtils.parseDateAndTime("20050603171837NUT");
			assertEquals(ms+39600000l, d.getTime());
			d = DateUtils.parseDateAndTime("20050603171837 NUT");
			assertEquals(ms+39600000l, d.getTime());
			d = DateUtils.parseDateAndTime("20050603171837-1100");
			assertEquals(ms+39600000l, d.getTime());
			d = DateUtils.parseDateAndTime("20050603171837 -1100");
			assertEquals(ms+39600000l, d.getTime());
			d = DateUtils.parseDateAndTime("2005.06.03.17.18.37");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("2005.06.03.17.18.37NUT");
			assertEquals(ms+39600000l, d.getTime());
			d = DateUtils.parseDateAndTime("2005.06.03.17.18.37 NUT");
			assertEquals(ms+39600000l, d.getTime());
			d = DateUtils.parseDateAndTime("2005.06.03.17.18.37-1100");
			assertEquals(ms+39600000l, d.getTime());
			d = DateUtils.parseDateAndTime("2005.06.03.17.18.37 -1100");
			assertEquals(ms+39600000l, d.getTime());
			d = DateUtils.parseDateAndTime("2005.6.3.17.18.37");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("2005.6.3.17.18.37NUT");
			assertEquals(ms+39600000l, d.getTime());
			d = DateUtils.parseDateAndTime("2005.6.3.17.18.37 NUT");
			assertEquals(ms+39600000l, d.getTime());
			d = DateUtils.parseDateAndTime("2005.6.3.17.18.37-1100");
			assertEquals(ms+39600000l, d.getTime());
			d = DateUtils.parseDateAndTime("2005.6.3.17.18.37 -1100");
			assertEquals(ms+39600000l, d.getTime());

			// Adds 20 ms: 1117819117000 + 20 = 1117819117020.
			ms = 1117819117020l; // June 3, 2005; 5:18PM and 37.02 seconds GMT
			cal = new GregorianCalendar(2005, Calendar.JUNE, 3);
			offset = cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
			// Sixteen digits: yyyyMMddHHmmss followed by two digits of milliseconds, 20.
			d = DateUtils.parseDateAndTime("2005060317183720");
			assertEquals(ms-offset, d.getTime());
			// UZT and +0500 are both expected at five hours ahead of UTC, so the instant is ms -
			// 18000000, which is 12:18:37.020 UTC.
			d = DateUtils.parseDateAndTime("2005060317183720+0500");
			assertEquals(ms-18000000l, d.getTime());
			d = DateUtils.parseDateAndTime("2005060317183720 +0500");
			assertEquals(ms-18000000l, d.getTime());
			d = DateUtils.parseDateAndTime("2005060317183720 UZT");
			assertEquals(ms-18000000l, d.getTime());
			d = DateUtils.parseDateAndTime("2005060317183720UZT");
			assertEquals(ms-18000000l, d.getTime());
			// Seventeen digits end in three millisecond digits, 020. They must give the same 20 ms
			// as the two-digit 20 in the sixteen-digit form, so the fraction is read as a whole
			// count and not as a decimal fraction.
			d = DateUtils.parseDateAndTime("20050603171837020 UZT");
			assertEquals(ms-18000000l, d.getTime());
			d = DateUtils.parseDateAndTime("20050603171837020+0500");
			assertEquals(ms-18000000l, d.getTime());
			d = DateUtils.parseDateAndTime("20050603171837020 +0500");
			assertEquals(ms-18000000l, d.getTime());
			d = DateUtils.parseDateAndTime("20050603171837020UZT");
			assertEquals(ms-18000000l, d.getTime());
			d = DateUtils.parseDateAndTime("20050603171837020 UZT");
			assertEquals(ms-18000000l, d.getTime());
			// Dotted date and time with a seventh field for milliseconds, where 20 and 020 below
			// must both mean 20 ms.
			d = DateUtils.parseDateAndTime("2005.06.03.17.18.37.20");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("2005.06.03.17.18.37.20+0500");
			assertEquals(ms-18000000l, d.getTime());
			d = DateUtils.parseDateAndTime("2005.06.03.17.18.37.20 +0500");
			assertEquals(ms-18000000l, d.getTime());
			d = DateUtils.parseDateAndTime("2005.06.03.17.18.37.20UZT");
			assertEquals(ms-18000000l, d.getTime());
			d = DateUtils.parseDateAndTime("2005.06.03.17.18.37.20 UZT");
			assertEquals(ms-18000000l, d.getTime());
			d = DateUtils.parseDateAndTime("2005.06.03.17.18.37.020");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("2005.06.03.17.18.37.020+0500");
			assertEquals(ms-18000000l, d.getTime());
			d = DateUtils.parseDateAndTime("2005.06.03.17.18.37.020 +0500");
			assertEquals(ms-18000000l, d.getTime());
			d = DateUtils.parseDateAndTime("2005.06.03.17.18.37.020UZT");
			assertEquals(ms-18000000l, d.getTime());
			d = DateUtils.parseDateAndTime("2005.06.03.17.18.37.020UZT");
			assertEquals(ms-18000000l, d.getTime());
			d = DateUtils.parseDateAndTime("2005.6.3.17.18.37.020");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("2005.6.3.17.18.37.020+0500");
			assertEquals(ms-18000000l, d.getTime());
			d = DateUtils.parseDateAndTime("2005.6.3.17.18.37.020 +0500");
			assertEquals(ms-18000000l, d.getTime());
			d = DateUtils.parseDateAndTime("2005.6.3.17.18.37.020UZT");
			assertEquals(ms-18000000l, d.getTime());
			d = DateUtils.parseDateAndTime("2005.6.3.17.18.37.020 UZT");
			assertEquals(ms-18000000l, d.getTime());

			// Goes back to June 3, 2005 at 17:00 UTC, to check that each date spelling accepted by
			// parseDate can also be followed by a time.
			ms = 1117818000000l; // June 3, 2005; 5:00PM GMT
			cal = new GregorianCalendar(2005, Calendar.JUNE, 3);
			offset = cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
			// The date part follows the same rules as parseDate and the time part the same rules
			// as parseTime. The result is expected to join them in the default zone on the given
			// day.
			d = DateUtils.parseDateAndTime("June 3, 2005 5pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("6/3/05 5pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("6/3/2005 5pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("06/03/05 5pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("06/03/2005 5pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("3-6-2005 5pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03-06-2005 5pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03-06-05 5pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03-Jun-05 5pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03-Jun-2005 5pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03-June-2005 5pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("June 3, 2005 5 pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("3-6-2005 5 pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03-06-2005 5 pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03-06-05 5 pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03-Jun-05 5 pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03-Jun-2005 5 pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03-June-2005 5 pm");
			assertEquals(ms-offset, d.getTime());
			// After a space-separated numeric date, a bare 17 must be taken as the hour and not as
			// one more date field.
			d = DateUtils.parseDateAndTime("3 6 2005 17");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03 06 2005 17");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03 06 05 17");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03 Jun 05 5pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03 Jun 2005 5pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03 June 2005 5pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("June 3, 2005 5pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("June 03, 2005 5pm");
			assertEquals(ms-offset, d.getTime());
			// A leading weekday name is also accepted when a time follows the date.
			d = DateUtils.parseDateAndTime("Friday, June 3, 2005 5pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03 Jun 05 5 pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03 Jun 2005 5 pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03 June 2005 5 pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("June 3, 2005 5 pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("June 03, 2005 5 pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("Friday, June 3, 2005 5pm");
			assertEquals(ms-offset, d.getTime());

			// The compact and dotted date-time forms give the same instant as the spelled-out
			// forms with a 5pm time.
			d = DateUtils.parseDateAndTime("2005.6.3.17");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("2005.06.03.17");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("2005060317");
			assertEquals(ms-offset, d.getTime());

			// June 3, 2005 at 17:18 UTC. The same date spellings are repeated with hour and
			// minute.
			ms = 1117819080000l; // June 3, 2005; 5:18PM GMT
			cal = new GregorianCalendar(2005, Calendar.JUNE, 3);
			offset = cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
			d = DateUtils.parseDateAndTime("June 3, 2005 5:18pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("6/3/05 5:18pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("6/3/2005 5:18pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("06/03/05 5:18pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("06/03/2005 5:18pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("3-6-2005 5:18pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03-06-2005 5:18pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03-06-05 5:18pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03-Jun-05 5:18pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03-Jun-2005 5:18pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03-June-2005 5:18pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("June 3, 2005 5:18 pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("3-6-2005 5:18 pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03-06-2005 5:18 pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03-06-05 5:18 pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03-Jun-05 5:18 pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03-Jun-2005 5:18 pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03-June-2005 5:18 pm");
			assertEquals(ms-offset, d.getTime());
			// The space-separated numeric date followed by a colon time 17:18, in day, month, year
			// order.
			d = DateUtils.parseDateAndTime("3 6 2005 17:18");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03 06 2005 17:18");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03 06 05 17:18");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03 Jun 05 5:18pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03 Jun 2005 5:18pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03 June 2005 5:18pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("June 3, 2005 5:18pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("June 03, 2005 5:18pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("Friday, June 3, 2005 5:18pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03 Jun 05 5:18 pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03 Jun 2005 5:18 pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03 June 2005 5:18 pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("June 3, 2005 5:18 pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("June 03, 2005 5:18 pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("Friday, June 3, 2005 5:18 pm");
			assertEquals(ms-offset, d.getTime());

			// Dotted and compact forms with hour and minute must agree with the spelled-out ones
			// above.
			d = DateUtils.parseDateAndTime("2005.6.3.17.18");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("2005.06.03.17.18");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("200506031718");
			assertEquals(ms-offset, d.getTime());

			// June 3, 2005 at 17:18:37 UTC, checked with the same date spellings and a seconds
			// field added.
			ms = 1117819117000l; // June 3, 2005; 5:18PM and 37 seconds GMT
			cal = new GregorianCalendar(2005, Calendar.JUNE, 3);
			offset = cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
			d = DateUtils.parseDateAndTime("June 3, 2005 5:18:37pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("6/3/05 5:18:37pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("6/3/2005 5:18:37pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("06/03/05 5:18:37pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("06/03/2005 5:18:37pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("3-6-2005 5:18:37pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03-06-2005 5:18:37pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03-06-05 5:18:37pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03-Jun-05 5:18:37pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03-Jun-2005 5:18:37pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03-June-2005 5:18:37pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("June 3, 2005 5:18:37 pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("3-6-2005 5:18:37 pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03-06-2005 5:18:37 pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03-06-05 5:18:37 pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03-Jun-05 5:18:37 pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03-Jun-2005 5:18:37 pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03-June-2005 5:18:37 pm");
			assertEquals(ms-offset, d.getTime());
			// The numeric space-separated date followed by a 24-hour time with seconds.
			d = DateUtils.parseDateAndTime("3 6 2005 17:18:37");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03 06 2005 17:18:37");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03 06 05 17:18:37");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03 Jun 05 5:18:37pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03 Jun 2005 5:18:37pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03 June 2005 5:18:37pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("June 3, 2005 5:18:37pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("June 03, 2005 5:18:37pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("Friday, June 3, 2005 5:18:37pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03 Jun 05 5:18:37 pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03 Jun 2005 5:18:37 pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03 June 2005 5:18:37 pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("June 3, 2005 5:18:37 pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("June 03, 2005 5:18:37 pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("Friday, June 3, 2005 5:18:37 pm");
			assertEquals(ms-offset, d.getTime());

			d = DateUtils.parseDateAndTime("2005.6.3.17.18.37");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("2005.06.03.17.18.37");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("20050603171837");
			assertEquals(ms-offset, d.getTime());

			// June 3, 2005 at 17:18:37.020 UTC. Every date spelling is now paired with the
			// four-field time, whose last field is milliseconds.
			ms = 1117819117020l; // June 3, 2005; 5:18PM and 37.02 seconds GMT
			cal = new GregorianCalendar(2005, Calendar.JUNE, 3);
			offset = cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
			// The trailing :20 must add 20 ms to the combined date and time, just as it does in
			// parseTime.
			d = DateUtils.parseDateAndTime("June 3, 2005 5:18:37:20pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("6/3/05 5:18:37:20pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("6/3/2005 5:18:37:20pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("06/03/05 5:18:37:20pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("06/03/2005 5:18:37:20pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("3-6-2005 5:18:37:20pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03-06-2005 5:18:37:20pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03-06-05 5:18:37:20pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03-Jun-05 5:18:37:20pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03-Jun-2005 5:18:37:20pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03-June-2005 5:18:37:20pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("June 3, 2005 5:18:37:20 pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("3-6-2005 5:18:37:20 pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03-06-2005 5:18:37:20 pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03-06-05 5:18:37:20 pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03-Jun-05 5:18:37:20 pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03-Jun-2005 5:18:37:20 pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03-June-2005 5:18:37:20 pm");
			assertEquals(ms-offset, d.getTime());
			// The numeric space-separated date followed by a four-field 24-hour time with no am/pm
			// marker.
			d = DateUtils.parseDateAndTime("3 6 2005 17:18:37:20");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03 06 2005 17:18:37:20");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03 06 05 17:18:37:20");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03 Jun 05 5:18:37:20pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03 Jun 2005 5:18:37:20pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03 June 2005 5:18:37:20pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("June 3, 2005 5:18:37:20pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("June 03, 2005 5:18:37:20pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("Friday, June 3, 2005 5:18:37:20pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03 Jun 05 5:18:37:20 pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03 Jun 2005 5:18:37:20 pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("03 June 2005 5:18:37:20 pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("June 3, 2005 5:18:37:20 pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("June 03, 2005 5:18:37:20 pm");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("Friday, June 3, 2005 5:18:37:20 pm");
			assertEquals(ms-offset, d.getTime());

			// Closes with the dotted and compact millisecond forms, which must agree with the
			// spelled-out four-field times above.
			d = DateUtils.parseDateAndTime("2005.6.3.17.18.37.20");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("2005.06.03.17.18.37.20");
			assertEquals(ms-offset, d.getTime());
			d = DateUtils.parseDateAndTime("2005060317183720");
			assertEquals(ms-offset, d.getTime());

		} catch (Exception e) {
			// Reports the exception's message as the failure reason. An exception with no message
			// gives a failure with no text.
			fail(e.getMessage());
		}
	}

}
