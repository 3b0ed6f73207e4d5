/* Stand-in for the outside SunTimes library (com.web_tomorrow.utils.suntimes): written from this tree's callers. */
package com.web_tomorrow.utils.suntimes;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Computes the time of sunset with the usual almanac approximation (good to a minute or two).
 */
public class SunTimes {

	/**
	 * The sunset in UTC on the given day (month 1-12) at the given place (degrees, east and north
	 * positive), where the sun's centre is at zenith degrees from the vertical (90 50' for the
	 * official sunset). Throws when the sun does not set or rise that day.
	 */
	public static Time getSunsetTimeUTC(int year, int month, int day, double longitude, double latitude,
		double zenith) throws SunTimesException {
		int dayOfYear = new GregorianCalendar(year, month - 1, day).get(Calendar.DAY_OF_YEAR);
		double lngHour = longitude / 15;
		double t = dayOfYear + (18 - lngHour) / 24;

		// the sun's mean anomaly and true longitude
		double m = 0.9856 * t - 3.289;
		double l = normalize(m + 1.916 * sin(m) + 0.020 * sin(2 * m) + 282.634, 360);

		// right ascension, in the quadrant of the true longitude, in hours
		double ra = normalize(Math.toDegrees(Math.atan(0.91764 * Math.tan(Math.toRadians(l)))), 360);
		ra = (ra + Math.floor(l / 90) * 90 - Math.floor(ra / 90) * 90) / 15;

		// declination and local hour angle
		double sinDec = 0.39782 * sin(l);
		double cosDec = Math.cos(Math.asin(sinDec));
		double cosH = (cos(zenith) - sinDec * sin(latitude)) / (cosDec * cos(latitude));
		if (cosH > 1) {
			throw new SunTimesException("the sun does not rise on " + year + "-" + month + "-" + day);
		}
		if (cosH < -1) {
			throw new SunTimesException("the sun does not set on " + year + "-" + month + "-" + day);
		}
		double h = Math.toDegrees(Math.acos(cosH)) / 15;

		// local mean time of setting, then UTC
		double localMean = h + ra - 0.06571 * t - 6.622;
		return new Time(normalize(localMean - lngHour, 24));
	}

	private static double sin(double degrees) {
		return Math.sin(Math.toRadians(degrees));
	}

	private static double cos(double degrees) {
		return Math.cos(Math.toRadians(degrees));
	}

	private static double normalize(double value, double range) {
		return value - Math.floor(value / range) * range;
	}
}
