/* Stand-in for the outside OSID API (org.osid v2): written from this tree's callers. */
package org.osid.shared;

/**
 * The exception of the shared OSID.
 */
public class SharedException
	extends org.osid.OsidException {

	public SharedException(String message) {
		super(message);
	}
}
