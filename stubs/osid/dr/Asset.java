/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.dr;

import java.io.Serializable;

import osid.shared.Id;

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
		throw new DigitalRepositoryException("Unimplemented method ");
	}
}
