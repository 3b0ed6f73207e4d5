/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.sql;

import osid.shared.SharedException;

/**
 * A connection to an SQL database.
 */
public interface Connection {

	ResultTable executeQuery(String sql) throws SharedException;
	int executeUpdate(String sql) throws SharedException;
	int executeUpdate(String sql, Object[] values, Object types, Object options) throws SharedException;
}
