/* Stand-in for the outside OSID API (org.osid v2): written from this tree's callers. */
package org.osid.repository;

/**
 * Iterates over records.
 */
public interface RecordIterator {

	boolean hasNextRecord() throws RepositoryException;
	Record nextRecord() throws RepositoryException;
}
