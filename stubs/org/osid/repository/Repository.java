/* Stand-in for the outside OSID API (org.osid v2): written from this tree's callers. */
package org.osid.repository;

import java.io.Serializable;

import org.osid.shared.Id;
import org.osid.shared.Properties;
import org.osid.shared.Type;

/**
 * A repository: a store of assets.
 */
public interface Repository {

	Id copyAsset(Asset asset) throws RepositoryException;
	Asset getAsset(Id assetId) throws RepositoryException;
	AssetIterator getAssetsBySearch(Serializable searchCriteria, Type searchType, Properties searchProperties) throws RepositoryException;
	AssetIterator getAssets() throws RepositoryException;
	String getDescription() throws RepositoryException;
	String getDisplayName() throws RepositoryException;
	Id getId() throws RepositoryException;
	Type getType() throws RepositoryException;
}
