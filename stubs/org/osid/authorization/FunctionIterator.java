/* Stand-in for the outside OSID API (org.osid v2): written from this tree's callers. */
package org.osid.authorization;

/**
 * Iterates over functions.
 */
public interface FunctionIterator {

	boolean hasNextFunction() throws AuthorizationException;
	Function nextFunction() throws AuthorizationException;
}
