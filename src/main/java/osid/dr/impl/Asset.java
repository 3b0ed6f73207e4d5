/*
 * Holds one asset's names and info records and writes them to the asset's file after each change.
 * Info records can only be made from the repository's structures, which the asset reaches through
 * the repository set on it. Deleting an asset removes its file, then its records' files.
 */
package osid.dr.impl;

import java.util.Vector;

import osid.dr.DigitalRepositoryException;
import osid.shared.Id;
import osid.shared.SharedException;
import osid.shared.Type;

/**
 * An asset of a DigitalRepository. Its Id and Type are kept with the repository's assets; its
 * names and info records in its own file.
 */
public class Asset extends StoredObject implements osid.dr.Asset {
	private static final long serialVersionUID = 1L;

	/**
	 * Not transient, so it is serialized with the repository's asset list rather than into this
	 * asset's file; nothing here changes it.
	 */
	private Type assetType = null;
	/**
	 * Set by the repository that holds this asset, where the info structures are found.
	 */
	transient DigitalRepository digitalRepository = null;
	/**
	 * These transient fields go to the asset's file; when the asset is read back they are filled
	 * by load through setData, not by their initializers.
	 */
	private transient String displayName = null;
	private transient String description = null;
	private transient Vector infoRecordVector = new Vector();

	protected Asset(String displayName, String description, Type assetType,
			DigitalRepository digitalRepository) throws DigitalRepositoryException {
		// The super call creates the Id that names the file, so store must come after it.
		super(digitalRepository.owner, digitalRepository.configuration);
		this.displayName = displayName;
		this.description = description;
		this.assetType = assetType;
		this.digitalRepository = digitalRepository;
		store();
	}

	/**
	 * The order here must match the indexes read by setData.
	 */
	Object[] getData() {
		return new Object[] {displayName, description, infoRecordVector};
	}

	void setData(Object[] data) {
		displayName = (String)data[0];
		description = (String)data[1];
		infoRecordVector = (Vector)data[2];
	}

	public String getDisplayName() throws DigitalRepositoryException {
		return displayName;
	}

	public String getDescription() throws DigitalRepositoryException {
		return description;
	}

	public Type getType() throws DigitalRepositoryException {
		return assetType;
	}

	public void updateDisplayName(String displayName) throws DigitalRepositoryException {
		if (displayName == null)
			throw new DigitalRepositoryException("Null argument ");
		this.displayName = displayName;
		store();
	}

	public osid.dr.InfoRecordIterator getInfoRecords() throws DigitalRepositoryException {
		return new InfoRecordIterator(infoRecordVector, configuration);
	}

	/**
	 * The structure must be one of the repository's.
	 */
	public osid.dr.InfoRecord createInfoRecord(Id infoStructureId) throws DigitalRepositoryException {
		if (infoStructureId == null)
			throw new DigitalRepositoryException("Null argument ");
		// The first call builds the repository's structures and stores the repository.
		Vector structures = digitalRepository.infoStructures();
		try {
			for (int i = 0; i < structures.size(); ++i) {
				osid.dr.InfoStructure infoStructure = (osid.dr.InfoStructure)structures.elementAt(i);
				if (infoStructureId.isEqual(infoStructure.getId())) {
					InfoRecord infoRecord = new InfoRecord(infoStructure, owner, configuration);
					infoRecordVector.addElement(infoRecord);
					// The record wrote its own file when it was made; this store records it in the
					// asset's list.
					store();
					return infoRecord;
				}
			}
		} catch (SharedException sex) {
			throw new DigitalRepositoryException("Operation failed ");
		}
		throw new DigitalRepositoryException("Unknown Id ");
	}

	void delete() throws DigitalRepositoryException {
		super.delete();
		for (int i = 0; i < infoRecordVector.size(); ++i)
			((InfoRecord)infoRecordVector.elementAt(i)).delete();
	}
}
