package osid.grading.impl;

import java.util.Map;
import java.util.Vector;

import osid.OsidLoader;
import osid.OsidOwner;
import osid.grading.GradingException;
import osid.logging.LoggingException;
import osid.logging.WritableLog;
import osid.shared.Id;
import osid.shared.ObjectIterator;
import osid.shared.SharedManager;
import osid.sql.Connection;
import osid.sql.RowIterator;
import osid.sql.SqlManager;

/**
 * The grading OSID over SQL, configured like the course management manager: SQLMANAGERSID and
 * SQLMANAGERIMPL name the SQL OSID, SHAREDMANAGERSID and SHAREDMANAGERIMPL the shared OSID, and
 * DATABASEURL the database. Gradable objects and grade records are handed out by id; they read
 * and update their rows and write the statements that fail to the log.
 */
public class GradingManager
  implements osid.grading.GradingManager {

  private OsidOwner owner = null;
  private Connection connection = null;
  private SharedManager sharedManager = null;
  /**
   * log() swallows logging failures, so a logging error never replaces the grading error being
   * reported.
   */
  private WritableLog log = new osid.logging.impl.WritableLog();

  private void log (String entry)
    throws GradingException {
    try {
      log.appendLog(entry);
    } catch (LoggingException lex) {
      // Nothing to do, if logging fails.
    }
  }

  public OsidOwner getOwner ()
    throws GradingException {
    return (this.owner);
  }

  public void updateOwner (OsidOwner owner)
    throws GradingException {
    this.owner = owner;
  }

  public void updateConfiguration (Map configuration)
    throws GradingException {
    if (configuration == null) {
      throw new GradingException("Null argument");
    }
    try {
      // Both managers are loaded with the owner held now; an owner set later does not reach them.
      SqlManager sqlManager = (SqlManager) OsidLoader.getManager(
        (String) configuration.get("SQLMANAGERSID"),
        (String) configuration.get("SQLMANAGERIMPL"), owner);
      sharedManager = (SharedManager) OsidLoader.getManager(
        (String) configuration.get("SHAREDMANAGERSID"),
        (String) configuration.get("SHAREDMANAGERIMPL"), owner);
      // Until this succeeds, connection stays null, and every query below fails with "Operation
      // failed".
      connection = sqlManager.getConnection(
        (String) configuration.get("DATABASEURL"));
    } catch (Exception ex) {
      // The cause goes only to the log; the caller gets a generic message.
      log(ex.getMessage());
      throw new GradingException("Operation failed ");
    }
  }

  public void osidVersion_1_0 ()
    throws GradingException {
  }

  private String idString (Id id)
    throws GradingException {
    // A null id is rejected here, before any gradable object or record is built.
    if (id == null) {
      throw new GradingException("Null argument");
    }
    try {
      return (id.getIdString());
    } catch (Exception ex) {
      log(ex.getMessage());
      throw new GradingException("Operation failed ");
    }
  }

  public osid.grading.GradableObject getGradableObject (Id gradableObjectId)
    throws GradingException {
    return (new GradableObject(gradableObjectId, idString(gradableObjectId),
      connection, log, sharedManager));
  }

  public osid.grading.GradeRecord getGradeRecord (Id gradableObjectId,
    Id agentId)
    throws GradingException {
    // The gradable object id is checked for null before the agent id.
    return (new GradeRecord(idString(gradableObjectId), idString(agentId),
      connection, log, sharedManager));
  }

  /**
   * Every gradable object, in the order of the rows.
   */
  public osid.grading.GradableObjectIterator getGradableObjects ()
    throws GradingException {
    Vector result = new Vector();
    String statement = "SELECT gradable_object_id FROM gradable_object;";

    try {
      RowIterator rowIterator = connection.executeQuery(statement).getRows();
      while (rowIterator.hasNext()) {
        ObjectIterator objectIterator = rowIterator.next().getColumns();
        String idString = (String) objectIterator.next();
        // The single column is the id string, turned into an Id through the shared manager.
        result.addElement(new GradableObject(sharedManager.getId(idString),
          idString, connection, log, sharedManager));
      }
    } catch (Exception ex) {
      // The statement is logged before the cause, so the failing query can be traced.
      log(statement);
      log(ex.getMessage());
      throw new GradingException("Operation failed ");
    }
    return (new GradableObjectIterator(result));
  }

  /**
   * The grade records of one gradable object. The query takes no values, so the records of that
   * object are picked from the rows here.
   */
  public osid.grading.GradeRecordIterator getGradeRecords (Id gradableObjectId)
    throws GradingException {
    String gradableObjectIdString = idString(gradableObjectId);
    Vector result = new Vector();
    // Every row of grade_record is read and filtered here, so the cost grows with the whole table.
    String statement = "SELECT gradable_object_id, agent_id FROM grade_record;";

    try {
      RowIterator rowIterator = connection.executeQuery(statement).getRows();
      while (rowIterator.hasNext()) {
        ObjectIterator objectIterator = rowIterator.next().getColumns();
        // Columns come in SELECT order, so the first is the gradable object id and the second the
        // agent id. The agent column is read only for rows that match.
        if (gradableObjectIdString.equals(objectIterator.next())) {
          result.addElement(new GradeRecord(gradableObjectIdString,
            (String) objectIterator.next(), connection, log, sharedManager));
        }
      }
    } catch (Exception ex) {
      log(statement);
      log(ex.getMessage());
      throw new GradingException("Operation failed ");
    }
    return (new GradeRecordIterator(result));
  }

}
