/*
 * Checks that BBoolean.parseBoolean reads "true" in any mix of letter case as true, and reads
 * every other word tested as false.
 */
package edu.mit.osidutil.contrivance;

import junit.framework.TestCase;

public class BBooleanTest extends TestCase {
  

    public void setUp() {} 

    public void tearDown() {} 

    public void test_parseBoolean() {
	boolean b = BBoolean.parseBoolean("true");
	assertTrue(b);
	b = BBoolean.parseBoolean("false");
	assertFalse(b);
	b = BBoolean.parseBoolean("True");
	assertTrue(b);
	b = BBoolean.parseBoolean("False");
	assertFalse(b);
	b = BBoolean.parseBoolean("TrUe");
	assertTrue(b);
	b = BBoolean.parseBoolean("Fred");
	assertFalse(b);
	// Other common true spellings such as yes, 1 and on are expected to give false.
	b = BBoolean.parseBoolean("yes");
	assertFalse(b);
	b = BBoolean.parseBoolean("1");
	assertFalse(b);
	b = BBoolean.parseBoolean("on");
	assertFalse(b);
    }

}
