/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.dbc;

/**
 * A precompiled SQL statement with parameters.
 */
public interface PreparedStatement {

	ResultSet executeQuery() throws DbcException;
	int executeUpdate() throws DbcException;
	void setInt(int parameterIndex, int x) throws DbcException;
	void setString(int parameterIndex, String x) throws DbcException;
}
