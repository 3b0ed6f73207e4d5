/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid;

import java.util.Map;

/**
 * The base of every OSID v1 manager: it has an owner and takes a configuration.
 */
public interface OsidManager {

	OsidOwner getOwner() throws OsidException;
	void updateOwner(OsidOwner owner) throws OsidException;
	void updateConfiguration(Map configuration) throws OsidException;
	void osidVersion_1_0() throws OsidException;
}
