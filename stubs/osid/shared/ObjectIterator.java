/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.shared;

/**
 * Iterates over objects.
 */
public interface ObjectIterator {

	boolean hasNext() throws SharedException;
	Object next() throws SharedException;
}
