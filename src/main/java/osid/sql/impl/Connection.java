package osid.sql.impl;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;

import osid.shared.SharedException;

/**
 * A connection of the SQL OSID: queries are copied into a ResultTable.
 */
public class Connection implements osid.sql.Connection {

	private java.sql.Connection connection;

	Connection(java.sql.Connection connection) {
		this.connection = connection;
	}

	/**
	 * Runs a query and copies its rows.
	 */
	public osid.sql.ResultTable executeQuery(String sql) throws SharedException {
		try {
			Statement statement = connection.createStatement();
			try {
				// Closing the statement in the finally block also closes this ResultSet, per JDBC.
				// So every row is copied out before returning, and the table holds no open cursor.
				ResultSet rs = statement.executeQuery(sql);
				ResultSetMetaData meta = rs.getMetaData();
				String[] names = new String[meta.getColumnCount()];
				for (int i = 0; i < names.length; i++) {
					// JDBC columns are 1-based: slot i holds column i + 1. The label is the AS
					// alias when one is given, else the column name.
					names[i] = meta.getColumnLabel(i + 1);
				}
				ArrayList rows = new ArrayList();
				while (rs.next()) {
					Object[] values = new Object[names.length];
					for (int i = 0; i < names.length; i++) {
						values[i] = rs.getObject(i + 1);
					}
					// Every row shares the one names array.
					rows.add(new Row(names, values));
				}
				return new ResultTable(rows);
			} finally {
				statement.close();
			}
		} catch (Exception ex) {
			// Any failure, SQL or not, becomes a SharedException carrying only the message. The
			// cause and SQL state are dropped.
			throw new SharedException(ex.getMessage());
		}
	}

	public int executeUpdate(String sql) throws SharedException {
		try {
			Statement statement = connection.createStatement();
			try {
				return statement.executeUpdate(sql);
			} finally {
				statement.close();
			}
		} catch (Exception ex) {
			throw new SharedException(ex.getMessage());
		}
	}

	/**
	 * Runs an update with each value bound to its parameter in turn; a Calendar is bound as a
	 * timestamp. The last two arguments are not used.
	 */
	public int executeUpdate(String sql, Object[] values, Object types, Object options) throws SharedException {
		try {
			PreparedStatement statement = connection.prepareStatement(sql);
			try {
				// Parameter i + 1 gets values[i], so the array must have one entry per placeholder
				// in sql.
				for (int i = 0; i < values.length; i++) {
					Object value = values[i];
					if (value instanceof Calendar) {
						// The Calendar is bound as a Timestamp of the same instant; its time zone
						// is not passed on.
						value = new java.sql.Timestamp(((Calendar) value).getTimeInMillis());
					}
					statement.setObject(i + 1, value);
				}
				return statement.executeUpdate();
			} finally {
				statement.close();
			}
		} catch (Exception ex) {
			throw new SharedException(ex.getMessage());
		}
	}
}
