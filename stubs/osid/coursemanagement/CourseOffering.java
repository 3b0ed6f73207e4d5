/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.coursemanagement;

import osid.shared.Id;

/**
 * An offering of a canonical course, given in sections.
 */
public interface CourseOffering {

	Id getId() throws CourseManagementException;
	CourseSectionIterator getCourseSections() throws CourseManagementException;
}
