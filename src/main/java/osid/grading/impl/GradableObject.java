/*
 * Reads and changes one gradable_object row, the one whose gradable_object_id equals idString, by
 * building SQL text and running it on the shared Connection. Each text getter runs a SELECT and
 * returns the first column of the first row that holds a String there. The three type getters join
 * to a type table, turn the rows into Type objects through tableToTypes and return the first.
 * Updates double single quotes, run executeUpdate and treat zero affected rows as failure; every
 * failure is written to the WritableLog and raised as a GradingException.
 */
package osid.grading.impl;

import java.util.Vector;

import osid.OsidException;
import osid.grading.GradingException;
import osid.logging.LoggingException;
import osid.logging.WritableLog;
import osid.shared.Id;
import osid.shared.ObjectIterator;
import osid.shared.SharedManager;
import osid.sql.Connection;
import osid.sql.ResultTable;
import osid.sql.RowIterator;

public class GradableObject
  implements osid.grading.GradableObject {

  /**
   * Key placed in every WHERE clause; it is passed through escape each time it is used rather than
   * stored escaped.
   */
  private String idString = null;
  private Connection connection = null;
  private WritableLog log = null;
  private SharedManager sharedManager = null;
  /**
   * Returned unchanged by getId; no query reads it, since the SQL uses idString instead.
   */
  private Id id = null;

  public Id getId ()
    throws GradingException {
    return (this.id);
  }

  /**
   * Appends only when a log is set, and a LoggingException is dropped so that a failure to log
   * never replaces the GradingException the caller is about to throw.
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
   * Doubles every single quote so the text cannot end the quoted SQL literal, e.g. O'Neil becomes
   * O''Neil. A null value would throw NullPointerException, which the constructor's null check
   * rules out for idString.
   */
  private static String escape (String value) {
    return (value.replace("'", "''"));
  }

  /**
   * Builds one Type per result row, reading columns by position: 0 is domain, 1 authority, 2
   * keyword, 3 description, and any later column is ignored. A column that is not a String leaves
   * that field as the empty string, so a row ("d", null, "k", "x") yields Type("d", "", "k", "x").
   * An empty table gives an empty Vector.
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

          // Advances for every column, String or not, so a null in one slot does not shift later
          // values into the wrong field.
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
   * All five arguments are required; the fields are assigned first, but any null makes
   * construction fail with GradingException, so no instance is returned to the caller.
   */
  protected GradableObject (Id id, String idString, Connection connection,
    WritableLog log, SharedManager sharedManager)
    throws GradingException {
    this.id = id;
    this.idString = idString;
    this.connection = connection;
    this.log = log;
    this.sharedManager = sharedManager;
    if (id == null || idString == null || connection == null || log == null ||
      sharedManager == null) {
      throw new GradingException("Null argument");
    }
  }

  /**
   * Scans rows until one has a String in its first column and returns it; no row, or only null or
   * non-String names, falls through to the final throw. A query error logs the statement and
   * message and also ends at that throw.
   */
  public String getDisplayName ()
    throws GradingException {
    String statement = "";

    try {
      statement = "SELECT name FROM gradable_object WHERE " +
        "gradable_object_id = '" + escape(idString) + "';";
      ResultTable table = connection.executeQuery(statement);
      RowIterator rowIterator = table.getRows();
      while (rowIterator.hasNext()) {
        ObjectIterator objectIterator = rowIterator.next().getColumns();
        if (objectIterator.hasNext()) {
          Object o = objectIterator.next();
          if (o instanceof String) {
            return ((String) o);
          }
        }
      }
    } catch (OsidException oex) {
      log(statement);
      log(oex.getMessage());
    }
    throw new GradingException("Operation failed ");
  }

  /**
   * Rejects null before building SQL; the new name is quote-escaped like the key. A
   * GradingException follows either an update error or an update that changed no row.
   */
  public void updateDisplayName (String displayName)
    throws GradingException {
    if (displayName == null) {
      throw new GradingException("Null argument");
    }
    int result = (-1);
    String statement = "";

    try {
      // Quotes are doubled so the value stays inside its SQL literal.
      statement = "UPDATE gradable_object SET name = '" +
        displayName.replace("'", "''") +
        "' WHERE gradable_object_id = '" + escape(idString) + "';";
      result = connection.executeUpdate(statement);
    } catch (OsidException oex) {
      log(statement);
      log(oex.getMessage());
      throw new GradingException("Operation failed ");
    }
    // Zero affected rows means no row has this id, which is reported as failure; the initial -1 is
    // never seen here because a failed update has already thrown.
    if (result == 0) {
      throw new GradingException("Operation failed ");
    }
  }

  /**
   * Same row scan as getDisplayName, over the description column.
   */
  public String getDescription ()
    throws GradingException {
    String statement = "";

    try {
      statement = "SELECT description FROM gradable_object WHERE " +
        "gradable_object_id = '" + escape(idString) + "';";
      ResultTable table = connection.executeQuery(statement);
      RowIterator rowIterator = table.getRows();
      while (rowIterator.hasNext()) {
        ObjectIterator objectIterator = rowIterator.next().getColumns();
        if (objectIterator.hasNext()) {
          Object o = objectIterator.next();
          if (o instanceof String) {
            return ((String) o);
          }
        }
      }
    } catch (OsidException oex) {
      log(statement);
      log(oex.getMessage());
    }
    throw new GradingException("Operation failed ");
  }

  /**
   * Mirrors updateDisplayName for the description column, with the same null check and zero-row
   * failure.
   */
  public void updateDescription (String description)
    throws GradingException {
    if (description == null) {
      throw new GradingException("Null argument");
    }
    int result = (-1);
    String statement = "";

    try {
      // Quotes are doubled so the value stays inside its SQL literal.
      statement = "UPDATE gradable_object SET description = '" +
        description.replace("'", "''") +
        "' WHERE gradable_object_id = '" + escape(idString) + "';";
      result = connection.executeUpdate(statement);
    } catch (OsidException oex) {
      log(statement);
      log(oex.getMessage());
      throw new GradingException("Operation failed ");
    }
    if (result == 0) {
      throw new GradingException("Operation failed ");
    }
  }

  /**
   * Reads course_section_id the same way as the name and passes the string to sharedManager.getId,
   * so the Id comes from the stored text, not from a join.
   */
  public Id getCourseSection ()
    throws GradingException {
    String statement = "";

    try {
      statement = "SELECT course_section_id FROM gradable_object WHERE " +
        "gradable_object_id = '" + escape(idString) + "';";
      ResultTable table = connection.executeQuery(statement);
      RowIterator rowIterator = table.getRows();
      while (rowIterator.hasNext()) {
        ObjectIterator objectIterator = rowIterator.next().getColumns();
        if (objectIterator.hasNext()) {
          Object o = objectIterator.next();
          if (o instanceof String) {
            return (sharedManager.getId((String) o));
          }
        }
      }
    } catch (OsidException oex) {
      log(statement);
      log(oex.getMessage());
    }
    throw new GradingException("Operation failed ");
  }

  /**
   * Same as getCourseSection, for external_reference_id.
   */
  public Id getExternalReference ()
    throws GradingException {
    String statement = "";

    try {
      statement = "SELECT external_reference_id FROM gradable_object WHERE " +
        "gradable_object_id = '" + escape(idString) + "';";
      ResultTable table = connection.executeQuery(statement);
      RowIterator rowIterator = table.getRows();
      while (rowIterator.hasNext()) {
        ObjectIterator objectIterator = rowIterator.next().getColumns();
        if (objectIterator.hasNext()) {
          Object o = objectIterator.next();
          if (o instanceof String) {
            return (sharedManager.getId((String) o));
          }
        }
      }
    } catch (OsidException oex) {
      log(statement);
      log(oex.getMessage());
    }
    throw new GradingException("Operation failed ");
  }

  /**
   * Joins on grade_type_key and returns the Type from the first joined row. An empty result makes
   * elementAt(0) throw ArrayIndexOutOfBoundsException, which the catch of Exception logs and turns
   * into a GradingException just like a query error.
   */
  public osid.shared.Type getGradeType ()
    throws GradingException {
    String statement = "";
    try {
      statement = "SELECT grade_type.domain, grade_type.authority, " +
        "grade_type.keyword, grade_type.descr " +
        "FROM gradable_object, grade_type " +
        "WHERE gradable_object.gradable_object_id = '" + escape(idString) +
        "' AND " +
        "gradable_object.grade_type_key = grade_type.grade_type_key;";
      ResultTable table = connection.executeQuery(statement);
      Vector v = tableToTypes(table);

      return ((osid.shared.Type) v.elementAt(0));
    } catch (Exception oex) {
      log(statement);
      log(oex.getMessage());
      throw new GradingException("Operation failed ");
    }
  }

  /**
   * Same join pattern as getGradeType, through scoring_definition_type_key.
   */
  public osid.shared.Type getScoringDefinition ()
    throws GradingException {
    String statement = "";
    try {
      statement = "SELECT scoring_definition_type.domain, " +
        "scoring_definition_type.authority, " +
        "scoring_definition_type.keyword, scoring_definition_type.descr " +
        "FROM gradable_object, scoring_definition_type " +
        "WHERE gradable_object.gradable_object_id = '" + escape(idString) +
        "' AND " +
        "gradable_object.scoring_definition_type_key = " +
        "scoring_definition_type.scoring_definition_type_key;";
      ResultTable table = connection.executeQuery(statement);
      Vector v = tableToTypes(table);

      return ((osid.shared.Type) v.elementAt(0));
    } catch (Exception oex) {
      log(statement);
      log(oex.getMessage());
      throw new GradingException("Operation failed ");
    }
  }

  /**
   * Same join pattern, through grade_scale_type_key; a missing scale type also ends in
   * GradingException.
   */
  public osid.shared.Type getGradeScale ()
    throws GradingException {
    String statement = "";
    try {
      statement = "SELECT grade_scale_type.domain, " +
        "grade_scale_type.authority, grade_scale_type.keyword, " +
        "grade_scale_type.descr FROM gradable_object, grade_scale_type " +
        "WHERE gradable_object.gradable_object_id = '" + escape(idString) +
        "' AND " +
        "gradable_object.grade_scale_type_key = " +
        "grade_scale_type.grade_scale_type_key;";
      ResultTable table = connection.executeQuery(statement);
      Vector v = tableToTypes(table);

      return ((osid.shared.Type) v.elementAt(0));
    } catch (Exception oex) {
      log(statement);
      log(oex.getMessage());
      throw new GradingException("Operation failed ");
    }
  }

}
