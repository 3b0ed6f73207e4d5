/* Stand-in for the outside OSID API (org.osid v2): written from this tree's callers. */
package org.osid.authorization;

/**
 * Iterates over qualifiers.
 */
public interface QualifierIterator {

	boolean hasNextQualifier() throws AuthorizationException;
	Qualifier nextQualifier() throws AuthorizationException;
}
