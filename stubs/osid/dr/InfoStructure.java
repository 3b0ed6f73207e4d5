/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.dr;

import osid.shared.Id;

/**
 * The structure of an info record.
 */
public interface InfoStructure
	extends java.io.Serializable {

	String getDescription() throws DigitalRepositoryException;
	String getDisplayName() throws DigitalRepositoryException;
	String getFormat() throws DigitalRepositoryException;
	Id getId() throws DigitalRepositoryException;
	InfoPartIterator getInfoParts() throws DigitalRepositoryException;
	String getSchema() throws DigitalRepositoryException;
	boolean validateInfoRecord(InfoRecord infoRecord) throws DigitalRepositoryException;
}
