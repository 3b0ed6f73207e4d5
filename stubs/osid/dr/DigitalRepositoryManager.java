/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.dr;

import java.io.Serializable;
import java.util.Calendar;

import osid.OsidManager;
import osid.shared.CalendarIterator;
import osid.shared.Id;
import osid.shared.Type;
import osid.shared.TypeIterator;

/**
 * The digital repository OSID.
 */
public interface DigitalRepositoryManager
	extends OsidManager {

	Id copyAsset(DigitalRepository digitalRepository, Id assetId) throws DigitalRepositoryException;
	DigitalRepository createDigitalRepository(String displayName, String description, Type digitalRepositoryType) throws DigitalRepositoryException;
	void deleteDigitalRepository(Id digitalRepositoryId) throws DigitalRepositoryException;
	Asset getAsset(Id assetId) throws DigitalRepositoryException;
	Asset getAssetByDate(Id assetId, Calendar date) throws DigitalRepositoryException;
	CalendarIterator getAssetDates(Id assetId) throws DigitalRepositoryException;
	AssetIterator getAssets(DigitalRepository[] digitalRepositories, Serializable searchCriteria, Type searchType) throws DigitalRepositoryException;
	DigitalRepositoryIterator getDigitalRepositories() throws DigitalRepositoryException;
	DigitalRepositoryIterator getDigitalRepositoriesByType(Type digitalRepositoryType) throws DigitalRepositoryException;
	DigitalRepository getDigitalRepository(Id digitalRepositoryId) throws DigitalRepositoryException;
	TypeIterator getDigitalRepositoryTypes() throws DigitalRepositoryException;
}
