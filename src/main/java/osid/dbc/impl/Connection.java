package osid.dbc.impl;

import java.io.Serializable;
import java.sql.DriverManager;

import osid.dbc.DbcException;

/**
 *  An implementation of the Connection interface. The JDBC connection is transient and is
 *  reopened from the stored URL, so a deserialized copy works on the remote side.
 */
public class Connection implements osid.dbc.Connection, Serializable {
	private DbcManager dbcManager = null;

	private String url = null;

	private Integer maxRows = null;

	private Integer maxBlocks = null;

	/**
	 * Serialized along with the URL, so a reopened connection gets the same mode.
	 */
	private boolean autoCommit = true;

	/**
	 * Null after deserialization; getConnection opens it from url on first use.
	 */
	private transient java.sql.Connection connection = null;

	public Connection(DbcManager dbcManager, String url, Integer maxRows, Integer maxBlocks) {
		this.dbcManager = dbcManager;
		this.url = url;
		this.maxRows = maxRows;
		this.maxBlocks = maxBlocks;
	}

	/**
	 * Get the DbcManager that made this connection.
	 */
	public DbcManager getDbcManager() throws DbcException {
		return dbcManager;
	}

	/**
	 * Get the number of rows in one buffered block of a result set.
	 */
	public Integer getMaxRows() throws DbcException {
		return maxRows;
	}

	/**
	 * Get the number of blocks a result set keeps.
	 */
	public Integer getMaxBlocks() throws DbcException {
		return maxBlocks;
	}

	public boolean getAutoCommit() throws DbcException {
		return autoCommit;
	}

	/**
	 * Sets the auto-commit mode of the JDBC connection. Setting it back to true commits the open
	 * transaction.
	 */
	public void setAutoCommit(boolean autoCommit) throws DbcException {
		try {
			// The field is set first. If the JDBC call fails, the field still holds the new value,
			// and a reopened connection takes it up.
			this.autoCommit = autoCommit;
			getConnection().setAutoCommit(autoCommit);
		} catch (Exception ex) {
			ex.printStackTrace();
			// Only the message is passed on; the stack trace goes to standard error.
			throw new DbcException(ex.getMessage());
		}
	}

	/**
	 * Get the JDBC connection, opened from the URL when there is none or it was closed.
	 */
	public java.sql.Connection getConnection() throws DbcException {
		try {
			if (null == connection || connection.isClosed()) {
				connection = DriverManager.getConnection(url);
				// A new JDBC connection starts in auto-commit, so the stored mode is applied
				// again.
				connection.setAutoCommit(autoCommit);
			}
			return connection;
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new DbcException(ex.getMessage());
		}
	}

	/**
	 * Get the JDBC connection that holds the open transaction: the same connection, which
	 * setAutoCommit(false) has taken out of auto-commit.
	 */
	public java.sql.Connection getTrxConnection() throws DbcException {
		// There is no separate connection: a transaction spans every call made through this one.
		return getConnection();
	}

	public osid.dbc.Statement createStatement() throws DbcException {
		return new Statement(this);
	}

	public osid.dbc.PreparedStatement prepareStatement(String sql) throws DbcException {
		return new PreparedStatement(this, sql);
	}

	/**
	 * Creates a statement that calls a stored procedure, e.g. "{call name(?)}".
	 */
	public osid.dbc.CallableStatement prepareCall(String sql) throws DbcException {
		return new CallableStatement(this, sql);
	}

	public osid.dbc.DatabaseMetaData getMetaData() throws DbcException {
		try {
			return new DatabaseMetaData(this, getConnection().getMetaData());
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new DbcException(ex.getMessage());
		}
	}
}
