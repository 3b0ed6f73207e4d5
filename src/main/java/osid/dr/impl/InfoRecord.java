/*
 * Holds the fields of one info record and writes them to the record's file whenever a field is
 * added. Fields can only be made for parts of the record's structure. Deleting the record removes
 * its file, then its fields' files.
 */
package osid.dr.impl;

import java.io.Serializable;
import java.util.Map;
import java.util.Vector;

import osid.OsidOwner;
import osid.dr.DigitalRepositoryException;
import osid.dr.InfoStructure;
import osid.shared.Id;
import osid.shared.SharedException;

/**
 * An info record of an Asset, following one info structure. Its Id and structure are kept with
 * the asset's records; its fields in its own file.
 */
public class InfoRecord extends StoredObject implements osid.dr.InfoRecord {
	private static final long serialVersionUID = 1L;

	/**
	 * Not transient, so it travels with the asset's record list rather than in this record's file.
	 */
	private InfoStructure infoStructure = null;
	private transient Vector infoFieldVector = new Vector();

	protected InfoRecord(InfoStructure infoStructure, OsidOwner owner, Map configuration)
			throws DigitalRepositoryException {
		super(owner, configuration);
		this.infoStructure = infoStructure;
		// The first store writes the still empty field list, after the super call has given the Id
		// that names the file.
		store();
	}

	Object[] getData() {
		return new Object[] {infoFieldVector};
	}

	void setData(Object[] data) {
		infoFieldVector = (Vector)data[0];
	}

	public osid.dr.InfoFieldIterator getInfoFields() throws DigitalRepositoryException {
		return new InfoFieldIterator(infoFieldVector, configuration);
	}

	/**
	 * The part must be one of the structure's.
	 */
	public osid.dr.InfoField createInfoField(Id infoPartId, Serializable value) throws DigitalRepositoryException {
		if (infoPartId == null)
			throw new DigitalRepositoryException("Null argument ");
		osid.dr.InfoPartIterator ipi = infoStructure.getInfoParts();
		try {
			// An Id that matches no part ends in the Unknown Id exception below, and a
			// SharedException from comparing Ids ends in Operation failed.
			while (ipi.hasNext()) {
				osid.dr.InfoPart infoPart = ipi.next();
				if (infoPartId.isEqual(infoPart.getId())) {
					InfoField infoField = new InfoField(infoPart, value, owner, configuration);
					infoFieldVector.addElement(infoField);
					store();
					return infoField;
				}
			}
		} catch (SharedException sex) {
			throw new DigitalRepositoryException("Operation failed ");
		}
		throw new DigitalRepositoryException("Unknown Id ");
	}

	void delete() throws DigitalRepositoryException {
		super.delete();
		for (int i = 0; i < infoFieldVector.size(); ++i)
			((InfoField)infoFieldVector.elementAt(i)).delete();
	}
}
