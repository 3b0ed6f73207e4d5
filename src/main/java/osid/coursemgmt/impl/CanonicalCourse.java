package osid.coursemgmt.impl;

import osid.coursemanagement.CourseManagementException;
import osid.logging.WritableLog;
import osid.shared.Id;
import osid.shared.SharedManager;
import osid.sql.Connection;

/**
 * A canonical course named by idString, the course_id of course_group_course.
 */
public class CanonicalCourse implements osid.coursemanagement.CanonicalCourse {

    private Id id = null;

    /**
     * Protected: instances are made by CourseManagementManager, which passes its own connection,
     * log and shared manager.
     */
    protected CanonicalCourse(Id id, String idString, Connection connection, WritableLog log, SharedManager sharedManager)
        throws CourseManagementException {

        this.id = id;
        // All five arguments are required, as for the other objects of this package.
        if (id == null || idString == null || connection == null || log == null || sharedManager == null) {
            throw new CourseManagementException("Null argument ");
        }
    }

    /**
     * Never null: the constructor throws on a null id, so no instance exists without one.
     */
    public Id getId()
        throws CourseManagementException {

        return id;
    }
}
