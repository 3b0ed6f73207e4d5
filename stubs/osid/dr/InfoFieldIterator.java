/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.dr;

/**
 * Iterates over info fields.
 */
public interface InfoFieldIterator {

	boolean hasNext() throws DigitalRepositoryException;
	InfoField next() throws DigitalRepositoryException;
}
