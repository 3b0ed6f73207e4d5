package edu.mit.osidutil.contrivance;

/**
 * parses a boolean: true only for "true" in any case.
 */
public class BBoolean {

    public static boolean parseBoolean(String s) {
	// Null or "yes" gives false; "TRUE" gives true.
	return Boolean.parseBoolean(s);
    }
}
