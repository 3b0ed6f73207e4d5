/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.sql;

import osid.OsidManager;
import osid.shared.SharedException;

/**
 * The SQL OSID: connections to SQL databases.
 */
public interface SqlManager
	extends OsidManager {

	Connection getConnection(String name) throws SharedException;
}
