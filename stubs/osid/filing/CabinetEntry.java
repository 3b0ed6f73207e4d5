/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.filing;

import osid.shared.Id;

/**
 * An entry of a filing cabinet.
 */
public interface CabinetEntry {

	String getDisplayName() throws FilingException;
	Id getId() throws FilingException;
	long getLastModifiedTime() throws FilingException;
}
