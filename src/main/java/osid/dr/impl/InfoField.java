package osid.dr.impl;

import java.io.Serializable;
import java.util.Map;

import osid.OsidOwner;
import osid.dr.DigitalRepositoryException;
import osid.dr.InfoPart;
import osid.shared.Id;

/**
 * A value of an info part in an InfoRecord. Its Id and part are kept with the record's fields;
 * its value in its own file. Sub-fields are not implemented: no part here has sub-parts.
 */
public class InfoField extends StoredObject implements osid.dr.InfoField {
	private static final long serialVersionUID = 1L;

	/**
	 * Serialized with the field, not in its file; nothing here changes it.
	 */
	private InfoPart infoPart = null;
	private transient Serializable value = null;

	protected InfoField(InfoPart infoPart, Serializable value, OsidOwner owner, Map configuration)
			throws DigitalRepositoryException {
		super(owner, configuration);
		this.infoPart = infoPart;
		// No null check: a null value is stored like any other.
		this.value = value;
		store();
	}

	Object[] getData() {
		return new Object[] {value};
	}

	void setData(Object[] data) {
		value = (Serializable)data[0];
	}

	public Serializable getValue() throws DigitalRepositoryException {
		return value;
	}

	public InfoPart getInfoPart() throws DigitalRepositoryException {
		return infoPart;
	}

	public void updateValue(Serializable value) throws DigitalRepositoryException {
		this.value = value;
		// The field's file is rewritten on every update.
		store();
	}

	public osid.dr.InfoField createInfoField(Id infoPartId, Serializable value) throws DigitalRepositoryException {
		throw new DigitalRepositoryException("Unimplemented method ");
	}

	public void deleteInfoField(Id infoFieldId) throws DigitalRepositoryException {
		throw new DigitalRepositoryException("Unimplemented method ");
	}

	public osid.dr.InfoFieldIterator getInfoFields() throws DigitalRepositoryException {
		throw new DigitalRepositoryException("Unimplemented method ");
	}
}
