/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.dr;

import java.io.Serializable;

import osid.shared.Id;
import osid.shared.Type;

/**
 * An asset in a digital repository.
 */
public interface Asset {

	Id getId() throws DigitalRepositoryException;
	InfoRecordIterator getInfoRecords() throws DigitalRepositoryException;

	/**
	 * The asset's content; an asset that holds none keeps this default.
	 */
	default Serializable getContent() throws DigitalRepositoryException {
		// Throws here; in the OSID v1 interface these methods are abstract, with no defaults.
		throw new DigitalRepositoryException("Unimplemented method ");
	}

	/**
	 * Names, type and new records; an asset that does not keep them keeps these defaults.
	 */
	default String getDisplayName() throws DigitalRepositoryException {
		throw new DigitalRepositoryException("Unimplemented method ");
	}

	default String getDescription() throws DigitalRepositoryException {
		throw new DigitalRepositoryException("Unimplemented method ");
	}

	default Type getType() throws DigitalRepositoryException {
		throw new DigitalRepositoryException("Unimplemented method ");
	}

	default void updateDisplayName(String displayName) throws DigitalRepositoryException {
		throw new DigitalRepositoryException("Unimplemented method ");
	}

	default InfoRecord createInfoRecord(Id infoStructureId) throws DigitalRepositoryException {
		throw new DigitalRepositoryException("Unimplemented method ");
	}
}
