/* Stand-in for the outside OSID API (org.osid v2): written from this tree's callers. */
package org.osid.repository;

import java.io.Serializable;

import org.osid.shared.Id;
import org.osid.shared.LongValueIterator;
import org.osid.shared.Properties;
import org.osid.shared.Type;
import org.osid.shared.TypeIterator;

/**
 * The repository OSID.
 */
public interface RepositoryManager {

	Repository createRepository(String displayName, String description, Type repositoryType) throws RepositoryException;
	void deleteRepository(Id repositoryId) throws RepositoryException;
	RepositoryIterator getRepositories() throws RepositoryException;
	RepositoryIterator getRepositoriesByType(Type repositoryType) throws RepositoryException;
	Repository getRepository(Id repositoryId) throws RepositoryException;
	Asset getAsset(Id assetId) throws RepositoryException;
	Asset getAssetByDate(Id assetId, long date) throws RepositoryException;
	LongValueIterator getAssetDates(Id assetId) throws RepositoryException;
	AssetIterator getAssetsBySearch(Repository[] repositories, Serializable searchCriteria, Type searchType, Properties searchProperties) throws RepositoryException;
	Id copyAsset(Repository repository, Id assetId) throws RepositoryException;
	TypeIterator getRepositoryTypes() throws RepositoryException;
}
