/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.authorization;

/**
 * Iterates over functions.
 */
public interface FunctionIterator {

	boolean hasNext() throws AuthorizationException;
	Function next() throws AuthorizationException;
}
