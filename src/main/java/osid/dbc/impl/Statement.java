package osid.dbc.impl;

import java.io.Serializable;

import osid.dbc.DbcException;

/**
 *  An implementation of the Statement interface.
 */
public class Statement implements osid.dbc.Statement, Serializable {
	private Connection con = null;

	public Statement(Connection con) {
		this.con = con;
	}

	/**
	 * Runs the query and returns its rows as a DBC result set, which fetches later blocks by
	 * running the query again.
	 */
	public osid.dbc.ResultSet executeQuery(String sql) throws DbcException {
		try {
			java.sql.Connection javaCon = con.getAutoCommit() ? con.getConnection() : con.getTrxConnection();
			java.sql.Statement statement = javaCon.createStatement();
			try {
				java.sql.ResultSet rs = statement.executeQuery(sql);
				ResultSet dbc_rs = new ResultSet(con, rs, sql);
				rs.close();
				return dbc_rs;
			} finally {
				statement.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new DbcException(ex.getMessage());
		}
	}
}
