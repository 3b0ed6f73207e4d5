/* Stand-in for the outside OSID API (org.osid v2): written from this tree's callers. */
package org.osid.repository;

/**
 * A record of an asset.
 */
public interface Record {

	PartIterator getParts() throws RepositoryException;
}
