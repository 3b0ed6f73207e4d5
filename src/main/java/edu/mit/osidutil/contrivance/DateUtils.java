package edu.mit.osidutil.contrivance;

import argparser.ArgParser;
import argparser.BooleanHolder;
import argparser.StringHolder;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Parses date and time text by trying fixed SimpleDateFormat patterns in order and returning the
 * first that parses. DateFormat.parse may stop before the end of the text, so a pattern can
 * succeed on a prefix and drop the rest. Order within each array therefore matters: longer
 * patterns must come before ones that match their prefix.
 */
public class DateUtils {

    /**
     * Shared by every caller, since the parse methods are static. When set, the winning pattern is
     * printed to standard output.
     */
    private static boolean staticDebug=false;
    
    // simple, just date.
    private static String[] dateFormats = {
        "MM/dd/yy",
        "dd-MMM-yy",
        "dd MMM yy",
        "dd-MM-yy",
        "dd MM yy",
        "MMM dd, yyyy",
        "EEE, MMM dd, yyyy",
        "yyyy.MM.dd",
        "yyyyMMdd"
    };

    // simple, just time.
    private static String[] timeFormats = {
        "hh:mm:ss:SSS a Z",
        "hh:mm:ss:SSS aZ",
        "hh:mm:ss:SSSa Z",
        "hh:mm:ss:SSSaZ",
        "hh:mm:ss:SSS a",
        "hh:mm:ss:SSSa",
        "HH:mm:ss:SSS Z",
        "HH:mm:ss:SSSZ",
        "hh:mm:ss:SSS",
        "hh:mm:ss a Z",
        "hh:mm:ss aZ",
        "hh:mm:ssa Z",
        "hh:mm:ssaZ",
        "hh:mm:ss a",
        "HH:mm:ss Z",
        "HH:mm:ssZ",
        "hh:mm:ssa",
        "HH:mm:ss",
        "hh:mm a Z",
        "hh:mm aZ",
        "hh:mma Z",
        "hh:mmaZ",
        "hh:mm a",
        "HH:mm Z",
        "HH:mmZ",
        "hh:mma",
        "HH:mm",
        "HHmmssSSS Z",
        "HHmmssSSSZ",
        "HHmmss Z",
        "HHmmssZ",
        "HHmm Z",
        "HHmmZ",
        "hh a Z",
        "hha Z",
        "hhaZ",
        "HH Z",
        "HHZ",
        "HHmmssSSS",
        "HHmmss",
        "HHmm",
        "hh a",
        "hha",
        "HH"
    };

    // combined date and time.
    private static String[] combinedFormats = {
        "yyyy.MM.dd.HH.mm.ss.SSS Z",
        "yyyy.MM.dd.HH.mm.ss.SSSZ",
        "yyyy.MM.dd.HH.mm.ss Z",
        "yyyy.MM.dd.HH.mm.ssZ",
        "yyyy.MM.dd.HH.mm Z",
        "yyyy.MM.dd.HH.mmZ",
        "yyyy.MM.dd.HH Z",
        "yyyy.MM.dd.HHZ",
        "yyyy.MM.dd.HH.mm.ss.SSS",
        "yyyy.MM.dd.HH.mm.ss",
        "yyyy.MM.dd.HH.mm",
        "yyyy.MM.dd.HH",
        "yyyyMMddHHmmssSSS Z",
        "yyyyMMddHHmmssSSSZ",
        "yyyyMMddHHmmss Z",
        "yyyyMMddHHmmssZ",
        "yyyyMMddHHmm Z",
        "yyyyMMddHHmmZ",
        "yyyyMMddHH Z",
        "yyyyMMddHHZ",
        "yyyyMMddHHmmssSSS",
        "yyyyMMddHHmmss",
        "yyyyMMddHHmm",
        "yyyyMMddHH"
    };

