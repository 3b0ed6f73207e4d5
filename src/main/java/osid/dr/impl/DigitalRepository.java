package osid.dr.impl;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Map;
import java.util.Vector;

import osid.dr.DigitalRepositoryException;
import osid.hierarchy.impl2.TypeIterator;
import osid.shared.CalendarIterator;
import osid.shared.Id;
import osid.shared.SharedException;
import osid.shared.Type;

/**
 * A repository of assets. Its Id and Type are kept with the manager's list; its names, assets
 * and info structures in its own file. It offers the image and department asset types, the
 * creation log, department, IP and image info structures, and the search by display name.
 */
public class DigitalRepository extends StoredObject implements osid.dr.DigitalRepository {
	private static final long serialVersionUID = 1L;

	/**
	 * Serialized with the repository, not in its file; nothing here changes it after creation.
	 */
	private Type type = null;
	/**
	 * The type checks below compare against these three with isEqual.
	 */
	private Type imageAssetType = new ImageAssetType();
	private Type departmentAssetType = new DepartmentAssetType();
	private Type displayNameSearchType = new DisplayNameSearchType();
	private transient String displayName = null;
	private transient String description = null;
	/**
	 * Transient: filled from the repository's own file by setData.
	 */
	private transient Vector assetVector = new Vector();
	/**
	 * Built on first use, as the structures need their Id entries in the configuration, and then
	 * kept: the creation log makes new Ids each time it is built.
	 */
	private transient Vector infoStructureVector = null;

	/**
	 * The manager is asked for its owner and not kept, so that the repository can be stored.
	 */
	protected DigitalRepository(String displayName, String description, Type type,
			DigitalRepositoryManager manager, Map configuration) throws DigitalRepositoryException {
		super(manager.getOwner(), configuration);
		this.displayName = displayName;
		this.description = description;
		this.type = type;
		// The first store writes the structures as null; they are built later by infoStructures.
		store();
	}

	Object[] getData() {
		// Order must match setData: name, description, assets, structures.
		return new Object[] {displayName, description, assetVector, infoStructureVector};
	}

	/**
	 * The assets read back are handed this repository, where they find the info structures.
	 */
	void setData(Object[] data) {
		displayName = (String)data[0];
		description = (String)data[1];
		assetVector = (Vector)data[2];
		infoStructureVector = (Vector)data[3];
		// Asset.digitalRepository is transient, so it is null on a read-back asset until set here.
		for (int i = 0; i < assetVector.size(); ++i)
			((Asset)assetVector.elementAt(i)).digitalRepository = this;
	}

	public String getDisplayName() throws DigitalRepositoryException {
		return displayName;
	}

	public String getDescription() throws DigitalRepositoryException {
		return description;
	}

	public Type getType() throws DigitalRepositoryException {
		return type;
	}

	public void updateDisplayName(String displayName) throws DigitalRepositoryException {
		if (displayName == null)
			throw new DigitalRepositoryException("Null argument ");
		this.displayName = displayName;
		store();
	}

	public void updateDescription(String description) throws DigitalRepositoryException {
		if (description == null)
			throw new DigitalRepositoryException("Null argument ");
		this.description = description;
		store();
	}

	public osid.dr.Asset createAsset(String displayName, String description, Type assetType)
			throws DigitalRepositoryException {
		if (displayName == null || description == null)
			throw new DigitalRepositoryException("Null argument ");
		checkAssetType(assetType);
		Asset asset = new Asset(displayName, description, assetType, this);
		assetVector.addElement(asset);
		store();
		return asset;
	}

	/**
	 * The asset's file goes, with those of its info records and fields.
	 */
	public void deleteAsset(Id assetId) throws DigitalRepositoryException {
		// getAsset throws for a null or unknown Id, so nothing is removed then.
		Asset asset = (Asset)getAsset(assetId);
		assetVector.removeElement(asset);
		// The list is stored without the asset before the asset's files are deleted.
		store();
		asset.delete();
	}

	public osid.dr.Asset getAsset(Id assetId) throws DigitalRepositoryException {
		if (assetId == null)
			throw new DigitalRepositoryException("Null argument ");
		try {
			for (int i = 0; i < assetVector.size(); ++i) {
				osid.dr.Asset asset = (osid.dr.Asset)assetVector.elementAt(i);
				if (assetId.isEqual(asset.getId()))
					return asset;
			}
		} catch (SharedException sex) {
			throw new DigitalRepositoryException("Operation failed ");
		}
		throw new DigitalRepositoryException("Unknown Id ");
	}

	public osid.dr.AssetIterator getAssets() throws DigitalRepositoryException {
		// Walks the live vector, so assets created during the walk are reached.
		return new AssetIterator(assetVector, configuration);
	}

	public osid.dr.AssetIterator getAssetsByType(Type assetType) throws DigitalRepositoryException {
		// Checked first, so a null type throws instead of matching every asset.
		checkAssetType(assetType);
		return new AssetIterator(select(assetType, null), configuration);
	}

