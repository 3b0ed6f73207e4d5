/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.coursemanagement;

import osid.shared.Id;
import osid.shared.Type;

/**
 * A student on a roster, with the status of the enrollment.
 */
public interface EnrollmentRecord {

	Id getStudent() throws CourseManagementException;
	Type getStatus() throws CourseManagementException;
}
