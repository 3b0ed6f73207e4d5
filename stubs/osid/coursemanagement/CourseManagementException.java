/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.coursemanagement;

/**
 * The exception of the coursemanagement OSID.
 */
public class CourseManagementException
	extends osid.OsidException {

	public CourseManagementException(String message) {
		super(message);
	}
}
