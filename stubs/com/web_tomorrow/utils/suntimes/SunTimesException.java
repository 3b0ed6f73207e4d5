/* Stand-in for the outside SunTimes library (com.web_tomorrow.utils.suntimes): written from this tree's callers. */
package com.web_tomorrow.utils.suntimes;

/**
 * The sun does not rise or set on the asked day at the asked place.
 */
public class SunTimesException
	extends Exception {

	public SunTimesException(String message) {
		super(message);
	}
}
