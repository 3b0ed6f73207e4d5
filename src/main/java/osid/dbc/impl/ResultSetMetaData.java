package osid.dbc.impl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *  An implementation of the ResultSetMetaData interface. The column labels are copied when it
 *  is made, because the JDBC result set is closed straight after.
 */
public class ResultSetMetaData implements osid.dbc.ResultSetMetaData, Serializable {
	private ArrayList columnNames = new ArrayList();

	public ResultSetMetaData(java.sql.ResultSetMetaData rsMeta) throws java.sql.SQLException {
		// JDBC columns are 1-based; the label keeps an SQL alias where the name would not.
		for (int i = 1; i <= rsMeta.getColumnCount(); i++)
			columnNames.add(rsMeta.getColumnLabel(i));
	}

	public int getColumnCount() {
		return columnNames.size();
	}

	/**
	 * Get the column labels in column order.
	 */
	public List getColumnNames() {
		// The list itself, not a copy; a caller's change shows in getColumnCount.
		return columnNames;
	}
}
