/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.shared;

/**
 * Iterates over ids.
 */
public interface IdIterator {

	boolean hasNext() throws SharedException;
	Id next() throws SharedException;
}
