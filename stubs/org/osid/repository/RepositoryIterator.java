/* Stand-in for the outside OSID API (org.osid v2): written from this tree's callers. */
package org.osid.repository;

/**
 * Iterates over repositories.
 */
public interface RepositoryIterator {

	boolean hasNextRepository() throws RepositoryException;
	Repository nextRepository() throws RepositoryException;
}
