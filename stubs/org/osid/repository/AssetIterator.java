/* Stand-in for the outside OSID API (org.osid v2): written from this tree's callers. */
package org.osid.repository;

/**
 * Iterates over assets.
 */
public interface AssetIterator {

	boolean hasNextAsset() throws RepositoryException;
	Asset nextAsset() throws RepositoryException;
}
