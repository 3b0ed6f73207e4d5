/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.dr;

/**
 * Iterates over digital repositories.
 */
public interface DigitalRepositoryIterator {

	boolean hasNext() throws DigitalRepositoryException;
	DigitalRepository next() throws DigitalRepositoryException;
}
