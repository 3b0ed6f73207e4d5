package osid.logging.impl;

/**
 * The log that the course management and grading managers hand to their objects: each entry is
 * written as a line on standard error.
 */
public class WritableLog implements osid.logging.WritableLog {

	public void appendLog(String entry) {
		// One line per entry; a null entry prints as "null".
		System.err.println(entry);
	}
}
