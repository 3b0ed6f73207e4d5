/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.sql;

import osid.shared.SharedException;

/**
 * The rows that a query returned.
 */
public interface ResultTable {

	RowIterator getRows() throws SharedException;
}
