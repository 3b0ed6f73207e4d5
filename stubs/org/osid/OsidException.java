/* Stand-in for the outside OSID API (org.osid v2): written from this tree's callers. */
package org.osid;

/**
 * The base checked exception of the OSID v2 API.
 */
public class OsidException
	extends Exception {

	public OsidException(String message) {
		super(message);
	}
}
