/* Stand-in for the outside OSID API (org.osid v2): written from this tree's callers. */
package org.osid.filing;

import org.osid.shared.Id;

/**
 * An entry of a filing cabinet.
 */
public interface CabinetEntry {

	String getDisplayName() throws FilingException;
	Id getId();
}
