/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.coursemanagement;

/**
 * Iterates over course groups.
 */
public interface CourseGroupIterator {

	boolean hasNext() throws CourseManagementException;
	CourseGroup next() throws CourseManagementException;
}
