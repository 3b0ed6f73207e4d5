/*
 * Reads and changes one grade_record row, chosen by the pair of gradable object id string and
 * agent id string, by building SQL text for the shared Connection. The value getters return the
 * first column of the first row that yields a usable value, and the type getters turn joined rows
 * into Type objects through tableToTypes and take the first. updateGradeValue also stamps the row
 * with the current time in milliseconds and the marker 'anonymous', which getModifiedDate and
 * getModifiedBy read back. Failures are logged and raised as GradingException.
 */
package osid.grading.impl;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Vector;

import osid.OsidException;
import osid.grading.GradingException;
import osid.logging.LoggingException;
import osid.logging.WritableLog;
import osid.shared.Agent;
import osid.shared.Id;
import osid.shared.ObjectIterator;
import osid.shared.SharedManager;
import osid.sql.Connection;
import osid.sql.ResultTable;
import osid.sql.RowIterator;

public class GradeRecord
  implements osid.grading.GradeRecord {

  private Connection connection = null;
  private WritableLog log = null;
  private SharedManager sharedManager = null;

  /**
   * Together with agentIdString this names the grade_record row; both are escaped on every use in
   * a WHERE clause.
   */
  private String gradableObjectIdString = null;
  private String agentIdString = null;

  /**
   * Writes only if a log exists, and a logging error is dropped so it never surfaces in place of
   * the grading error.
   */
  private void log (String entry)
    throws GradingException {
    if (log != null) {
      try {
        log.appendLog(entry);
      } catch (LoggingException lex) {
        // Nothing to do, if logging fails.
      }
    }
  }

  /**
   * Doubles single quotes, e.g. a'b becomes a''b, so the key stays inside its SQL literal.
   */
  private static String escape (String value) {
    return (value.replace("'", "''"));
  }

  /**
   * Maps each row to a Type by column position, 0 to 3 as domain, authority, keyword and
   * description; non-String columns leave the empty string in that field.
   */
  private Vector tableToTypes (ResultTable table)
    throws GradingException {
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
          Object o = objectIterator.next();

          if (o instanceof String) {
            if (position == 0) {
              domain = (String) o;
            } else if (position == 1) {
              authority = (String) o;
            } else if (position == 2) {
              keyword = (String) o;
            } else if (position == 3) {
              description = (String) o;
            }
          }

          ++position;
        }

        result.addElement(new Type(domain, authority, keyword, description));
      }
    } catch (OsidException oex) {
      log(oex.getMessage());
      throw new GradingException("Operation failed ");
    }

    return (result);
  }

  /**
   * All five arguments must be non-null; the row itself is not checked to exist, so a bad key
   * shows up only when a getter or update runs.
   */
  protected GradeRecord (String gradableObjectIdString, String agentIdString,
    Connection connection, WritableLog log, SharedManager sharedManager)
    throws GradingException {
    this.gradableObjectIdString = gradableObjectIdString;
    this.agentIdString = agentIdString;
    this.connection = connection;
    this.log = log;
    this.sharedManager = sharedManager;
    if (gradableObjectIdString == null || agentIdString == null ||
      connection == null ||
      log == null || sharedManager == null) {
      throw new GradingException("Null argument");
    }
  }

  /**
   * Runs no query: the stored string is turned into an Id by sharedManager, with any OsidException
   * logged and rethrown as GradingException.
   */
  public Id getGradableObject ()
    throws GradingException {
    try {
      return (sharedManager.getId(gradableObjectIdString));
    } catch (OsidException oex) {
      log(oex.getMessage());
      throw new GradingException("Operation failed ");
    }
  }

  /**
   * Two lookups, string to Id and Id to Agent, both through sharedManager.
   */
  public Agent getAgent ()
    throws GradingException {
    try {
      Id id = sharedManager.getId(agentIdString);
      return (sharedManager.getAgent(id));
    } catch (OsidException oex) {
      log(oex.getMessage());
      throw new GradingException("Operation failed ");
    }
  }

  /**
   * Returns the first column of the first row that has any column, whatever object the driver
   * produced; a null column value comes back as null. No row at all, or a query error, ends in
   * GradingException.
   */
  public Serializable getGradeValue ()
    throws GradingException {
    try {
      String statement = "SELECT value " +
        "FROM grade_record " +
        "WHERE gradable_object_id = " + "'" + escape(gradableObjectIdString) +
        "'" +
        " AND agent_id = " + "'" + escape(agentIdString) + "'" + ";";
      ResultTable table = connection.executeQuery(statement);
      RowIterator rowIterator = table.getRows();
      while (rowIterator.hasNext()) {
        ObjectIterator objectIterator = rowIterator.next().getColumns();
        if (objectIterator.hasNext()) {
          return ((Serializable) objectIterator.next());
        }
      }
    } catch (OsidException oex) {
      log(oex.getMessage());
    }
    throw new GradingException("Operation failed ");
  }

  public void updateGradeValue (Serializable value)
    throws GradingException {
    if (value == null) {
      throw new GradingException("Null argument");
    }
    int result = (-1);
    try {
      // The time is epoch milliseconds written unquoted as a number, which getModifiedDate reads
      // back as a Long; the value goes in as its toString text, and modified_by_id is always
      // 'anonymous', which getModifiedBy reports as null.
      String modifiedDate = "" + System.currentTimeMillis();

      // Quotes are doubled so the value stays inside its SQL literal.
      String statement = "UPDATE grade_record " +
        "SET value = '" + value.toString().replace("'", "''") + "'" +
        " , modified_date = " + modifiedDate + ", modified_by_id = 'anonymous'" +
        " WHERE gradable_object_id = " + "'" + escape(gradableObjectIdString) +
        "'" +
        " AND agent_id = " + "'" + escape(agentIdString) + "'" + ";";
      result = connection.executeUpdate(statement);
    } catch (OsidException oex) {
      log(oex.getMessage());
      throw new GradingException("Operation failed ");
    }
    // Zero affected rows means no record exists for this pair; the update never inserts one.
    if (result == 0) {
      throw new GradingException("Operation failed ");
    }
  }

  /**
   * Returns null when the row carries the 'anonymous' marker written by updateGradeValue; any
   * other string is resolved to an Agent through sharedManager. Rows whose first column is not a
   * String are skipped, and if none qualifies the method throws.
   */
  public Agent getModifiedBy ()
    throws GradingException {
    try {
      String statement = "SELECT modified_by_id " +
        "FROM grade_record " +
        "WHERE gradable_object_id = " + "'" + escape(gradableObjectIdString) +
        "'" +
        " AND agent_id = " + "'" + escape(agentIdString) + "'" + ";";
      ResultTable table = connection.executeQuery(statement);
      RowIterator rowIterator = table.getRows();
      while (rowIterator.hasNext()) {
        ObjectIterator objectIterator = rowIterator.next().getColumns();
        if (objectIterator.hasNext()) {
          Object o = objectIterator.next();

          if (o instanceof String) {
            String modifiedByIdString = (String) o;

            if (modifiedByIdString.equals("anonymous")) {
              return (null);
            } else {
              Id id = sharedManager.getId(modifiedByIdString);
              return (sharedManager.getAgent(id));
            }
          }
        }
      }
      throw new GradingException("Operation failed ");
    } catch (OsidException oex) {
      log(oex.getMessage());
      throw new GradingException("Operation failed ");
    }
  }

  /**
   * Accepts only a Long first column; e.g. 0 gives a Calendar at the start of the Unix epoch, in
   * the default time zone that Calendar.getInstance uses. Any other type, or no row, ends in
   * GradingException.
   */
  public Calendar getModifiedDate ()
    throws GradingException {
    try {
      String statement = "SELECT modified_date " +
        "FROM grade_record " +
        "WHERE gradable_object_id = " + "'" + escape(gradableObjectIdString) +
        "'" +
        " AND agent_id = " + "'" + escape(agentIdString) + "'" + ";";
      ResultTable table = connection.executeQuery(statement);
      RowIterator rowIterator = table.getRows();
      while (rowIterator.hasNext()) {
        ObjectIterator objectIterator = rowIterator.next().getColumns();
        if (objectIterator.hasNext()) {
          Object o = objectIterator.next();
          if (o instanceof Long) {
            long modifiedDate = (Long) o;

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(modifiedDate);

            return (calendar);
          }
        }
      }
      throw new GradingException("Operation failed ");
    } catch (OsidException oex) {
      log(oex.getMessage());
      throw new GradingException("Operation failed ");
    }
  }

  /**
   * Joins grade_record to grade_record_type on grade_record_type_key and returns the first row's
   * Type; an empty result makes elementAt(0) throw, which the catch of Exception turns into
   * GradingException.
   */
  public osid.shared.Type getGradeRecordType ()
    throws GradingException {
    try {
      String statement = "SELECT grade_record_type.domain, grade_record_type.authority, " +
        "grade_record_type.keyword, grade_record_type.descr FROM grade_record, grade_record_type " +
        "WHERE gradable_object_id = " + "'" + escape(gradableObjectIdString) +
        "'" +
        " AND agent_id = " + "'" + escape(agentIdString) + "'" +
        " AND grade_record.grade_record_type_key = grade_record_type.grade_record_type_key;";
      ResultTable table = connection.executeQuery(statement);
      Vector v = tableToTypes(table);

      return ((osid.shared.Type) v.elementAt(0));
    } catch (Exception oex) {
      log(oex.getMessage());
      throw new GradingException("Operation failed ");
    }
  }

  /**
   * Filters only by the gradable object id, so every record of the same gradable object reports
   * the same grade type, taken from the gradable_object row.
   */
  public osid.shared.Type getGradeType ()
    throws GradingException {
    try {
      String statement = "SELECT grade_type.domain, grade_type.authority, " +
        "grade_type.keyword, grade_type.descr FROM gradable_object, grade_type " +
        "WHERE gradable_object_id = " + "'" + escape(gradableObjectIdString) +
        "'" +
        " AND gradable_object.grade_type_key = grade_type.grade_type_key;";
      ResultTable table = connection.executeQuery(statement);
      Vector v = tableToTypes(table);

      return ((osid.shared.Type) v.elementAt(0));
    } catch (Exception oex) {
      log(oex.getMessage());
      throw new GradingException("Operation failed ");
    }
  }

}
