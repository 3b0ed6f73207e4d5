/*
 * Runs the DateUtils and CQLQuery main methods with System.out and System.err swapped for
 * in-memory streams and checks the trimmed text each printed; a last test builds CQLQuery objects
 * directly and evaluates them against a map of field values.
 */
package edu.mit.osidutil.contrivance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;

import org.junit.Test;

/**
 * The DateUtils and CQLQuery command lines, and the CQL rules they rest on.
 */
public class CommandLineTest {

    /**
     * Output and error of the last run, replaced by each call to run.
     */
    private String out;
    private String err;

    /** Runs a main with its output and error captured. */
    private void run(boolean cql, String... args) {
        // The originals are restored in the finally block, so a main that throws does not leave
        // the streams replaced.
        PrintStream o = System.out, e = System.err;
        ByteArrayOutputStream bo = new ByteArrayOutputStream(), be = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bo, true));
        System.setErr(new PrintStream(be, true));
        try {
            if (cql) CQLQuery.main(args); else DateUtils.main(args);
        } finally {
            System.setOut(o);
            System.setErr(e);
        }
        // Trimming drops the trailing newline that println adds.
        out = bo.toString().trim();
        err = be.toString().trim();
    }

    @Test
    public void dateUtilsParsesEachKind() {
        run(false, "parseTime", "5pm NZDT");
        // 14400000 ms is 04:00 UTC, the same instant as 17:00 at NZDT's UTC+13.
        assertTrue(out, out.endsWith(" 14400000"));
        // The -d flag makes it also print the format it used.
        run(false, "-d", "parseDate", "20050603");
        assertTrue(out, out.startsWith("using format: yyyyMMdd"));
        run(false, "parseDateAndTime", "2005.06.03.17.18 +0000");
        // 1117819080000 is 17:18 UTC; the GMT line below gives the same value.
        assertTrue(out, out.endsWith(" 1117819080000"));
        run(false, "parseDateAndTime", "2005.06.03.17.18 GMT");
        assertTrue(out, out.endsWith(" 1117819080000"));
        run(false, "parseDateAndTime", "2005.06.03.17.18 AMT");
        // 14400000 ms less than the UTC result, so AMT is read as four hours ahead of UTC.
        assertTrue(out, out.endsWith(" 1117804680000"));
        run(false, "parseDate", "no date");
        assertEquals("", out);
        // A failed parse prints nothing to standard output and its message to standard error.
        assertEquals("unable to parse no date", err);
        run(false);
        // With no arguments the usage text, naming the commands, goes to standard error.
        assertTrue(err, err.contains("parseDateAndTime"));
    }

    @Test
    public void cqlQueryToSQL() {
        run(true, "toSQL", "lastname = smi* and age > 3");
        // A trailing * becomes %, = becomes ILIKE, and each clause is parenthesised.
        assertEquals("(lastname ILIKE 'smi%') AND (age>'3')", out);
        run(true, "toSQL", "name any \"^smi jo^ ^x^\"");
        // Each word of an any becomes its own ILIKE joined by OR, with the carets removed.
        assertEquals("((name ILIKE 'smi %'))  OR  ((name ILIKE 'jo'))  OR  ((name ILIKE 'x'))", out);
        run(true, "toSQL", "name all ^smi");
        assertEquals("((name ILIKE 'smi %'))", out);
        run(true, "toSQL", "lastname = (");
        assertEquals("", out);
        // An unbalanced parenthesis fails to parse and prints nothing to standard output.
        assertTrue(err, err.startsWith("unable to parse"));
    }

    /** A token without wildcards is compared as it is, whatever the other tokens hold. */
    @Test
    public void anyAndAllTakeWildcardsPerToken() throws Exception {
        HashMap values = new HashMap();
        values.put("title", "abc");
        // "a.c" has no wildcard so it must equal "abc" exactly, and "x?" cannot match.
        assertFalse(new CQLQuery("title any \"a.c x?\"").evaluate(values, new HashMap()));
        // "a?c" matches "abc" through the ? wildcard, so any succeeds.
        assertTrue(new CQLQuery("title any \"a?c x.\"").evaluate(values, new HashMap()));
        // all fails because "a.c" is compared as it is, though "ab?" would match.
        assertFalse(new CQLQuery("title all \"a.c ab?\"").evaluate(values, new HashMap()));
        // Comparisons follow string order: "abc" sorts before "b".
        assertFalse(new CQLQuery("title > b").evaluate(values, null));
        assertTrue(new CQLQuery("title <= b").evaluate(values, null));
    }
}
