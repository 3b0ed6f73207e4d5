/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.shared;

import osid.OsidManager;

/**
 * The shared OSID: ids and agents.
 */
public interface SharedManager
	extends OsidManager {

	Id createId() throws SharedException;
	Agent getAgent(Id id) throws SharedException;
	Id getId(String idString) throws SharedException;
}
