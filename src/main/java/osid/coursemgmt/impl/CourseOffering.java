/*
 * Represents one course offering and lists its sections. It keeps the id, its string, the
 * connection, the log and the shared manager handed over by CourseManagementManager.
 * getCourseSections reads every row of section, keeps those whose offering_id equals idString and
 * wraps each as a CourseSection sharing the same connection, log and manager. Statement failures
 * go to the log and come back as "Operation failed".
 */
package osid.coursemgmt.impl;

import java.util.Vector;

import osid.coursemanagement.CourseManagementException;
import osid.logging.LoggingException;
import osid.logging.WritableLog;
import osid.shared.Id;
import osid.shared.ObjectIterator;
import osid.shared.SharedManager;
import osid.sql.Connection;
import osid.sql.RowIterator;

/**
 * A course offering named by idString, the offering_id of its sections' rows.
 */
public class CourseOffering implements osid.coursemanagement.CourseOffering {

    private Id id = null;
    private String idString = null;
    private Connection connection = null;
    private WritableLog log = null;
    private SharedManager sharedManager = null;


    private void log(String entry)
        throws CourseManagementException {

        try {
            log.appendLog(entry);
        } catch (LoggingException lex) {
            // logging failures are ignored
        }
    }

    protected CourseOffering(Id id, String idString, Connection connection, WritableLog log, SharedManager sharedManager)
        throws CourseManagementException {

        this.id = id;
        this.idString = idString;
        this.connection = connection;
        this.log = log;
        this.sharedManager = sharedManager;
        // The fields are assigned before the check, but a failed check throws, so no object
        // holding a null argument reaches a caller.
        if (id == null || idString == null || connection == null || log == null || sharedManager == null) {
            throw new CourseManagementException("Null argument ");
        }
    }

    public Id getId()
        throws CourseManagementException {

        return id;
    }

    public osid.coursemanagement.CourseSectionIterator getCourseSections()
        throws CourseManagementException {

        Vector result = new Vector();
        String statement = "SELECT section_id, offering_id FROM section;";
        try {
            RowIterator rowIterator = connection.executeQuery(statement).getRows();
            while (rowIterator.hasNext()) {
                ObjectIterator objectIterator = rowIterator.next().getColumns();
                // Columns arrive in SELECT order, so the section id is read first; the offering id
                // is read only when the section id is a String, because && stops early.
                Object sectionId = objectIterator.next();
                // The query takes no values, so the sections of this offering are picked here.
                if (sectionId instanceof String && idString.equals(objectIterator.next())) {
                    // This local idString shadows the field for the rest of the block; the field
                    // was already used in the comparison above.
                    String idString = (String) sectionId;
                    // For example, a row ("S1", "O1") on an offering whose idString is "O1" yields
                    // a CourseSection with id string "S1", while a row for "O2" is skipped.
                    result.addElement(new CourseSection(sharedManager.getId(idString), idString, connection, log, sharedManager));
                }
            }
        } catch (Exception ex) {
            log(statement);
            log(ex.getMessage());
            throw new CourseManagementException("Operation failed ");
        }
        // An offering with no matching rows yields an empty iterator, not an exception.
        return new CourseSectionIterator(result);
    }
}
