/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.dr;

import osid.shared.Id;

/**
 * A part of an info structure.
 */
public interface InfoPart
	extends java.io.Serializable {

	String getDescription() throws DigitalRepositoryException;
	String getDisplayName() throws DigitalRepositoryException;
	Id getId() throws DigitalRepositoryException;
	InfoPartIterator getInfoParts() throws DigitalRepositoryException;
	InfoStructure getInfoStructure() throws DigitalRepositoryException;
	boolean isMandatory() throws DigitalRepositoryException;
	boolean isPopulatedByDR() throws DigitalRepositoryException;
	boolean isRepeatable() throws DigitalRepositoryException;
	boolean validateInfoField(InfoField infoField) throws DigitalRepositoryException;
}