    /**
     * A zone name such as AKST stands for its zone's present standard offset. SimpleDateFormat
     * reads it as the zone's offset on the parsed day instead, which on the epoch day of a bare
     * time may be another one (Alaska was -10:00 in 1970), so the difference is taken back.
     */
    private static Date namedZone (DateFormat formatter, Date parsed) {
        TimeZone tz = formatter.getTimeZone();
        if (tz.getID().equals(TimeZone.getDefault().getID())) return parsed;
        Calendar cal = Calendar.getInstance(tz);
        cal.setTime(parsed);
        return new Date(parsed.getTime()+cal.get(Calendar.ZONE_OFFSET)-tz.getRawOffset());
    }

    /**
     * Tries dateFormats in order. Trailing text is ignored: "07/29/04 05:36" matches "MM/dd/yy"
     * and the time is lost. Null input and text no pattern accepts both throw DateUtilsException.
     */
    public static Date parseDate (String text) throws DateUtilsException {
        if (text==null) throw new DateUtilsException("null argument");
        for (int i=0; i<dateFormats.length; i++) {
            try {
                // A new formatter per attempt, so no SimpleDateFormat instance is shared between
                // calls or threads. The default locale and time zone apply.
                DateFormat formatter = new SimpleDateFormat(dateFormats[i]);
                Date ret = namedZone(formatter, formatter.parse(text));
                if (staticDebug)
                    System.out.println("using format: "+dateFormats[i]);
                return ret;
            }
            catch (ParseException pe) { }
        }
        throw new DateUtilsException("unable to parse "+text);
    }

    /**
     * Tries timeFormats in order. Only time fields are set, so the date part of the result is the
     * epoch day, 1 January 1970.
     */
    public static Date parseTime (String text) throws DateUtilsException {
        if (text==null) throw new DateUtilsException("null argument");
        for (int i=0; i<timeFormats.length; i++) {
            try {
                DateFormat formatter = new SimpleDateFormat(timeFormats[i]);
                Date ret = namedZone(formatter, formatter.parse(text));
                if (staticDebug)
                    System.out.println("using format: "+timeFormats[i]);
                return ret;
            }
            catch (ParseException pe) { }
        }
        throw new DateUtilsException("unable to parse "+text);
    }

