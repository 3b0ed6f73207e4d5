/*
 * Keeps the row list that Connection.executeQuery built and hands it out through a new RowIterator
 * on each call.
 */
package osid.sql.impl;

import java.util.List;

import osid.shared.SharedException;

/**
 * The rows of a query, copied.
 */
public class ResultTable implements osid.sql.ResultTable {

	private List rows;

	ResultTable(List rows) {
		this.rows = rows;
	}

	public osid.sql.RowIterator getRows() throws SharedException {
		return new RowIterator(rows);
	}
}
