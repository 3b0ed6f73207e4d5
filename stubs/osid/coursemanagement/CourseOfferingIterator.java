/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.coursemanagement;

/**
 * Iterates over course offerings.
 */
public interface CourseOfferingIterator {

	boolean hasNext() throws CourseManagementException;
	CourseOffering next() throws CourseManagementException;
}
