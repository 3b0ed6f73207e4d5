/* Stand-in for the outside OSID API (org.osid v2): written from this tree's callers. */
package org.osid.filing;

import org.osid.shared.ByteValueIterator;

/**
 * A cabinet entry that holds bytes.
 */
public interface ByteStore
	extends CabinetEntry {

	ByteValueIterator read() throws FilingException;
	void write(byte[] data) throws FilingException;
}
