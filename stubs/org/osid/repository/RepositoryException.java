/* Stand-in for the outside OSID API (org.osid v2): written from this tree's callers. */
package org.osid.repository;

/**
 * The exception of the repository OSID.
 */
public class RepositoryException
	extends org.osid.OsidException {

	public RepositoryException(String message) {
		super(message);
	}
}
