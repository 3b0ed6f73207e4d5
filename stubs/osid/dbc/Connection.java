/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.dbc;

/**
 * A connection to a database.
 */
public interface Connection {

	Statement createStatement() throws DbcException;
	PreparedStatement prepareStatement(String sql) throws DbcException;
}
