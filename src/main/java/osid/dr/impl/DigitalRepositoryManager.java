/*
 * Keeps a list of digital repositories in memory and saves it as one serialized Vector in a file
 * named after the runtime class. updateConfiguration must run first. It stores the map that each
 * new repository and iterator receives, and it reloads the saved list. Creation, deletion and
 * lookup all work on drVector, and create and delete rewrite the file right after changing it.
 * Lookups call each repository's own load() before reading it. Asset search first checks the
 * requested repositories and the search type against the stored list.
 */
package osid.dr.impl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import osid.OsidException;
import osid.OsidOwner;
import osid.dr.DigitalRepositoryException;
import osid.hierarchy.impl2.TypeIterator;
import osid.shared.CalendarIterator;
import osid.shared.Id;
import osid.shared.SharedException;
import osid.shared.Type;

public class DigitalRepositoryManager implements osid.dr.DigitalRepositoryManager {
	OsidOwner owner = null;
	/**
	 * Starts as an empty map. updateConfiguration replaces it, and this same map is handed to
	 * every repository and iterator created here.
	 */
	Map configuration = new HashMap();

	/**
	 * Repositories in creation order. load() replaces this whole vector and store() writes it out.
	 */
	Vector drVector = new Vector();

	public OsidOwner getOwner() throws DigitalRepositoryException {
		return owner;
	}

	public void updateOwner(OsidOwner owner) throws DigitalRepositoryException {
		this.owner = owner;
	}

	public void updateConfiguration(Map configuration) throws DigitalRepositoryException {
		// The field is assigned before the null check, so a null argument leaves it null and then
		// throws.
		this.configuration = configuration;
		if (configuration == null)
			throw new DigitalRepositoryException("Configuration error ");
		// A manager with no store file on disk keeps its current, initially empty, list.
		load();	
	}

	protected void load() throws DigitalRepositoryException {
		// A missing store file is ignored and leaves drVector unchanged. Any other failure, such
		// as an unreadable object or one of the wrong type, is reported as Operation failed.
		try {
			// The path is relative, so the file sits in the working directory, for example
			// osid.dr.impl.DigitalRepositoryManager.store for this class.
			ObjectInputStream ois = new ObjectInputStream(new FileInputStream(getClass().getName() + ".store"));			
			drVector = (Vector)ois.readObject();			
			ois.close();			
		} catch (FileNotFoundException fex) {
			//ignore 
		} catch (Exception ex) {
			throw new DigitalRepositoryException ("Operation failed ");
		}			
	}

