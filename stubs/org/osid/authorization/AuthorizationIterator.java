/* Stand-in for the outside OSID API (org.osid v2): written from this tree's callers. */
package org.osid.authorization;

/**
 * Iterates over authorizations.
 */
public interface AuthorizationIterator {

	boolean hasNextAuthorization() throws AuthorizationException;
	Authorization nextAuthorization() throws AuthorizationException;
}
