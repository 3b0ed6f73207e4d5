/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.sql;

import osid.shared.SharedException;

/**
 * Iterates over rows.
 */
public interface RowIterator {

	boolean hasNext() throws SharedException;
	Row next() throws SharedException;
}
