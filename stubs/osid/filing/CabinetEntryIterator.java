/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.filing;

/**
 * Iterates over cabinet entries.
 */
public interface CabinetEntryIterator {

	boolean hasNext() throws FilingException;
	CabinetEntry next() throws FilingException;
}
