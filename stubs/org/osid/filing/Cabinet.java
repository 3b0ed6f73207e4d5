/* Stand-in for the outside OSID API (org.osid v2): written from this tree's callers. */
package org.osid.filing;

/**
 * A cabinet entry that holds other entries.
 */
public interface Cabinet
	extends CabinetEntry {

	Cabinet createCabinet(String displayName) throws FilingException;
	ByteStore createByteStore(String displayName) throws FilingException;
	CabinetEntryIterator entries() throws FilingException;
}
