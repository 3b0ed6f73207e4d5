/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.dr;

/**
 * Iterates over info structures.
 */
public interface InfoStructureIterator {

	boolean hasNext() throws DigitalRepositoryException;
	InfoStructure next() throws DigitalRepositoryException;
}
