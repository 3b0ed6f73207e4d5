/* Stand-in for the outside OSID API (org.osid v2): written from this tree's callers. */
package org.osid.id;

import org.osid.OsidException;
import org.osid.shared.Id;

/**
 * The id OSID.
 */
public interface IdManager {

	Id createId() throws OsidException;
}
