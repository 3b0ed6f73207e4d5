/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.coursemanagement;

/**
 * Iterates over course sections.
 */
public interface CourseSectionIterator {

	boolean hasNext() throws CourseManagementException;
	CourseSection next() throws CourseManagementException;
}
