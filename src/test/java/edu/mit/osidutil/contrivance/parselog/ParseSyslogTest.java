/*
 * Feeds single syslog lines with a year to ParseSyslog and checks the date, host, ident, pid and
 * message it extracts; the year is passed in because the lines themselves carry none.
 */
package edu.mit.osidutil.contrivance.parselog;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;

import org.junit.Test;

/**
 * Real syslog lines split into date, host, ident, pid and message.
 */
public class ParseSyslogTest {

    /**
     * Formats in the JVM's default zone.
     */
    private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Test
    public void splitsASyslogLine() throws Exception {
        ParseSyslog log = new ParseSyslog("Jun 13 17:18:37 myhost sshd[1234]: Accepted password for alice", 2005);
        assertEquals("2005-06-13 17:18:37", FORMAT.format(log.getDate()));
        assertEquals("myhost", log.getHostname());
        assertEquals("sshd", log.getIdent());
        // The number inside the brackets after the ident.
        assertEquals(1234, log.getPID());
        assertEquals("Accepted password for alice", log.getMessage());
    }

    @Test
    public void readsAPaddedDayAndAnIdentWithoutPid() throws Exception {
        // The day is padded with a space to two characters.
        ParseSyslog log = new ParseSyslog("Jun  3 07:01:02 myhost kernel: eth0: link up", 2005);
        assertEquals("2005-06-03 07:01:02", FORMAT.format(log.getDate()));
        assertEquals("kernel", log.getIdent());
        // Without a bracketed pid the pid is -1.
        assertEquals(-1, log.getPID());
        // Only the colon after the ident splits the line; later colons stay in the message.
        assertEquals("eth0: link up", log.getMessage());
    }
}