	/**
	 * The criteria is a display name that the assets match exactly; null matches every asset.
	 */
	public osid.dr.AssetIterator getAssetsBySearch(Serializable searchCriteria, Type searchType)
			throws DigitalRepositoryException {
		if (searchType == null)
			throw new DigitalRepositoryException("Null argument ");
		if (!displayNameSearchType.isEqual(searchType))
			throw new DigitalRepositoryException("Unknown Type ");
		return new AssetIterator(select(null, searchCriteria), configuration);
	}

	/**
	 * The assets of the given type and display name; a null argument matches every asset.
	 */
	private Vector select(Type assetType, Serializable displayName) throws DigitalRepositoryException {
		Vector result = new Vector();
		for (int i = 0; i < assetVector.size(); ++i) {
			osid.dr.Asset asset = (osid.dr.Asset)assetVector.elementAt(i);
			// A String criteria matches only an equal display name, case included: "Abc" does not
			// match "abc".
			if ((assetType == null || assetType.isEqual(asset.getType()))
					&& (displayName == null || displayName.equals(asset.getDisplayName())))
				result.addElement(asset);
		}
		return result;
	}

	public osid.shared.TypeIterator getAssetTypes() throws DigitalRepositoryException {
		Vector v = new Vector();
		v.addElement(imageAssetType);
		v.addElement(departmentAssetType);
		// Image type first, then department.
		return typeIterator(v);
	}

	public osid.shared.TypeIterator getSearchTypes() throws DigitalRepositoryException {
		Vector v = new Vector();
		v.addElement(displayNameSearchType);
		return typeIterator(v);
	}

	private osid.shared.TypeIterator typeIterator(Vector v) throws DigitalRepositoryException {
		try {
			// The SharedException of this iterator is rethrown with its message.
			return new TypeIterator(v);
		} catch (SharedException sex) {
			throw new DigitalRepositoryException(sex.getMessage());
		}
	}

	private void checkAssetType(Type assetType) throws DigitalRepositoryException {
		if (assetType == null)
			throw new DigitalRepositoryException("Null argument ");
		// Only the two asset types pass; the search type is checked on its own.
		if (!imageAssetType.isEqual(assetType) && !departmentAssetType.isEqual(assetType))
			throw new DigitalRepositoryException("Unknown Type ");
	}

	/**
	 * The structures, in the order creation log, department, IP, image.
	 */
	Vector infoStructures() throws DigitalRepositoryException {
		// Null on a new repository, and after reading a file stored before first use.
		if (infoStructureVector == null) {
			Vector v = new Vector();
			v.addElement(new CreationLogInfoStructure(owner, configuration));
			v.addElement(new DepartmentInfoStructure(owner, configuration));
			v.addElement(new IPInfoStructure(owner, configuration));
			v.addElement(new ImageInfoStructure(owner, configuration));
			infoStructureVector = v;
			// Stored at once so that later reads get these same structures and Ids.
			store();
		}
		return infoStructureVector;
	}

	public osid.dr.InfoStructureIterator getInfoStructures() throws DigitalRepositoryException {
		return new InfoStructureIterator(infoStructures(), configuration);
	}

	/**
	 * Every asset needs the creation log; an image asset the image structure too, and a
	 * department asset the department structure.
	 */
	public osid.dr.InfoStructureIterator getMandatoryInfoStructures(Type assetType)
			throws DigitalRepositoryException {
		checkAssetType(assetType);
		Vector result = new Vector();
		// Index 0 is the creation log.
		result.addElement(infoStructures().elementAt(0));
		// Index 3 is the image structure, 1 the department one; checkAssetType leaves only these
		// two types, so the order in infoStructures must not change.
		result.addElement(infoStructures().elementAt(imageAssetType.isEqual(assetType) ? 3 : 1));
		return new InfoStructureIterator(result, configuration);
	}

	public osid.shared.TypeIterator getStatusTypes() throws DigitalRepositoryException {
		// These always throw, whatever the argument.
		throw new DigitalRepositoryException("Unimplemented method ");
	}

	public Type getStatus(Id assetId) throws DigitalRepositoryException {
		throw new DigitalRepositoryException("Unimplemented method ");
	}

	public boolean validateAsset(Id assetId) throws DigitalRepositoryException {
		throw new DigitalRepositoryException("Unimplemented method ");
	}

	public void invalidateAsset(Id assetId) throws DigitalRepositoryException {
		throw new DigitalRepositoryException("Unimplemented method ");
	}

	public osid.dr.Asset getAssetByDate(Id assetId, Calendar date) throws DigitalRepositoryException {
		throw new DigitalRepositoryException("Unimplemented method ");
	}

	public CalendarIterator getAssetDates(Id assetId) throws DigitalRepositoryException {
		throw new DigitalRepositoryException("Unimplemented method ");
	}

	public Id copyAsset(osid.dr.Asset asset) throws DigitalRepositoryException {
		throw new DigitalRepositoryException("Unimplemented method ");
	}
}
