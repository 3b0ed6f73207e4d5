/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.dr;

import osid.shared.Id;

/**
 * A record of an asset, following an info structure.
 */
public interface InfoRecord {

	Id getId() throws DigitalRepositoryException;
	InfoFieldIterator getInfoFields() throws DigitalRepositoryException;
}
