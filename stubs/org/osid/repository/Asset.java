/* Stand-in for the outside OSID API (org.osid v2): written from this tree's callers. */
package org.osid.repository;

import org.osid.shared.Id;

/**
 * An asset in a repository.
 */
public interface Asset {

	String getDisplayName() throws RepositoryException;
	Id getId() throws RepositoryException;
	RecordIterator getRecords() throws RepositoryException;
}
