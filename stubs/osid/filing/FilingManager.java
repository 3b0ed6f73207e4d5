/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.filing;

import osid.OsidManager;
import osid.shared.Id;

/**
 * The filing OSID: cabinets and byte stores.
 */
public interface FilingManager
	extends OsidManager {

	CabinetEntry getCabinetEntry(Id id) throws FilingException;
	CabinetEntryIterator listRoots() throws FilingException;
}
