/* Stand-in for the outside OSID API (org.osid v2): written from this tree's callers. */
package org.osid.filing;

/**
 * The exception of the filing OSID.
 */
public class FilingException
	extends org.osid.OsidException {

	public FilingException(String message) {
		super(message);
	}
}
