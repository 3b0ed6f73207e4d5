/* Stand-in for the outside OSID API (org.osid v2): written from this tree's callers. */
package org.osid.repository;

/**
 * Iterates over part structures.
 */
public interface PartStructureIterator {

	boolean hasNextPartStructure() throws RepositoryException;
	PartStructure nextPartStructure() throws RepositoryException;
}
