/* Stand-in for the outside OSID API (org.osid v2): written from this tree's callers. */
package org.osid.shared;

import java.io.Serializable;

import org.osid.repository.RepositoryException;

/**
 * Iterates over objects.
 */
public interface ObjectIterator {

	boolean hasNextObject() throws RepositoryException;
	Serializable nextObject() throws RepositoryException;
}
