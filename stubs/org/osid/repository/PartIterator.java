/* Stand-in for the outside OSID API (org.osid v2): written from this tree's callers. */
package org.osid.repository;

/**
 * Iterates over parts.
 */
public interface PartIterator {

	boolean hasNextPart() throws RepositoryException;
	Part nextPart() throws RepositoryException;
}
