/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.coursemanagement;

/**
 * Iterates over enrollment records.
 */
public interface EnrollmentRecordIterator {

	boolean hasNext() throws CourseManagementException;
	EnrollmentRecord next() throws CourseManagementException;
}
