/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.shared;

/**
 * Iterates over types.
 */
public interface TypeIterator {

	boolean hasNext() throws SharedException;
	Type next() throws SharedException;
}
