/*
 * Walks the row list of one ResultTable once, casting each element to a Row as it is returned.
 */
package osid.sql.impl;

import java.util.Iterator;
import java.util.List;

import osid.shared.SharedException;

/**
 * Iterates over the rows of a ResultTable.
 */
public class RowIterator implements osid.sql.RowIterator {

	private Iterator iterator;

	RowIterator(List rows) {
		iterator = rows.iterator();
	}

	public boolean hasNext() throws SharedException {
		return iterator.hasNext();
	}

	public osid.sql.Row next() throws SharedException {
		// The check comes first so that reading past the last row raises SharedException and not
		// the list iterator's own exception.
		if (!iterator.hasNext()) {
			throw new SharedException("NO MORE ROWS");
		}
		return (osid.sql.Row) iterator.next();
	}
}
