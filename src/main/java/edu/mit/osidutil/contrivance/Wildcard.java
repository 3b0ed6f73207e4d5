package edu.mit.osidutil.contrivance;

/**
 * matches a whole text against a pattern in which * stands for
 * any run of characters and ? or . for exactly one character.
 */
public class Wildcard {

    public static boolean matches(String pattern, String text) {
	// The whole text must match: "*.txt" matches "a.txt" and "aXtxt" but not "a.txt.bak".
	return text.matches(toRegex(pattern));
    }

    public static boolean matchesIgnoreCase(String pattern, String text) {
	return text.toLowerCase().matches(toRegex(pattern.toLowerCase()));
    }

    private static String toRegex(String pattern) {
	StringBuffer sb = new StringBuffer();
	for (int i = 0; i < pattern.length(); i++) {
	    char c = pattern.charAt(i);
	    if (c == '*') {
		sb.append(".*");
	    } else if (c == '?' || c == '.') {
		sb.append('.');
	    } else {
		// Every other character is quoted, so signs such as + or ( match only themselves.
		sb.append(java.util.regex.Pattern.quote(String.valueOf(c)));
	    }
	}
	return sb.toString();
    }
}
