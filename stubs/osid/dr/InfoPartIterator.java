/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.dr;

/**
 * Iterates over info parts.
 */
public interface InfoPartIterator {

	boolean hasNext() throws DigitalRepositoryException;
	InfoPart next() throws DigitalRepositoryException;
}
