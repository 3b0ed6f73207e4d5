/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.dr;

import java.io.Serializable;

import osid.shared.Id;

/**
 * A value of an info part in an info record.
 */
public interface InfoField {

	Id getId() throws DigitalRepositoryException;
	Serializable getValue() throws DigitalRepositoryException;
	InfoPart getInfoPart() throws DigitalRepositoryException;
	InfoField createInfoField(Id infoPartId, Serializable value) throws DigitalRepositoryException;
	void deleteInfoField(Id infoFieldId) throws DigitalRepositoryException;
	InfoFieldIterator getInfoFields() throws DigitalRepositoryException;
	void updateValue(Serializable value) throws DigitalRepositoryException;
}
