/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.dbc;

import osid.OsidManager;

/**
 * The database connectivity OSID.
 */
public interface DbcManager
	extends OsidManager {

	Connection getConnection() throws DbcException;
}
