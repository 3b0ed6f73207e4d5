/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.dr;

import java.io.Serializable;

import osid.shared.Id;

/**
 * A record of an asset, following an info structure.
 */
public interface InfoRecord {

	Id getId() throws DigitalRepositoryException;
	InfoFieldIterator getInfoFields() throws DigitalRepositoryException;

	/**
	 * A record that takes no new fields keeps this default.
	 */
	default InfoField createInfoField(Id infoPartId, Serializable value) throws DigitalRepositoryException {
		// The public interface has no default here, so every record there must implement this
		// method.
		throw new DigitalRepositoryException("Unimplemented method ");
	}
}
