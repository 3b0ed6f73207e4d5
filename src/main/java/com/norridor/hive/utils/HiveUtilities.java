package com.norridor.hive.utils;

import org.apache.commons.httpclient.URIException;
import org.apache.commons.httpclient.util.URIUtil;

/**
 * Decoding and recognition of the server's error pages; every method gives null or false for a
 * null argument.
 */
public class HiveUtilities {
    /**
     * Markers are matched anywhere in the page, ignoring case.
     */
    public static final String ERROR_PAGE_MARKER = "<title>Hive Error</title>";
    public static final String BACKUP_MODE_MARKER = "<title>Hive Read Only Mode</title>";
    public static final String CONVERSION_ERROR_MARKER = "<title>Hive Conversion Error</title>";
    public static final String COPYRIGHT_MARKER = "<title>Hive Copyright Notice</title>";
    // the web server's page for a path that does not exist
    public static final String CGI_PATH_ERROR_MARKER = "404 Not Found";

    /**
     * URI-decodes a cookie value; the raw value is returned when it cannot be decoded.
     */
    public static String decode(String value) {
        if (value == null) {
            return null;
        }
        try {
            // Percent escapes are decoded, so "a%20b" gives "a b".
            return URIUtil.decode(value);
        } catch (URIException e) {
            return value;
        }
    }

    public static boolean isHtmlErrorResponse(String response) {
        return contains(response, ERROR_PAGE_MARKER);
    }

    public static boolean isHtmlBackupMode(String response) {
        return contains(response, BACKUP_MODE_MARKER);
    }

    public static boolean isHtmlConversionError(String response) {
        return contains(response, CONVERSION_ERROR_MARKER);
    }

    public static boolean isHtmlCopyrightResponse(String response) {
        return contains(response, COPYRIGHT_MARKER);
    }

    public static boolean isCgiPathError(String response) {
        return contains(response, CGI_PATH_ERROR_MARKER);
    }

    /**
     * The title (h1) and text (first p) of a copyright page, or null when either is missing.
     */
    public static String[] getCopyrightNotice(String response) {
        String title = element(response, "h1");
        String notice = element(response, "p");
        if (title == null || notice == null) {
            return null;
        }
        return new String[] {title, notice};
    }

    private static boolean contains(String response, String marker) {
        // Both sides are lower-cased, so "HIVE ERROR" in the title matches too.
        return response != null && response.toLowerCase().indexOf(marker.toLowerCase()) > -1;
    }

    /**
     * Only a bare tag matches: "<p>" does, "<p class=...>" does not. The first opening tag wins,
     * and its close is searched for from there.
     */
    private static String element(String response, String tag) {
        if (response == null) {
            return null;
        }
        String lower = response.toLowerCase();
        int begin = lower.indexOf("<" + tag + ">");
        // When begin is -1 this search starts at 0; the check below still rejects the result.
        int end = lower.indexOf("</" + tag + ">", begin);
        if (begin < 0 || end < 0) {
            return null;
        }
        // The offset skips the opening tag: for "h1" it is 2 + 2 = 4, the length of "<h1>".
        // Slicing the original string keeps the text's case.
        String text = response.substring(begin + tag.length() + 2, end);
        // &amp; is undone last, so "&amp;lt;" becomes "&lt;" and not "<".
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
    }
}
