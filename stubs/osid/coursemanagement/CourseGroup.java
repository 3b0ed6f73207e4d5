/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.coursemanagement;

import osid.shared.Id;
import osid.shared.Type;

/**
 * A group of canonical courses.
 */
public interface CourseGroup {

	Id getId() throws CourseManagementException;
	Type getType() throws CourseManagementException;
	void addCourse(Id canonicalCourseId) throws CourseManagementException;
	void removeCourse(Id canonicalCourseId) throws CourseManagementException;
	CanonicalCourseIterator getCourses() throws CourseManagementException;
}
