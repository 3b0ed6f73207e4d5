/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.grading;

/**
 * Iterates over gradable objects.
 */
public interface GradableObjectIterator {

	boolean hasNext() throws GradingException;
	GradableObject next() throws GradingException;
}
