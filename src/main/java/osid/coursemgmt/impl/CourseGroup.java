/*
 * Represents one course group, keyed by idString, and reads and writes it by building SQL text and
 * running it on the shared connection. getType joins course_group with course_group_type and turns
 * the first row into a Type through tableToTypes. addCourse and removeCourse insert or delete one
 * pairing row in course_group_course, and getCourses reads course ids from that table into a
 * CanonicalCourseIterator. Each quoted value passes through escape first, and each failure logs
 * the statement and message before rethrowing a generic CourseManagementException.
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
import osid.sql.ResultTable;
import osid.sql.RowIterator;

public class CourseGroup implements osid.coursemanagement.CourseGroup {

    private Id id = null;
    private String idString = null;
    private Connection connection = null;
    private WritableLog log = null;
    private SharedManager sharedManager = null;


    /**
     * A LoggingException is swallowed so that a logging failure never hides the error being
     * reported. The null check is a guard only, because the constructor already rejects a null
     * log.
     */
    private void log(String entry)
        throws CourseManagementException {

        if (log != null) {
            try {
                log.appendLog(entry);
            } catch (LoggingException lex) {
                // logging failures are ignored
            }
        }
    }

    /**
     * Doubles every single quote so that the value stays inside one SQL string literal. For
     * example, O'Neil becomes O''Neil. A null value throws NullPointerException at value.length().
     */
    private static String escape(String value) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\'') {
                buffer.append('\'');
            }
            buffer.append(c);
        }
        return buffer.toString();
    }

    /**
     * Maps columns by position: 0 is domain, 1 is authority, 2 is keyword and 3 is description.
     * Columns past the fourth are ignored, and a row with fewer columns leaves the missing fields
     * as empty strings. Any exception is logged and rethrown as "Operation failed".
     */
    private Vector tableToTypes(ResultTable table)
        throws CourseManagementException {

        String statement = "";
        Vector result = new Vector();
        try {
            RowIterator rowIterator = table.getRows();
            while (rowIterator.hasNext()) {
                ObjectIterator objectIterator = rowIterator.next().getColumns();
                int position = 0;
                String domain = "";
                String authority = "";
                String keyword = "";
                String description = "";
                while (objectIterator.hasNext()) {
                    Object column = objectIterator.next();
                    if (column instanceof String) {
                        if (position == 0) {
                            domain = (String) column;
                        } else if (position == 1) {
                            authority = (String) column;
                        } else if (position == 2) {
                            keyword = (String) column;
                        } else if (position == 3) {
                            description = (String) column;
                        }
                    }
                    // Position advances for non-String columns too, such as SQL nulls, so later
                    // columns keep their slots and the skipped field stays empty.
                    position++;
                }
                result.addElement(new Type(domain, authority, keyword, description));
            }
            return result;
        } catch (Exception oex) {
            log(oex.getMessage());
            throw new CourseManagementException("Operation failed ");
        }
    }

    /**
     * The fields are assigned before the null check, but the throw still leaves no usable object.
     * Any one null argument rejects the whole construction.
     */
    protected CourseGroup(Id id, String idString, Connection connection, WritableLog log, SharedManager sharedManager)
        throws CourseManagementException {

        this.id = id;
        this.idString = idString;
        this.connection = connection;
        this.log = log;
        this.sharedManager = sharedManager;
        if (id == null || idString == null || connection == null || log == null || sharedManager == null) {
            throw new CourseManagementException("Null argument ");
        }
    }

    public Id getId()
        throws CourseManagementException {

        return id;
    }


    public osid.shared.Type getType()
        throws CourseManagementException {

        String statement = "";
        try {
            statement
                = new StringBuffer()
                .append("SELECT course_group_type.domain, course_group_type.authority, course_group_type.keyword, course_group_type.descr ")
                .append("FROM course_group, course_group_type ")
                .append("WHERE course_group.course_group_id = '").append(escape(idString)).append("' ")
                .append("AND course_group.course_group_type_key = course_group_type.course_group_type_key;")
                .toString();
            ResultTable table = connection.executeQuery(statement);
            Vector types = tableToTypes(table);
            // Only the first matching row is used. If no row matches, elementAt(0) throws
            // ArrayIndexOutOfBoundsException, which the catch below reports as "Operation failed".
            return (osid.shared.Type) types.elementAt(0);
        } catch (Exception ex) {
            log(statement);
            log(ex.getMessage());
            throw new CourseManagementException("Operation failed ");
        }
    }

    public void addCourse(Id canonicalCourseId)
        throws CourseManagementException {

        if (canonicalCourseId == null) {
            throw new CourseManagementException("Null argument ");
        }
        String statement = "";
        try {
            statement
                = new StringBuffer()
                .append("INSERT INTO course_group_course ")
                .append("(course_group_id, course_id) VALUES ")
                .append("('").append(escape(idString)).append("', ")
                .append("'").append(escape(canonicalCourseId.getIdString())).append("');")
                .toString();
            // The updated-row count is not checked here, so success means only that executeUpdate
            // did not throw.
            connection.executeUpdate(statement);
        } catch (Exception ex) {
            log(statement);
            log(ex.getMessage());
            throw new CourseManagementException("Operation failed ");
        }
    }

    /**
     * Removes a course from this course group.
     *
     * @throws CourseManagementException An exception with one of the following
     *                                   messages may be thrown:  NULL_ARGUMENT,
     *                                   OPERATION_FAILED, UNKNOWN_ID
     */
    public void removeCourse(Id canonicalCourseId)
        throws CourseManagementException {

        if (canonicalCourseId == null) {
            throw new CourseManagementException("Null argument ");
        }
        // The count is kept outside the try so that the zero-row check below runs after the catch.
        int result = -1;
        String statement = "";
        try {
            statement
                = new StringBuffer()
                .append("DELETE FROM course_group_course ")
                .append("WHERE course_group_id = '").append(escape(idString)).append("' ")
                .append("AND course_id = '").append(escape(canonicalCourseId.getIdString())).append("';")
                .toString();
            result = connection.executeUpdate(statement);
        } catch (Exception ex) {
            log(statement);
            log(ex.getMessage());
            throw new CourseManagementException("Operation failed ");
        }
        // Zero deleted rows means this group and course were never paired, so the caller gets
        // "Unknown Id" rather than "Operation failed". For example, removing a course twice
        // deletes one row the first time and zero the second time, which throws here.
        if (result == 0) {
            throw new CourseManagementException("Unknown Id ");
        }
    }

    public osid.coursemanagement.CanonicalCourseIterator getCourses()
        throws CourseManagementException {

        Vector result = new Vector();
        String statement = "";
        try {
            statement
                = new StringBuffer()
                .append("SELECT course_id FROM course_group_course ")
                .append("WHERE course_group_id = '").append(escape(idString)).append("';")
                .toString();
            ResultTable table = connection.executeQuery(statement);

            RowIterator rowIterator = table.getRows();
            while (rowIterator.hasNext()) {

                ObjectIterator objectIterator = rowIterator.next().getColumns();

                // Only the first column of each row is read. A row whose value is not a String is
                // skipped without error.
                if (objectIterator.hasNext()) {
                    Object column = objectIterator.next();
                    if (column instanceof String) {
                        // This local idString shadows the field. It holds the course's id, while
                        // the query above was already built from the group's id.
                        String idString = (String) column;
                        Id id = sharedManager.getId(idString);
                        // Each course shares this group's connection, log and sharedManager, so it
                        // issues its queries through the same connection.
                        result.addElement(new CanonicalCourse(id, idString, connection, log, sharedManager));
                    }
                }
            }

        } catch (Exception ex) {
            log(statement);
            log(ex.getMessage());
            throw new CourseManagementException("Operation failed ");
        }

        // Built after the try, so a group with no courses returns an empty iterator rather than an
        // error.
        return new CanonicalCourseIterator(result);
    }

}
