package osid.dbc.impl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import osid.OsidRomiManager;
import osid.dbc.DbcException;

/**
 *  An implementation of the PreparedStatement interface. The parameters are queued as
 *  PreparedObjects and bound on each execution.
 */
public class PreparedStatement implements osid.dbc.PreparedStatement, Serializable {
	final static Serializable[] NOARGS = new Serializable[0];

	final static String[] NOARGSTYPES = new String[0];

	protected Connection con = null;

	protected String sql = null;

	/**
	 * The parameters set so far, with 0-based indexes, in the order they were set.
	 */
	protected ArrayList objectArray = new ArrayList();

	public PreparedStatement(Connection con, String sql) throws DbcException {
		this.con = con;
		this.sql = sql;
	}

	public void setInt(int parameterIndex, int x) throws DbcException {
		setParameter(parameterIndex, new Integer(x));
	}

	public void setString(int parameterIndex, String x) throws DbcException {
		setParameter(parameterIndex, x);
	}

	private void setParameter(int parameterIndex, Object x) {
		PreparedObject po = new PreparedObject();
		po.setIndex(parameterIndex - 1);
		po.setObject(x);
		objectArray.add(po);
	}

	public osid.dbc.ResultSet executeQuery() throws DbcException {
		try {
			OsidRomiManager romiManager = con.getDbcManager().getRomiManager();
			return (romiManager != null) ? executeQueryRemotely(romiManager) : executeQueryLocally();
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new DbcException(ex.getMessage());
		}
	}

	public osid.dbc.ResultSet executeQueryRemotely(OsidRomiManager romiManager) throws DbcException {
		try {
			ResultSet result = (ResultSet) romiManager.invoke(this, "executeQuery", NOARGSTYPES, NOARGS);
			result.setConnection(con);
			return result;
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new DbcException(ex.getMessage());
		}
	}

	/**
	 * The result set keeps a copy of the parameters, so that its later blocks are fetched with
	 * the values of this execution.
	 */
	public osid.dbc.ResultSet executeQueryLocally() throws DbcException {
		try {
			java.sql.PreparedStatement ps = prepare();
			try {
				java.sql.ResultSet rs = ps.executeQuery();
				ResultSet dbc_rs = new ResultSet(con, rs, sql, new ArrayList(objectArray));
				rs.close();
				return dbc_rs;
			} finally {
				ps.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new DbcException(ex.getMessage());
		}
	}

	public int executeUpdate() throws DbcException {
		try {
			OsidRomiManager romiManager = con.getDbcManager().getRomiManager();
			return (romiManager != null) ? executeUpdateRemotely(romiManager) : executeUpdateLocally();
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new DbcException(ex.getMessage());
		}
	}

	public int executeUpdateRemotely(OsidRomiManager romiManager) throws DbcException {
		try {
			return ((Integer) romiManager.invoke(this, "executeUpdate", NOARGSTYPES, NOARGS)).intValue();
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new DbcException(ex.getMessage());
		}
	}

	public int executeUpdateLocally() throws DbcException {
		try {
			java.sql.PreparedStatement ps = prepare();
			try {
				return ps.executeUpdate();
			} finally {
				ps.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new DbcException(ex.getMessage());
		}
	}

	/**
	 * Prepares the SQL on the auto-commit or the transaction connection and binds the queued
	 * parameters in order, so a later value for an index replaces an earlier one.
	 */
	private java.sql.PreparedStatement prepare() throws Exception {
		java.sql.Connection javaCon = con.getAutoCommit() ? con.getConnection() : con.getTrxConnection();
		java.sql.PreparedStatement ps = javaCon.prepareStatement(sql);
		Iterator it = objectArray.iterator();
		while (it.hasNext()) {
			PreparedObject po = (PreparedObject) it.next();
			ps.setObject(po.getIndex() + 1, po.getObject());
		}
		return ps;
	}
}
