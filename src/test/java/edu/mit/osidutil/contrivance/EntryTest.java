/*
 * Parses a passwd line and group lines into PasswdEntry and GroupEntry and checks what formatLine
 * writes back, including member edits and an empty member list.
 */
package edu.mit.osidutil.contrivance;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * passwd and group lines read and written.
 */
public class EntryTest {

    @Test
    public void passwdLineRoundTrips() throws Exception {
        String line = "alice:x:1001:100:Alice Smith,Ally,E17,5551234,5554321:/home/alice:/bin/sh";
        PasswdEntry entry = new PasswdEntry(line);
        // With 1 the line returns unchanged; with 0 the second gecos part, "Ally", is left out.
        assertEquals(line + "\n", entry.formatLine(1));
        assertEquals("alice:x:1001:100:Alice Smith,E17,5551234,5554321:/home/alice:/bin/sh\n",
                     entry.formatLine(0));
        // A line with only four fields yields a null name.
        assertEquals(null, new PasswdEntry("bob:x:1002:100").getName());
    }

    @Test
    public void groupLineRoundTrips() throws Exception {
        GroupEntry entry = new GroupEntry("staff:*:20:alice,bob");
        entry.addMember("carol");
        entry.removeMember("alice");
        // The added member goes at the end, and the removed one drops out without disturbing the
        // order.
        assertEquals("staff:*:20:bob,carol\n", entry.formatLine());
    }

    @Test
    public void emptyGroupHasNoMembers() throws Exception {
        GroupEntry entry = new GroupEntry("staff:*:20:");
        assertArrayEquals(new String[0], entry.getMembers());
        assertEquals("staff:*:20:\n", entry.formatLine());
    }
}
