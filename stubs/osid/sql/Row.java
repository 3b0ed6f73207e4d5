/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.sql;

import osid.shared.ObjectIterator;
import osid.shared.SharedException;

/**
 * A row of a result table.
 */
public interface Row {

	Object getColumnByName(String name) throws SharedException;
	ObjectIterator getColumns() throws SharedException;
}
