/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.authorization;

/**
 * Iterates over authorizations.
 */
public interface AuthorizationIterator {

	boolean hasNext() throws AuthorizationException;
	Authorization next() throws AuthorizationException;
}
