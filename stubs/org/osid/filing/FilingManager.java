/* Stand-in for the outside OSID API (org.osid v2): written from this tree's callers. */
package org.osid.filing;

import org.osid.shared.Id;

/**
 * The filing OSID: cabinets and byte stores.
 */
public interface FilingManager {

	CabinetEntry getCabinetEntry(Id id) throws FilingException;
}
