/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.authorization;

/**
 * Iterates over qualifiers.
 */
public interface QualifierIterator {

	boolean hasNext() throws AuthorizationException;
	Qualifier next() throws AuthorizationException;
}
