/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.dr;

import osid.shared.Id;

/**
 * An asset in a digital repository.
 */
public interface Asset {

	Id getId() throws DigitalRepositoryException;
	InfoRecordIterator getInfoRecords() throws DigitalRepositoryException;
}
