package osid.dbc.impl;

import java.io.Serializable;

/**
 *  An implementation of the Blob interface: the cell at a row and column of a result set.
 */
public class Blob implements osid.dbc.Blob, Serializable {
	private ResultSet resultSet = null;

	/**
	 * Stays -1 when the three-argument constructor is used, meaning no length was given.
	 */
	private long length = -1;

	private int row = 0;

	private int col = 0;

	public Blob(ResultSet resultSet, long length, int row, int col) {
		this(resultSet, row, col);
		this.length = length;
	}

	public Blob(ResultSet resultSet, int row, int col) {
		this.resultSet = resultSet;
		this.row = row;
		this.col = col;
	}
}
