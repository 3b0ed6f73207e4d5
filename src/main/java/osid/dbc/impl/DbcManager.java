package osid.dbc.impl;

import java.io.Serializable;
import java.util.Map;

import osid.OsidLoader;
import osid.OsidOwner;
import osid.OsidRomiManager;
import osid.dbc.DbcException;

/**
 *  An implementation of the DbcManager interface. It takes its settings from updateConfiguration:
 *  DATABASEURL (a JDBC URL that holds the user and password), and optionally MAXROWS (rows per
 *  buffered block, 100 by default) and MAXBLOCKS (blocks kept by a result set, 10 by default).
 *  With RomiClientAPI and RomiClientIMPL it loads the OsidRomiManager that runs each call remotely.
 */
public class DbcManager implements osid.dbc.DbcManager, Serializable {
	private OsidOwner owner = null;

	private Connection connection = null;

	/**
	 * The manager that forwards calls to a remote side, or null to run every call in this
	 * process. It is transient, so a copy sent to the remote side runs there locally.
	 */
	private transient OsidRomiManager romiManager = null;

	public DbcManager() {
	}

	public OsidOwner getOwner() throws DbcException {
		return owner;
	}

	public void updateOwner(OsidOwner owner) throws DbcException {
		this.owner = owner;
	}

	/**
	 * Reads DATABASEURL, MAXROWS and MAXBLOCKS, and makes the one Connection that getConnection
	 * hands out. The database is opened when the connection is first used.
	 */
	public void updateConfiguration(Map configuration) throws DbcException {
		try {
			// A value that is not a String fails the cast and comes back as a DbcException.
			String url = (String) configuration.get("DATABASEURL");
			if (null == url)
				throw new DbcException("DATABASEURL IS NOT CONFIGURED");
			Object maxRows = configuration.get("MAXROWS");
			Object maxBlocks = configuration.get("MAXBLOCKS");
			// The values go through toString, so either an Integer or a String works. "50" gives
			// 50; absent values give 100 and 10. Text that is not a number throws
			// NumberFormatException, which is wrapped below.
			connection = new Connection(this, url,
					new Integer(null == maxRows ? "100" : maxRows.toString()),
					new Integer(null == maxBlocks ? "10" : maxBlocks.toString()));
			// Only RomiClientIMPL is tested; when it is absent, the previous romiManager is kept.
			// A failure here comes after the new connection has already been set.
			if (null != configuration.get("RomiClientIMPL"))
				romiManager = (OsidRomiManager) OsidLoader.getManager((String) configuration.get("RomiClientAPI"),
						(String) configuration.get("RomiClientIMPL"), owner);
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new DbcException(ex.getMessage());
		}
	}

	public void osidVersion_1_0() throws DbcException {
	}

	/**
	 * Returns the one connection of this manager.
	 */
	public osid.dbc.Connection getConnection() throws DbcException {
		// Throws until updateConfiguration has made a connection.
		if (null == connection)
			throw new DbcException("DATABASEURL IS NOT CONFIGURED");
		return connection;
	}

	/**
	 * Get the remote invocation manager; null means run locally.
	 */
	public OsidRomiManager getRomiManager() {
		return romiManager;
	}
}
