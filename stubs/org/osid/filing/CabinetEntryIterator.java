/* Stand-in for the outside OSID API (org.osid v2): written from this tree's callers. */
package org.osid.filing;

/**
 * Iterates over cabinet entries.
 */
public interface CabinetEntryIterator {

	boolean hasNextCabinetEntry() throws FilingException;
	CabinetEntry nextCabinetEntry() throws FilingException;
}