	protected void store() throws DigitalRepositoryException {
		try {
			// Overwrites the whole file with the current list each time. The stored repositories
			// must be serializable, or the write fails with Operation failed.
			ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(getClass().getName() + ".store"));			
			oos.writeObject(drVector); 			
			oos.close();
		} catch (Exception ex) {
			throw new DigitalRepositoryException ("Operation failed ");
		}			
	}

	public osid.dr.DigitalRepository createDigitalRepository(String displayName, String description, 
			Type digitalRepositoryType) throws DigitalRepositoryException {
		if (displayName == null || description == null || digitalRepositoryType == null) 
			throw new DigitalRepositoryException("Null argument ");
		// Only types returned by getDigitalRepositoryTypes are accepted. With no match the loop
		// ends and Unknown Type is thrown.
		osid.shared.TypeIterator ti = getDigitalRepositoryTypes();
		try {
			while (ti.hasNext()) 
				if (ti.next().isEqual(digitalRepositoryType)) {
					osid.dr.DigitalRepository dr = 
						new DigitalRepository(displayName, description, digitalRepositoryType, this, configuration);
					// The repository is added before it is saved, so if store() fails the new
					// repository stays in memory but not on disk.
					drVector.addElement(dr);
					store();
					return dr;
				}
		}  catch (OsidException oex) {
			throw new DigitalRepositoryException(oex.getMessage());
		}
		throw new DigitalRepositoryException("Unknown Type ");
	}

	public void deleteDigitalRepository(Id digitalRepositoryId) throws DigitalRepositoryException {
		if (digitalRepositoryId == null)
			throw new DigitalRepositoryException("Null argument ");
		int size = drVector.size();
		// Size is read once, which is enough because the method returns right after the single
		// removal.
		for (int i = 0; i < size; ++i) {
			osid.dr.DigitalRepository dr = (osid.dr.DigitalRepository)drVector.elementAt(i);
			// Any OsidException while comparing ids or walking the contents becomes Operation
			// failed, and by then the list may already be saved without the repository.
			try {
				if (digitalRepositoryId.isEqual(dr.getId())) {
					// The removed object is still held in dr, so its assets, records and fields
					// can still be walked to find their files.
					drVector.removeElementAt(i);
					store();				
					//delete data files						
					File file = new File(dr.getId().getIdString() + ".store");
					file.delete();
					osid.dr.AssetIterator ai = dr.getAssets();
					while (ai.hasNext()) {
						osid.dr.Asset asset = ai.next();
						file = new File(asset.getId().getIdString() + ".store");
						file.delete();
						osid.dr.InfoRecordIterator iri = asset.getInfoRecords();
						while (iri.hasNext()) {
							osid.dr.InfoRecord infoRecord = iri.next();
							file = new File(infoRecord.getId().getIdString() + ".store");
							file.delete();
							osid.dr.InfoFieldIterator ifi = infoRecord.getInfoFields();
							while (ifi.hasNext()) {
								file = new File(ifi.next().getId().getIdString() + ".store");
								file.delete();
							}
						}
					}
					return;
				} 
			} catch (OsidException oex) {
				throw new DigitalRepositoryException ("Operation failed ");
			}
		}
		throw new DigitalRepositoryException("Unknown Id ");
	}

	public osid.dr.DigitalRepositoryIterator getDigitalRepositories() throws DigitalRepositoryException {
		int size = drVector.size();
		for (int i = 0; i < size; ++i) {
			// Each repository reloads its own data before the iterator is built. The cast requires
			// every element to be this package's DigitalRepository class.
			osid.dr.DigitalRepository dr = (osid.dr.DigitalRepository)drVector.elementAt(i);
			((DigitalRepository)dr).load();
		}
		// The iterator is given the manager's own vector, not a filtered copy.
		return new DigitalRepositoryIterator(drVector, configuration);
	}

	public osid.dr.DigitalRepositoryIterator getDigitalRepositoriesByType(Type digitalRepositoryType) throws DigitalRepositoryException {
		if (digitalRepositoryType == null)
			throw new DigitalRepositoryException("Null argument ");
		// The type must be a supported one even when no repository uses it. An unsupported type
		// throws Unknown Type, and a supported type with no repositories gives an empty iterator.
		osid.shared.TypeIterator ti = getDigitalRepositoryTypes();
		try {
			while (ti.hasNext()) 
				if (ti.next().isEqual(digitalRepositoryType)) {
					Vector result = new Vector();
					int size = drVector.size();
					for (int i = 0; i < size; ++i) {
						osid.dr.DigitalRepository dr = (osid.dr.DigitalRepository)drVector.elementAt(i);
						((DigitalRepository)dr).load();
						if (dr.getType().isEqual(digitalRepositoryType)) 
							result.addElement(dr);
					}
					return new DigitalRepositoryIterator(result, configuration);
				}
		} catch (OsidException oex) {
			throw new DigitalRepositoryException(oex.getMessage());
		}
		throw new DigitalRepositoryException("Unknown Type ");
	}

	public osid.dr.DigitalRepository getDigitalRepository(Id digitalRepositoryId) throws DigitalRepositoryException {
		if (digitalRepositoryId == null)
			throw new DigitalRepositoryException("Null argument ");
		try {
			int size = drVector.size();
			for (int i = 0; i < size; ++i) {
				osid.dr.DigitalRepository dr = (osid.dr.DigitalRepository)drVector.elementAt(i);
				((DigitalRepository) dr).load();
				if (digitalRepositoryId.isEqual(dr.getId())) 
					return dr;
			}
		} catch (OsidException oex) {
			throw new DigitalRepositoryException ("Operation failed ");
		}			
		throw new DigitalRepositoryException("Unknown Id ");
	}

	public osid.dr.Asset getAsset(Id assetId) throws DigitalRepositoryException {
		if (assetId == null)
			throw new DigitalRepositoryException("Null argument ");
		int i = 0;
		int size = drVector.size();
		// Tries each repository in order, and the first one that has the asset wins. Example: with
		// three repositories where only the second holds it, the first throws Unknown Id, i
		// becomes 1, and the second returns the asset.
		while (i < size)  {
			try {
				osid.dr.DigitalRepository dr = (osid.dr.DigitalRepository)drVector.elementAt(i);
				((DigitalRepository)dr).load();
				return dr.getAsset(assetId);
			} catch (DigitalRepositoryException dex) {
				// Only the exact message Unknown Id, trailing space included, moves on to the next
				// repository. Any other failure ends the search as Operation failed.
				if (!dex.getMessage().equals("Unknown Id "))
					throw new DigitalRepositoryException ("Operation failed ");
				++i;
			}
		}
		throw new DigitalRepositoryException("Unknown Id ");
	}

	public osid.dr.Asset getAssetByDate(Id assetId, Calendar date) throws DigitalRepositoryException {
		throw new DigitalRepositoryException("Unimplemented method ");
	}

	public CalendarIterator getAssetDates(Id assetId) throws DigitalRepositoryException {
		throw new DigitalRepositoryException("Unimplemented method ");
	}

	public osid.dr.AssetIterator getAssets(osid.dr.DigitalRepository[] digitalRepositories, Serializable searchCriteria,
			Type searchType) throws DigitalRepositoryException {
		if (digitalRepositories == null || searchType == null)
			throw new DigitalRepositoryException("Null argument ");

		//verify that searchType is valid for digitalRepositories
		boolean matchedDR = false;
		boolean matchedType = false;
		try {						
			// Both flags stay true once set. The checks pass if at least one listed repository is
			// in drVector and at least one matched repository lists searchType among its search
			// types.
			for (int i = 0; i < digitalRepositories.length; ++i) {
				int size = drVector.size();
				for (int j = 0; j < size; ++j) {
					osid.dr.DigitalRepository dr = (osid.dr.DigitalRepository)drVector.elementAt(j);
					if (dr.getId().isEqual(digitalRepositories[i].getId())) {
						matchedDR = true;
						osid.shared.TypeIterator ti = dr.getSearchTypes();
						while (ti.hasNext()) 
							if (ti.next().isEqual(searchType)) { 		
								matchedType = true;					
								break;
							} 									
						// Stops scanning drVector after the first id match for this listed
						// repository.
						break;
					} 
				}
			}	
		} catch (OsidException oex) {
			throw new DigitalRepositoryException ("Operation failed ");
		}			
		if (!matchedDR) 
			throw new DigitalRepositoryException ("Unknown Digital Repository ");
		if (!matchedType)
			throw new DigitalRepositoryException ("Unknown Type ");

		// Results are joined in array order. The search runs on the repository objects passed in,
		// not on the stored ones.
		Vector result = new Vector();
		try {
			for (int i = 0; i < digitalRepositories.length; ++i) {
				osid.dr.AssetIterator ai = digitalRepositories[i].getAssetsBySearch(searchCriteria, searchType); 				
				while (ai.hasNext()) 
					result.addElement(ai.next());
			}			
		} catch (OsidException oex) {
			throw new DigitalRepositoryException ("Operation failed ");
		}	
		return new AssetIterator(result, configuration);		
	}

	public Id copyAsset(osid.dr.DigitalRepository digitalRepository, Id assetId) throws DigitalRepositoryException {
		throw new DigitalRepositoryException("Unimplemented method ");
	}

	/**
	 * Builds a new two-element list on each call. These are the only types that create and type
	 * lookup accept.
	 */
	public osid.shared.TypeIterator getDigitalRepositoryTypes() throws DigitalRepositoryException {
		Vector v = new Vector();
		v.addElement(new VisualMediaDRType());
		v.addElement(new CourseManagementDRType());
		try {
			return new TypeIterator(v);
		} catch (SharedException sex) {
			throw new DigitalRepositoryException(sex.getMessage());
		}
	}

	public void osidVersion_1_0() throws DigitalRepositoryException {};

}
