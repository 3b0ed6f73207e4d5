/* Stand-in for the outside SunTimes library (com.web_tomorrow.utils.suntimes): written from this tree's callers. */
package com.web_tomorrow.utils.suntimes;

/**
 * A time of day: hour (0-23), minute and second.
 */
public class Time {

	private int seconds;

	/** From hours since midnight, rounded to the second. */
	Time(double hours) {
		this.seconds = (int) Math.round(hours * 3600) % 86400;
	}

	public int getHour() {
		return seconds / 3600;
	}

	public int getMinute() {
		return seconds / 60 % 60;
	}

	public int getSecond() {
		return seconds % 60;
	}
}
