package osid.sql.impl;

import java.util.Map;

import osid.OsidOwner;
import osid.shared.SharedException;

/**
 * The SQL OSID over JDBC: a connection is opened from a JDBC URL that holds the user and password,
 * e.g. jdbc:postgresql://localhost/db?user=u&password=p.
 */
public class SqlManager implements osid.sql.SqlManager {

	private OsidOwner owner = null;

	public OsidOwner getOwner() throws SharedException {
		return owner;
	}

	public void updateOwner(OsidOwner owner) throws SharedException {
		this.owner = owner;
	}

	/**
	 * The SQL manager takes no settings: each connection is named by its URL.
	 */
	public void updateConfiguration(Map configuration) throws SharedException {
	}

	public void osidVersion_1_0() throws SharedException {
	}

	public osid.sql.Connection getConnection(String databaseUrl) throws SharedException {
		try {
			// DriverManager picks the driver by the URL's prefix. User and password must travel in
			// the URL, as no properties are passed. Each call opens a new connection.
			return new Connection(java.sql.DriverManager.getConnection(databaseUrl));
		} catch (Exception ex) {
			throw new SharedException(ex.getMessage());
		}
	}
}
