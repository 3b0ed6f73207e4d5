package osid.dbc.impl;

import java.io.Serializable;

/**
 *  An implementation of the Clob interface: the cell at a row and column of a result set.
 */
public class Clob implements osid.dbc.Clob, Serializable {
	private ResultSet resultSet = null;

	/**
	 * -1 is only the field default; the one constructor always sets it.
	 */
	private long length = -1;

	private int row = 0;

	private int col = 0;

	public Clob(ResultSet resultSet, long length, int row, int col) {
		this.resultSet = resultSet;
		this.length = length;
		this.row = row;
		this.col = col;
	}
}
