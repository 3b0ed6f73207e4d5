/* Stand-in for the outside OSID API (org.osid v2): written from this tree's callers. */
package org.osid.authorization;

/**
 * The exception of the authorization OSID.
 */
public class AuthorizationException
	extends org.osid.OsidException {

	public AuthorizationException(String message) {
		super(message);
	}
}
