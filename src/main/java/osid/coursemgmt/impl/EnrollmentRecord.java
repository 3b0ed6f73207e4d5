package osid.coursemgmt.impl;

import osid.coursemanagement.CourseManagementException;
import osid.shared.Id;

/**
 * A student of a section's roster and the status of the enrollment, as read from section_roster.
 */
public class EnrollmentRecord implements osid.coursemanagement.EnrollmentRecord {

    private Id agentId = null;
    private osid.shared.Type status = null;

    /**
     * No null checks here: a null agentId or status is stored and returned as is.
     */
    protected EnrollmentRecord(Id agentId, osid.shared.Type status) {
        this.agentId = agentId;
        this.status = status;
    }

    public Id getStudent()
        throws CourseManagementException {

        return agentId;
    }

    public osid.shared.Type getStatus()
        throws CourseManagementException {

        return status;
    }
}
