/*
 * Checks Wildcard's case-sensitive and case-insensitive matching against fixed pairs, where the
 * first argument holds the wildcard pattern and the second the text. Each test method reuses one
 * local flag for every call and asserts on it right away, so each result is checked before the
 * next call overwrites it. setUp and tearDown are empty, so no state is carried between the two
 * tests.
 */
package edu.mit.osidutil.contrivance;

import junit.framework.TestCase;

/**
*  Test cases for Wildcard.java.
*  Uses the JUnit framework for test case management.
*/
public class WildcardTest extends TestCase {


	/**
	 *  Constructor.
	 */
	public WildcardTest() {
		super();
	}


	/**
	 *  Sets up testing environment.
	 */
	public void setUp() {
	}


	/**
	 *  Tears down testing environment.
	 */
	public void tearDown() {
	}


	/**
	 *  Tests case-sensitive wildcard matching.
	 */
	 public void test_matches() {
		// Reassigned by every call below; each assertion must come before the next assignment.
		boolean matches;
		
		// The first group expects false: literal mismatches, wrong lengths and differing case.
		matches = Wildcard.matches("one","two");
		assertFalse(matches);

		matches = Wildcard.matches("o.e","two");
		assertFalse(matches);

		matches = Wildcard.matches("o.*","two");
		assertFalse(matches);

		matches = Wildcard.matches("o*e","two");
		assertFalse(matches);

		matches = Wildcard.matches("o.e","t*");
		assertFalse(matches);

		// The pattern must match the whole text: "t?" covers two characters, but "two" has three.
		matches = Wildcard.matches("t?","two");
		assertFalse(matches);

		// "?" stands for exactly one character, so "?o" cannot absorb the leading "tw".
		matches = Wildcard.matches("?o","two");
		assertFalse(matches);

		// Case-sensitive matching, so "ONE" differs from "one"; the same pair is expected true in
		// test_ignoreCase.
		matches = Wildcard.matches("ONE","one");
		assertFalse(matches);

		matches = Wildcard.matches("O*","one");
		assertFalse(matches);

		matches = Wildcard.matches("?N?","one");
		assertFalse(matches);
		
		matches = Wildcard.matches("*E","one");
		assertFalse(matches);

		matches = Wildcard.matches("seventeen","seventeen");
		assertTrue(matches);

		matches = Wildcard.matches("s.venteen","seventeen");
		assertTrue(matches);

		// Both "." and "?" match one character here: the pattern has nine characters, one for each
		// letter of "seventeen".
		matches = Wildcard.matches("s.v.?t?e.","seventeen");
		assertTrue(matches);

		matches = Wildcard.matches("s*","seventeen");
		assertTrue(matches);

		matches = Wildcard.matches("*n","seventeen");
		assertTrue(matches);
		
		// "*" may match an empty or longer run on either side, so "v" only needs to appear
		// somewhere.
		matches = Wildcard.matches("*v*","seventeen");
		assertTrue(matches);
	}


	/**
	 *  Tests case-insensitive wildcard matching.
	 */
	 public void test_ignoreCase() {
		// The first seven pairs repeat test_matches' failures, so case folding must not loosen the
		// other rules.
		boolean matches;
		
		matches = Wildcard.matchesIgnoreCase("one","two");
		assertFalse(matches);

		matches = Wildcard.matchesIgnoreCase("o.e","two");
		assertFalse(matches);

		matches = Wildcard.matchesIgnoreCase("o.*","two");
		assertFalse(matches);

		matches = Wildcard.matchesIgnoreCase("o*e","two");
		assertFalse(matches);

		matches = Wildcard.matchesIgnoreCase("o.e","t*");
		assertFalse(matches);

		matches = Wildcard.matchesIgnoreCase("t?","two");
		assertFalse(matches);

		matches = Wildcard.matchesIgnoreCase("?o","two");
		assertFalse(matches);

		// Case-insensitive, so pairs that fail in test_matches are expected true here.
		matches = Wildcard.matchesIgnoreCase("ONE","one");
		assertTrue(matches);

		matches = Wildcard.matchesIgnoreCase("O*","one");
		assertTrue(matches);

		matches = Wildcard.matchesIgnoreCase("?N?","one");
		assertTrue(matches);
		
		matches = Wildcard.matchesIgnoreCase("*E","one");
		assertTrue(matches);

		// Case is ignored in the text as well as in the pattern.
		matches = Wildcard.matchesIgnoreCase("one","ONE");
		assertTrue(matches);

		matches = Wildcard.matchesIgnoreCase("o*","OnE");
		assertTrue(matches);

		matches = Wildcard.matchesIgnoreCase("?n?","ONe");
		assertTrue(matches);
		
		matches = Wildcard.matchesIgnoreCase("*e","oNE");
		assertTrue(matches);

		matches = Wildcard.matchesIgnoreCase("seventeen","seventeen");
		assertTrue(matches);

		matches = Wildcard.matchesIgnoreCase("s.venteen","seventeen");
		assertTrue(matches);

		matches = Wildcard.matchesIgnoreCase("s.v.?t?e.","seventeen");
		assertTrue(matches);

		matches = Wildcard.matchesIgnoreCase("s*","seventeen");
		assertTrue(matches);

		matches = Wildcard.matchesIgnoreCase("*n","seventeen");
		assertTrue(matches);
		
		matches = Wildcard.matchesIgnoreCase("*v*","seventeen");
		assertTrue(matches);

		matches = Wildcard.matchesIgnoreCase("SEVENTEEN","seventeen");
		assertTrue(matches);

		matches = Wildcard.matchesIgnoreCase("s.VENTEEN","Seventeen");
		assertTrue(matches);

		// Mixed case on both sides together with "." and "?" still matches, letter for letter.
		matches = Wildcard.matchesIgnoreCase("S.v.?t?e.","SevENteeN");
		assertTrue(matches);

		matches = Wildcard.matchesIgnoreCase("S*","seventeen");
		assertTrue(matches);

		matches = Wildcard.matchesIgnoreCase("*N","sevenTEEn");
		assertTrue(matches);
		
		matches = Wildcard.matchesIgnoreCase("*V*","sEVenteen");
		assertTrue(matches);
	}

}