    /**
     * Tries the 24 combined patterns, then every date pattern joined by one space to every time
     * pattern. That is 9 × 44 = 396 pairs, with date order outermost. The first success wins.
     */
    public static Date parseDateAndTime (String text) throws DateUtilsException {
        if (text==null) throw new DateUtilsException("null argument");

        boolean isCombined = true;

        // strings may look like:
        //
        // 07/29/04 05:36:47:999 AM
        // 07/29/04 05:36:47:999AM
        // 07/29/04 05:36:47:999PM Z
        // 07/29/04 05:36:47:999PM PDT
        // 07/29/04 05:36:47:999 +0500
        //
        // so look for the last space in the string, then take a
        // peek at what follows it.  if it looks like part of a
        // time, only the date * time pairs are tried; otherwise
        // the combined formats are tried first.

        int pos = text.trim().lastIndexOf(' ');
        // pos is -1 when the trimmed text has no space, including empty text, which goes to the
        // else branch.
        if (pos>0) {
            // By default only the pairs are tried. The last token counts as a zone in two cases:
            // it starts with + or -, or it has two or more characters, does not start with a digit
            // and is not a/A/p/P followed by m/M and no further letter. So "999AM", "PM" and
            // "AM+0500" keep this false, "PDT" and "AMT" not.
            isCombined = false;
            String s = text.substring(pos).trim();
            // if the first character is - or +, assume it is a TZ
            // specifier.
            if (s.charAt(0)=='-' || s.charAt(0)=='+') {
                // This only puts the combined patterns ahead of the pairs; the pairs are still
                // tried if none of them parse.
                isCombined = true;
            }
            // else, if it doesnt look like a time by my own
            // weak definition, try the combined formats.
            else if (!Character.isDigit(s.charAt(0)) &&
                         s.length()>1 &&
                         !((s.charAt(0)=='p' || s.charAt(0)=='P' ||
                            s.charAt(0)=='a' || s.charAt(0)=='A') &&
                           (s.charAt(1)=='m' || s.charAt(1)=='M') &&
                           (s.length()==2 || !Character.isLetter(s.charAt(2))))) {
                // asuming it's a TZ.
                isCombined = true;
            }
        }
        // no space at all: try the combined formats first.
        else {
            // With no space, unspaced combined patterns such as "yyyyMMddHHmmss" are tried first.
            isCombined = true;
        }

        // A miss here has no return or throw, so it falls through to the pairs.
        if (isCombined) {
            for (int i=0; i<combinedFormats.length; i++) {
                try {
                    DateFormat formatter = new SimpleDateFormat(combinedFormats[i]);
                    Date ret = namedZone(formatter, formatter.parse(text));
                    if (staticDebug)
                        System.out.println("using format: "+combinedFormats[i]);
                    return ret;
                }
                catch (ParseException pe) { }
            }
        }

        // put N dates parses with M time parses.
        for (int i=0; i<dateFormats.length; i++) {
            for (int j=0; j<timeFormats.length; j++) {
                try {
                    // Exactly one space joins date and time, matching the last-space split above.
                    DateFormat formatter = new SimpleDateFormat(dateFormats[i]+" "+timeFormats[j]);
                    Date ret = namedZone(formatter, formatter.parse(text));
                    if (staticDebug)
                        System.out.println("using format: "+dateFormats[i]+" "+timeFormats[j]);
                    return ret;
                }
                catch (ParseException pe) { }
            }
        }
        throw new DateUtilsException("unable to parse "+text);
    }

    /**
     * An instance method, but it sets the shared static flag, so debug output changes for every
     * caller.
     */
    protected void setDebug (boolean debug) { staticDebug=debug; }
    
    /**
     * Command-line check. It runs only the first option given, in the order parseDate, parseTime,
     * parseDateAndTime, and prints the Date and its millisecond value. With no option, usage goes
     * to standard error.
     */
    public static void main (String[] args) {
        DateUtils du = new DateUtils();

        BooleanHolder debug = new BooleanHolder();
        StringHolder dateStr = new StringHolder();
        StringHolder timeStr = new StringHolder();
        StringHolder datetimeStr = new StringHolder();

        ArgParser parser = new ArgParser(du.getClass().getName());
        parser.addOption("-d,-debug %v #" +
                         " turn on debugging output",
                         debug);
        parser.addOption("parseDate %s #" +
                         " parses a date string",
                         dateStr);
        parser.addOption("parseTime %s #" +
                         " parses a time string",
                         timeStr);
        parser.addOption("parseDateAndTime %s #" +
                         " parses a date & time string",
                         datetimeStr);

        parser.matchAllArgs(args, 0, ArgParser.EXIT_ON_ERROR);

        if (debug.value) du.setDebug(true);
        
        if (dateStr.value!=null) {
            try {
                System.out.println(parseDate(dateStr.value)+" "+parseDate(dateStr.value).getTime());
            }
            catch (DateUtilsException de) { System.err.println(de.getMessage()); }
        }
        else if (timeStr.value!=null) {
            try {
                System.out.println(parseTime(timeStr.value)+" "+parseTime(timeStr.value).getTime());
            }
            catch (DateUtilsException de) { System.err.println(de.getMessage()); }
        }
        else if (datetimeStr.value!=null) {
            try {
                Date date = parseDateAndTime(datetimeStr.value);
                System.out.println(date+" "+date.getTime());
            }
            catch (DateUtilsException de) { System.err.println(de.getMessage()); }
        }
        else {
            System.err.println(parser.getHelpMessage());
        }
    }
}
