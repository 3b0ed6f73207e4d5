/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.coursemanagement;

import osid.shared.Id;

/**
 * A canonical course.
 */
public interface CanonicalCourse {

	Id getId() throws CourseManagementException;
}
