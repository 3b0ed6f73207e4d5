/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.coursemanagement;

import osid.OsidManager;
import osid.shared.Id;

/**
 * The course management OSID: course groups, canonical courses, offerings and sections by id.
 */
public interface CourseManagementManager
	extends OsidManager {

	CourseGroup getCourseGroup(Id courseGroupId) throws CourseManagementException;
	CourseGroupIterator getCourseGroups() throws CourseManagementException;
	CanonicalCourse getCanonicalCourse(Id canonicalCourseId) throws CourseManagementException;
	CourseOffering getCourseOffering(Id courseOfferingId) throws CourseManagementException;
	CourseSection getCourseSection(Id courseSectionId) throws CourseManagementException;
}
