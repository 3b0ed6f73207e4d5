/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.coursemanagement;

/**
 * Iterates over canonical courses.
 */
public interface CanonicalCourseIterator {

	boolean hasNext() throws CourseManagementException;
	CanonicalCourse next() throws CourseManagementException;
}
