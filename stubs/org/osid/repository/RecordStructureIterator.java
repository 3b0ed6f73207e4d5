/* Stand-in for the outside OSID API (org.osid v2): written from this tree's callers. */
package org.osid.repository;

/**
 * Iterates over record structures.
 */
public interface RecordStructureIterator {

	boolean hasNextRecordStructure() throws RepositoryException;
	RecordStructure nextRecordStructure() throws RepositoryException;
}
