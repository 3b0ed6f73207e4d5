/*
 * Hands out course management objects by id over one SQL connection. updateOwner, then
 * updateConfiguration, must run first: the latter loads the SQL and shared managers through
 * OsidLoader with the current owner and opens the connection. Until then connection and
 * sharedManager are null, which the CourseOffering and CanonicalCourse constructors reject with
 * "Null argument". Each getter turns the Id into its string and passes it, the connection, the log
 * and the shared manager to a new object; getCourseGroups builds one CourseGroup per row of
 * course_group.
 */
package osid.coursemgmt.impl;

import java.util.Map;
import java.util.Vector;

import osid.OsidLoader;
import osid.OsidOwner;
import osid.coursemanagement.CourseManagementException;
import osid.logging.LoggingException;
import osid.logging.WritableLog;
import osid.shared.Id;
import osid.shared.ObjectIterator;
import osid.shared.SharedManager;
import osid.sql.Connection;
import osid.sql.RowIterator;
import osid.sql.SqlManager;

/**
 * The course management OSID over SQL, configured like the authorization manager: SQLMANAGERSID
 * and SQLMANAGERIMPL name the SQL OSID, SHAREDMANAGERSID and SHAREDMANAGERIMPL the shared OSID,
 * and DATABASEURL the database. The rows are a registrar's: the objects handed out by id read
 * and update them, and write the statements that fail to the log.
 */
public class CourseManagementManager implements osid.coursemanagement.CourseManagementManager {

    private OsidOwner owner = null;
    private Connection connection = null;
    private SharedManager sharedManager = null;
    /**
     * This one log is passed to every object the manager creates, so their failed statements land
     * in the same log.
     */
    private WritableLog log = new osid.logging.impl.WritableLog();


    /**
     * Swallows LoggingException so a failing log never replaces the CourseManagementException that
     * callers go on to throw.
     */
    private void log(String entry)
        throws CourseManagementException {

        try {
            log.appendLog(entry);
        } catch (LoggingException lex) {
            // logging failures are ignored
        }
    }

    public OsidOwner getOwner()
        throws CourseManagementException {

        return owner;
    }

    public void updateOwner(OsidOwner owner)
        throws CourseManagementException {

        this.owner = owner;
    }

    public void updateConfiguration(Map configuration)
        throws CourseManagementException {

        if (configuration == null) {
            throw new CourseManagementException("Null argument ");
        }
        try {
            // Uses the owner set by updateOwner; a key absent from the map gives the loader a null
            // string.
            SqlManager sqlManager = (SqlManager) OsidLoader.getManager((String) configuration.get("SQLMANAGERSID"),
                (String) configuration.get("SQLMANAGERIMPL"), owner);
            sharedManager = (SharedManager) OsidLoader.getManager((String) configuration.get("SHAREDMANAGERSID"),
                (String) configuration.get("SHAREDMANAGERIMPL"), owner);
            // If this call fails, sharedManager already holds the newly loaded manager while
            // connection keeps its earlier value.
            connection = sqlManager.getConnection((String) configuration.get("DATABASEURL"));
        } catch (Exception ex) {
            log(ex.getMessage());
            // The cause goes only to the log; callers see a fixed message.
            throw new CourseManagementException("Operation failed ");
        }
    }

    public void osidVersion_1_0()
        throws CourseManagementException {
    }

    /**
     * Rejects a null Id before calling getIdString and wraps any failure of that call, so the
     * getters below get either a string or a CourseManagementException.
     */
    private String idString(Id id)
        throws CourseManagementException {

        if (id == null) {
            throw new CourseManagementException("Null argument ");
        }
        try {
            return id.getIdString();
        } catch (Exception ex) {
            log(ex.getMessage());
            throw new CourseManagementException("Operation failed ");
        }
    }

    public osid.coursemanagement.CourseGroup getCourseGroup(Id courseGroupId)
        throws CourseManagementException {

        return new CourseGroup(courseGroupId, idString(courseGroupId), connection, log, sharedManager);
    }

    public osid.coursemanagement.CanonicalCourse getCanonicalCourse(Id canonicalCourseId)
        throws CourseManagementException {

        // The id string is computed before the constructor runs, so a null id fails in idString
        // rather than in the constructor.
        return new CanonicalCourse(canonicalCourseId, idString(canonicalCourseId), connection, log, sharedManager);
    }

    public osid.coursemanagement.CourseOffering getCourseOffering(Id courseOfferingId)
        throws CourseManagementException {

        return new CourseOffering(courseOfferingId, idString(courseOfferingId), connection, log, sharedManager);
    }

    public osid.coursemanagement.CourseSection getCourseSection(Id courseSectionId)
        throws CourseManagementException {

        return new CourseSection(courseSectionId, idString(courseSectionId), connection, log, sharedManager);
    }

    public osid.coursemanagement.CourseGroupIterator getCourseGroups()
        throws CourseManagementException {

        Vector result = new Vector();
        String statement = "SELECT course_group_id FROM course_group;";
        try {
            RowIterator rowIterator = connection.executeQuery(statement).getRows();
            while (rowIterator.hasNext()) {
                ObjectIterator objectIterator = rowIterator.next().getColumns();
                // Takes the first column as a String; a value of another type makes the cast
                // throw, which the catch turns into "Operation failed" for the whole listing.
                String idString = (String) objectIterator.next();
                // sharedManager.getId rebuilds an Id from the column, and the same string is kept
                // as idString.
                result.addElement(new CourseGroup(sharedManager.getId(idString), idString, connection, log, sharedManager));
            }
        } catch (Exception ex) {
            // Logs the statement before the message, so the log shows which query failed.
            log(statement);
            log(ex.getMessage());
            throw new CourseManagementException("Operation failed ");
        }
        // Reached only when every row succeeded; one bad row discards the partial result.
        return new CourseGroupIterator(result);
    }
}
