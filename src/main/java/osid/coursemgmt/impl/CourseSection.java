/*
 * Reads and writes one course section's data in SQL tables through an osid.sql Connection, keyed
 * by the section id string given at construction. Each getter runs a SELECT and returns the first
 * column of the first row. Each update runs an UPDATE or INSERT and treats zero affected rows as
 * failure. Type-valued fields (section type, status, enrollment status) are turned into integer
 * keys through lookup tables before writing and joined back into Type objects on reading. On error
 * the statement and exception message go to the log, and a CourseManagementException with a short
 * generic message is thrown.
 */
package osid.coursemgmt.impl;

import java.io.Serializable;
import java.util.Vector;

import osid.coursemanagement.CourseManagementException;
import osid.logging.LoggingException;
import osid.logging.WritableLog;
import osid.scheduling.ScheduleItem;
import osid.scheduling.ScheduleItemIterator;
import osid.shared.Id;
import osid.shared.ObjectIterator;
import osid.shared.SharedManager;
import osid.sql.Connection;
import osid.sql.ResultTable;
import osid.sql.RowIterator;

/**
 * Each instance is a thin handle with no cached column values, so every getter queries the
 * database afresh and every update writes straight through.
 */
public class CourseSection implements osid.coursemanagement.CourseSection {


  /**
   * Returned by getId exactly as passed in; the database is never consulted for it.
   */
  private Id id = null;
  /**
   * Section key text placed in the section_id condition of every statement; it is stored beside id
   * and the two are never compared.
   */
  private String idString = null;
  /**
   * Handed on unchanged to each CourseOffering built by getCourseOffering, so those objects share
   * this section's database link.
   */
  private Connection connection = null;
  private WritableLog log = null;
  /**
   * Turns stored id strings back into Id objects for assets, agents and offerings, and lets
   * addStudent confirm that a student agent exists.
   */
  private SharedManager sharedManager = null;


  // Log an entry given a string - ignore the exception that may result
  private void log (String entry) throws CourseManagementException {
	  if (this.log != null) {
	    // A LoggingException is discarded so that a logging failure never replaces the
	    // CourseManagementException the caller is about to throw.
	    try {
        this.log.appendLog(entry);
      } catch (LoggingException lex) {}
	  }
  }


  // Escape single quotes so a value can be embedded in an SQL string literal
  private static String quote (String value) {
    // A null value stays null, and string concatenation then writes the four letters null between
    // the quotes.
    if (value == null)
      return null;
    // Doubling each quote keeps the value one SQL literal: O'Brien becomes O''Brien, which the
    // database reads back as O'Brien.
    return value.replace ("'", "''");
  }


  // Process the output of the "SELECT....TYPES" syntax
  private Vector tableToTypes (ResultTable table) throws CourseManagementException {
    String statement = "";
    // Rows become Types in query order; an empty table gives an empty Vector, which callers index
    // at 0 and so turn into a failure.
    Vector result= new Vector();
    try
    {
      RowIterator rowIterator = table.getRows();
      while (rowIterator.hasNext() == true)
      {
        ObjectIterator objectIterator = rowIterator.next().getColumns();
        int position = 0;
        String domain = "";
        String authority = "";
        String keyword = "";
        String description = "";
        // Columns map by position: 0 domain, 1 authority, 2 keyword, 3 description; any column
        // after the fourth is ignored.
        while (objectIterator.hasNext() == true)
        {
          Object o = objectIterator.next();
          if (o instanceof String) {
            if (position == 0)
              domain = (String)o;
            else if (position == 1)
              authority = (String)o;
            else if (position == 2)
              keyword = (String)o;
            else if (position == 3)
              description = (String)o;
          }
          // Position advances for every column, String or not, so a NULL domain leaves "" while
          // keyword still comes from the third column.
          position++;
        }
        result.addElement (new Type (domain, authority, keyword, description));
      }
      return result;
    }
    catch(Exception oex)
    {
      // Only the message is logged here; the calling method logs its own statement text before
      // this exception reaches it.
      this.log (oex.getMessage());
      throw new CourseManagementException ("Operation failed ");
    }
  }


  // The Constructor
  protected CourseSection (Id id, String idString, Connection connection, WritableLog log, SharedManager sharedManager) throws CourseManagementException {
    // Fields are set before the null check, but a failed check throws from the constructor, so no
    // half-built instance is ever returned.
    this.id = id;
    this.idString = idString;
    this.connection = connection;
    this.log = log;
    this.sharedManager = sharedManager;
    // All five arguments are required; a null log is refused too, even though log() itself
    // tolerates one.
    if (id == null || idString == null || connection == null || log == null || sharedManager == null)
        throw new CourseManagementException ("Null argument ");
  }


  // Get this object's title (name)
  public String getTitle () throws CourseManagementException {
    String statement = "";
    try
    {
      statement = "SELECT title FROM section WHERE section_id = '" +
        this.idString + "';";
      ResultTable table = this.connection.executeQuery (statement);
      RowIterator rowIterator = table.getRows();
      // Only the first row and first column are read. An unknown section id (no row) or a
      // non-String value such as SQL NULL falls through to the throw below.
      if (rowIterator.hasNext() == true)
      {
        ObjectIterator objectIterator = rowIterator.next().getColumns();
        if (objectIterator.hasNext() == true)
        {
          Object o = objectIterator.next();
          if (o instanceof String)
            return (String)o;
        }
      }
    }
    catch(Exception oex)
    {
      this.log (statement);
      this.log (oex.getMessage());
    }
    // This single throw covers both the no-value case and the caught-exception case, because the
    // catch block only logs.
    throw new CourseManagementException("Operation failed ");
  }


  // Set this section's title
  public void updateTitle (String title) throws CourseManagementException {
    if (title == null)
      throw new CourseManagementException ("Null argument ");

    int result = -1;
    String statement = "";
    try
    {
      // The title goes through quote; the section id is spliced in as stored.
      statement = "UPDATE section SET title = '" + quote (title) + "' WHERE section_id = '" + this.idString + "';";
      result = this.connection.executeUpdate (statement);
    }
    catch(Exception oex)
    {
      this.log (statement);
      this.log (oex.getMessage());
      throw new CourseManagementException("Operation failed ");
    }
    // executeUpdate reports affected rows; 0 means no section row has this id, so a missing
    // section fails instead of passing silently. This path is not logged, unlike the catch path.
    if (result == 0)
      throw new CourseManagementException("Operation failed ");
  }


  // Get Section number
  public String getNumber () throws CourseManagementException {
    String statement = "";
    try
    {
      // Same single-value read as getTitle; the number is returned only when the driver hands back
      // a String, so any other column type ends in the failure exception.
      statement = "SELECT number FROM section WHERE section_id = '" +
        this.idString + "';";
      ResultTable table = this.connection.executeQuery (statement);
      RowIterator rowIterator = table.getRows();
      if (rowIterator.hasNext() == true)
      {
        ObjectIterator objectIterator = rowIterator.next().getColumns();
        if (objectIterator.hasNext() == true)
        {
          Object o = objectIterator.next();
          if (o instanceof String)
            return (String)o;
        }
      }
    }
    catch(Exception oex)
    {
      this.log (statement);
      this.log (oex.getMessage());
    }
    throw new CourseManagementException("Operation failed ");
  }


  // Set Section number
  public void updateNumber (String number) throws CourseManagementException {
    if (number == null)
      throw new CourseManagementException ("Null argument ");

    int result = -1;
    String statement = "";
    try
    {
      // A null check above and quote here apply to number, just as updateTitle does for the title.
      statement = "UPDATE section SET number = '" + quote (number) + "' WHERE section_id = '" + this.idString + "';";
      result = this.connection.executeUpdate (statement);
    }
    catch(Exception oex)
    {
      this.log (statement);
      this.log (oex.getMessage());
      throw new CourseManagementException("Operation failed ");
    }
    if (result == 0)
      throw new CourseManagementException("Operation failed ");
  }


  // Get the description
  public String getDescription () throws CourseManagementException {
    String statement = "";
    try
    {
      // Same read pattern as getTitle; a NULL description is not a String and so is reported as
      // failure, not as null.
      statement = "SELECT description FROM section WHERE section_id = '" +
        this.idString + "';";
      ResultTable table = this.connection.executeQuery (statement);
      RowIterator rowIterator = table.getRows();
      if (rowIterator.hasNext() == true)
      {
        ObjectIterator objectIterator = rowIterator.next().getColumns();
        if (objectIterator.hasNext() == true)
        {
          Object o = objectIterator.next();
          if (o instanceof String)
            return (String)o;
        }
      }
    }
    catch(Exception oex)
    {
      this.log (statement);
      this.log (oex.getMessage());
    }
    throw new CourseManagementException("Operation failed ");
  }


  // Set the description
  public void updateDescription (String description) throws CourseManagementException {
    if (description == null)
      throw new CourseManagementException ("Null argument ");

    int result = -1;
    String statement = "";
    try
    {
      // Zero affected rows below means the section row is missing, and the caller gets the generic
      // failure.
      statement = "UPDATE section SET description = '" + quote (description) + "' WHERE section_id = '" + this.idString + "';";
      result = this.connection.executeUpdate (statement);
    }
    catch(Exception oex)
    {
      this.log (statement);
      this.log (oex.getMessage());
      throw new CourseManagementException("Operation failed ");
    }
    if (result == 0)
      throw new CourseManagementException("Operation failed ");
  }


  // Get this object's Id
  public Id getId ()
    throws CourseManagementException
  {
    // No query runs, so this succeeds even after the section row has been deleted.
    return this.id;
  }


  // Get Section type
  public osid.shared.Type getSectionType() throws CourseManagementException {
    String statement = "";
    try
    {
      // Joins section to section_type through section_type_key and selects four columns in the
      // order tableToTypes expects, with descr as the description.
      statement = "SELECT section_type.domain, section_type.authority, section_type.keyword, section_type.descr FROM section, section_type WHERE section.section_id = '" +
        this.idString + "' " +
        "AND section.section_type_key = section_type.section_type_key;";
      ResultTable table = this.connection.executeQuery (statement);
      Vector v = this.tableToTypes (table);
      // When no row matches, elementAt(0) throws ArrayIndexOutOfBoundsException, which the catch
      // below turns into "Operation failed"; any extra rows are ignored.
      return (osid.shared.Type)(v.elementAt(0));
    }
    catch(Exception oex)
    {
      this.log (statement);
      this.log (oex.getMessage());
      throw new CourseManagementException ("Operation failed ");
    }
  }


  // Get the parent course offering
  public osid.coursemanagement.CourseOffering getCourseOffering () throws CourseManagementException {
    String statement = "";
    try
    {
      // offering_id holds the parent offering's id string, which is converted back into an Id
      // below.
      statement = "SELECT offering_id FROM section WHERE section_id = '" +
        this.idString + "';";
      ResultTable table = this.connection.executeQuery (statement);
      RowIterator rowIterator = table.getRows();
      if (rowIterator.hasNext() == true)
      {
        ObjectIterator objectIterator = rowIterator.next().getColumns();
        if (objectIterator.hasNext() == true)
        {
          Object o = objectIterator.next();
          if (o instanceof String)
          {
            String idString = (String)o;
            Id id = this.sharedManager.getId (idString);
            // A new CourseOffering is built on every call and shares this section's connection,
            // log and shared manager.
            return new CourseOffering (id, idString, this.connection, this.log, this.sharedManager);
          }
        }
      }
    }
    catch(Exception oex)
    {
      this.log (statement);
      this.log (oex.getMessage());
    }
    // Reached when the section row is missing, offering_id is not a String, or a lookup or
    // constructor threw.
    throw new CourseManagementException("Operation failed ");
  }


  // Register an asset
  public void addAsset(Id assetId) throws CourseManagementException {
    if (assetId == null)
      throw new CourseManagementException ("Null argument ");

    boolean alreadyAdded = false;
    String statement = "";
    try
    {
      // Checks first for an existing link, so adding the same asset twice gives "Object already
      // added" rather than a second row.
      statement = "SELECT asset_id FROM asset_section WHERE " +
        "asset_id = '" + quote (assetId.getIdString()) + "' AND " +
        "section_id = '" + this.idString + "';";
      ResultTable table = this.connection.executeQuery (statement);
      RowIterator rowIterator = table.getRows();
      if (rowIterator.hasNext() == true)
        alreadyAdded = true;
    }
    catch(Exception oex)
    {
      this.log (statement);
      this.log (oex.getMessage());
      throw new CourseManagementException("Operation failed ");
    }
    // A duplicate is reported after the query's try block, so the failure and duplicate cases
    // throw different messages.
    if (alreadyAdded)
    {
      this.log (statement);
      throw new CourseManagementException("Object already added ");
    }

    int result = -1;
    try
    {
      // The insert runs only after the duplicate check has found no existing link.
      statement = "INSERT INTO asset_section (asset_id, section_id) VALUES ('" +
        quote (assetId.getIdString()) + "', '" + this.idString + "');";
      result = this.connection.executeUpdate (statement);
    }
    catch(Exception oex)
    {
      this.log (statement);
      this.log (oex.getMessage());
      throw new CourseManagementException("Operation failed ");
    }
    // Zero inserted rows is treated as failure and the statement is logged for diagnosis.
    if (result == 0)
    {
      this.log (statement);
      throw new CourseManagementException("Operation failed ");
    }
  }


  // Unregister an asset
  public void removeAsset(Id assetId) throws CourseManagementException {
    if (assetId == null)
      throw new CourseManagementException ("Null argument ");

    String statement = "";
    int result = -1;
    try
    {
      statement = "DELETE FROM asset_section WHERE " +
      "asset_id = '" + quote (assetId.getIdString()) + "' AND " +
      "section_id = '" + this.idString + "';";
			result = this.connection.executeUpdate (statement);
    }
    catch(Exception oex)
    {
      this.log (statement);
      this.log (oex.getMessage());
      throw new CourseManagementException("Operation failed ");
    }
    // Zero deleted rows means this asset was not linked to this section, so removing the same
    // asset twice fails on the second call.
    if (result == 0)
    {
      this.log (statement);
      throw new CourseManagementException("Operation failed ");
    }
  }


  // Get a list of currently associated assets
  public osid.shared.IdIterator getAssets() throws CourseManagementException {
    // Gathers every linked asset id into a Vector; a section with no assets yields an empty
    // IdIterator, not an exception.
    Vector result = new Vector();
    String statement = "";
    try
    {
      statement = "SELECT asset_id FROM asset_section WHERE " +
        "section_id = '" + this.idString + "';";
      ResultTable table = this.connection.executeQuery (statement);
      RowIterator rowIterator = table.getRows();

      // Stuff each row into a Vector
      while (rowIterator.hasNext() == true)
      {
        ObjectIterator objectIterator = rowIterator.next().getColumns();
        if (objectIterator.hasNext() == true)
        {
          Object o = objectIterator.next();
          // Rows whose first column is not a String are skipped, not counted as errors.
          if (o instanceof String)
          {
            String idString = (String)o;
						Id id = this.sharedManager.getId (idString);
            result.addElement (id);
          }
        }
      }
    }
    catch(Exception oex)
    {
      this.log (statement);
      this.log (oex.getMessage());
      throw new CourseManagementException("Operation failed ");
    }

    // Now pass it back as an Id iterator
    return new IdIterator (result);
  }


  // Get schedule items
  public ScheduleItemIterator getSchedule() throws CourseManagementException {
    throw new CourseManagementException ("Unimplemented method ");
  }


  // Update schedule (array of schedule items)
  public void updateSchedule (ScheduleItem[] scheduleItems) throws CourseManagementException {
    throw new CourseManagementException ("Unimplemented method ");
  }


  // Get location
  public java.io.Serializable getLocation () throws CourseManagementException {
    String statement = "";
    try
    {
      // The location is stored as text, so it comes back only when the column holds a String.
      statement = "SELECT location FROM section WHERE section_id = '" +
        this.idString + "';";
      ResultTable table = this.connection.executeQuery (statement);
      RowIterator rowIterator = table.getRows();
      if (rowIterator.hasNext() == true)
      {
        ObjectIterator objectIterator = rowIterator.next().getColumns();
        if (objectIterator.hasNext() == true)
        {
          Object o = objectIterator.next();
          if (o instanceof String)
            return (String)o;
        }
      }
    }
    catch(Exception oex)
    {
      this.log (statement);
      this.log (oex.getMessage());
    }
    // Logged on every failure path, so an exception logs the statement twice: once in the catch
    // and once here.
    this.log (statement);
    throw new CourseManagementException("Operation failed ");
  }


  // Set location
  public void updateLocation (java.io.Serializable location) throws CourseManagementException {
    if (location == null)
      throw new CourseManagementException ("Null argument ");

    int result = -1;
    String statement = "";
    try
    {
      // Only toString() of the Serializable is stored, so getLocation returns a String: an Integer
      // 42 written here reads back as "42".
      statement = "UPDATE section SET location = '" + quote (location.toString()) + "' WHERE section_id = '" + this.idString + "';";
      result = this.connection.executeUpdate (statement);
    }
    catch(Exception oex)
    {
      this.log (statement);
      this.log (oex.getMessage());
      throw new CourseManagementException("Operation failed ");
    }
    if (result == 0)
      throw new CourseManagementException("Operation failed ");
  }


  // Register a student
  public void addStudent (osid.shared.Id studentId, osid.shared.Type enrollmentStatusType) throws CourseManagementException {
    if (studentId == null || enrollmentStatusType == null)
      throw new CourseManagementException ("Null argument ");

    // Attempt to get the referenced object in order to verify its existence
    try
    {
      // The returned agent is discarded; the call only checks that the id is known, and any
      // exception from it becomes "Unknown Id".
      sharedManager.getAgent (studentId);
    }
    catch (Exception oex)
    {
      this.log (oex.getMessage());
      throw new CourseManagementException ("Unknown Id ");
    }

    boolean alreadyAdded = false;
    String statement = "";
    try
    {
      // Duplicate check against the roster; an already enrolled student gets "Object already
      // added" and no status change.
      statement = "SELECT agent_id FROM section_roster WHERE " +
        "section_id = '" + this.idString + "' AND " +
				"agent_id = '" + quote (studentId.getIdString()) + "';";
      ResultTable table = this.connection.executeQuery (statement);
      RowIterator rowIterator = table.getRows();
      if (rowIterator.hasNext() == true)
        alreadyAdded = true;
    }
    catch(Exception oex)
    {
      this.log (statement);
      this.log (oex.getMessage());
      throw new CourseManagementException("Operation failed ");
    }
    if (alreadyAdded)
    {
      this.log (statement);
      throw new CourseManagementException("Object already added ");
    }

		// Look up the enrollment status type key
		boolean found = false;
		// Placeholder only; found guards it, so the 0 never reaches the insert unless the lookup
		// really returned it.
		Integer enrollmentStatusTypeKey = new Integer (0);
		try
		{
			// The type is matched on domain, authority and keyword; its description is not
			// compared.
			statement =	"SELECT enrollment_Status_type_key FROM enrollment_status_type WHERE " +
				" domain = '" + quote (enrollmentStatusType.getDomain()) + "'" +
				" AND authority = '" + quote (enrollmentStatusType.getAuthority()) + "'" +
				" AND keyword = '" + quote (enrollmentStatusType.getKeyword()) + "';";
			ResultTable table = this.connection.executeQuery (statement);
			RowIterator rowIterator = table.getRows();
			if (rowIterator.hasNext() == true)
			{
				ObjectIterator objectIterator = rowIterator.next().getColumns();
				if (objectIterator.hasNext() == true)
				{
					Object o = objectIterator.next();
					// The key must arrive as an Integer; another numeric class from the driver,
					// such as Long, leaves found false and ends in "Unknown Type".
					if (o instanceof Integer)
					{
						enrollmentStatusTypeKey = (Integer)o;
						found = true;
					}
				}
			}
		}
		catch(Exception oex)
		{
  		this.log (statement);
    	this.log (oex.getMessage());
    	throw new CourseManagementException("Operation failed ");
		}
		if (!found)
    	throw new CourseManagementException("Unknown Type ");

    int result = -1;
    try
    {
      // The key is appended without quotes as a number, so an Integer 3 becomes the literal 3 in
      // the VALUES list.
      statement = "INSERT INTO section_roster (section_id, agent_id, enrollment_status_type_key) VALUES ('" +
        this.idString + "', '" + quote (studentId.getIdString()) + "', " + enrollmentStatusTypeKey + ");";
      result = this.connection.executeUpdate (statement);
    }
    catch(Exception oex)
    {
      this.log (statement);
      this.log (oex.getMessage());
      throw new CourseManagementException("Operation failed ");
    }
    if (result == 0)
    {
      this.log (statement);
      throw new CourseManagementException("Operation failed ");
    }
  }


  // Change a student's enrollment status
  public void changeStudent (osid.shared.Id studentId, osid.shared.Type enrollmentStatusType) throws CourseManagementException {
    if (studentId == null || enrollmentStatusType == null)
      throw new CourseManagementException ("Null argument ");

		// Look up the enrollment status type key
		String statement = "";
		boolean found = false;
		// Unlike addStudent, no agent lookup is done; an unknown student is detected only by the
		// update touching no row.
		Integer enrollmentStatusTypeKey = new Integer (0);
		try
		{
			statement = "SELECT enrollment_status_type_key FROM enrollment_status_type WHERE " +
				" domain = '" + quote (enrollmentStatusType.getDomain()) + "'" +
				" AND authority = '" + quote (enrollmentStatusType.getAuthority()) + "'" +
				" AND keyword = '" + quote (enrollmentStatusType.getKeyword()) + "';";
			ResultTable table = this.connection.executeQuery (statement);
			RowIterator rowIterator = table.getRows();
			if (rowIterator.hasNext() == true)
			{
				ObjectIterator objectIterator = rowIterator.next().getColumns();
				if (objectIterator.hasNext() == true)
				{
					Object o = objectIterator.next();
					if (o instanceof Integer)
					{
						enrollmentStatusTypeKey = (Integer)o;
						found = true;
					}
				}
			}
		}
		catch(Exception oex)
		{
  		this.log (statement);
    	this.log (oex.getMessage());
    	throw new CourseManagementException("Operation failed ");
		}
		// An unmatched type is logged and reported as "Unknown Type" before any roster row is
		// touched.
		if (!found)
		{
  		this.log (statement);
      throw new CourseManagementException("Unknown Type ");
		}

    int result = -1;
    try
    {
      statement = "UPDATE section_roster SET enrollment_status_type_key = " +
											enrollmentStatusTypeKey + " WHERE section_id = '" + this.idString + "'" +
											" AND agent_id = '" + quote (studentId.getIdString()) + "';";
      result = this.connection.executeUpdate (statement);
    }
    catch (Exception oex)
    {
    	this.log (statement);
    	this.log (oex.getMessage());
      throw new CourseManagementException("Operation failed ");
    }
    // Zero updated rows means this student has no roster row in this section, reported as "Unknown
    // Id".
    if (result == 0)
      throw new CourseManagementException ("Unknown Id ");
  }


  // Drop a student
  public void removeStudent(osid.shared.Id studentId) throws CourseManagementException {
    if (studentId == null)
      throw new CourseManagementException ("Null argument ");

    String statement = "";
    int result = -1;
    try
    {
      statement = "DELETE FROM section_roster WHERE " +
      "section_id = '" + this.idString + "' AND " +
      "agent_id = '" + quote (studentId.getIdString()) + "';";
      result = this.connection.executeUpdate (statement);
    }
    catch(Exception oex)
    {
      this.log (statement);
      this.log (oex.getMessage());
      throw new CourseManagementException("Operation failed ");
    }
    // Zero deleted rows means the student was not enrolled here, so dropping twice gives "Unknown
    // Id" on the second call.
    if (result == 0)
    {
      this.log (statement);
      throw new CourseManagementException("Unknown Id ");
    }
  }


  // Get the roster
  public osid.coursemanagement.EnrollmentRecordIterator getRoster () throws CourseManagementException {
    Vector result = new Vector();
    String statement = "";
    try
    {
			// Joins each roster row to its enrollment status type, giving agent id, domain,
			// authority and keyword per student.
			statement = "SELECT section_roster.agent_id, enrollment_status_type.domain, enrollment_status_type.authority, " +
				"enrollment_status_type.keyword " +
				"FROM section_roster, enrollment_status_type " +
				"WHERE section_roster.section_id = '" +
				this.idString + "' " +
				"AND section_roster.enrollment_status_type_key = " +
				"enrollment_status_type.enrollment_status_type_key;";
      ResultTable table = this.connection.executeQuery (statement);
      RowIterator rowIterator = table.getRows();

      // Stuff each row into a Vector
      while (rowIterator.hasNext() == true)
      {
        ObjectIterator objectIterator = rowIterator.next().getColumns();
        int position = 0;
        Id agentId = null;
        String domain = null;
        String authority = null;
        String keyword = null;
        while (objectIterator.hasNext() == true)
        {
          Object o = objectIterator.next();
          if (o instanceof String)
          {
						// Position 0 is turned into an Id through the shared manager; the next
						// three string columns fill the type fields.
						if (position == 0)
            {
              String idString = (String)o;
						  agentId = this.sharedManager.getId (idString);
            }
						else if (position == 1)
							domain = (String)o;
						else if (position == 2)
							authority  = (String)o;
						else if (position == 3)
							keyword  = (String)o;
            position++;
          }
        }
        // The query does not select a description, so each record's Type gets "" for it; agentId
        // stays null if the first column was not a String.
        result.addElement (new EnrollmentRecord (agentId, new Type (domain, authority, keyword, "")));
      }
    }
    catch(Exception ex)
    {
      this.log (statement);
      this.log (ex.getMessage());
      throw new CourseManagementException("Operation failed ");
    }

    // Now pass it back as an object iterator
    return new EnrollmentRecordIterator (result);
  }


  // Get the roster by enrollment status type
  public osid.coursemanagement.EnrollmentRecordIterator getRosterByType (osid.shared.Type enrollmentStatusType) throws CourseManagementException {
    if (enrollmentStatusType == null)
      throw new CourseManagementException ("Null argument ");

    Vector result = new Vector();
    String statement = "";
    try
    {
			// Same join as getRoster, filtered by the given type's domain, authority and keyword;
			// an unknown type yields an empty iterator, not an exception.
			statement = "SELECT section_roster.agent_id, enrollment_status_type.domain, enrollment_status_type.authority, " +
				"enrollment_status_type.keyword " +
				"FROM section_roster, enrollment_status_type " +
				"WHERE section_roster.section_id = '" + this.idString + "' AND section_roster.enrollment_status_type_key = " +
				"enrollment_status_type.enrollment_status_type_key " +
				"AND enrollment_status_type.domain = '" +
				quote (enrollmentStatusType.getDomain()) + "' " +
				"AND enrollment_status_type.authority = '" +
				quote (enrollmentStatusType.getAuthority()) + "' " +
				"AND enrollment_status_type.keyword = '" +
				quote (enrollmentStatusType.getKeyword()) + "';";
      ResultTable table = this.connection.executeQuery (statement);
      RowIterator rowIterator = table.getRows();

      // Stuff each row into a Vector
      while (rowIterator.hasNext() == true)
      {
        ObjectIterator objectIterator = rowIterator.next().getColumns();
        int position = 0;
        Id agentId = null;
        String domain = null;
        String authority = null;
        String keyword = null;
        while (objectIterator.hasNext() == true)
        {
          Object o = objectIterator.next();
          if (o instanceof String)
          {
						if (position == 0)
            {
              String idString = (String)o;
						  agentId = this.sharedManager.getId (idString);
            }
						else if (position == 1)
							domain = (String)o;
						else if (position == 2)
							authority  = (String)o;
						else if (position == 3)
							keyword  = (String)o;
            position++;
          }
        }
        // Records are built as in getRoster, so the description is "" even though the caller's
        // Type may carry one.
        result.addElement (new EnrollmentRecord (agentId, new Type (domain, authority, keyword, "")));
      }
    }
    catch(Exception ex)
    {
      this.log (statement);
      this.log (ex.getMessage());
      throw new CourseManagementException("Operation failed ");
    }

    // Now pass it back as an object iterator
    return new EnrollmentRecordIterator (result);
  }


	// Get section status
  public osid.shared.Type getStatus () throws CourseManagementException {
    String statement = "";
    try
    {
      // Joins section to section_status_type and selects columns in tableToTypes' order; the
      // caller's section must have a matching status key.
      statement = "SELECT section_status_type.domain, section_status_type.authority, section_status_type.keyword, section_status_type.descr FROM section, section_status_type WHERE section.section_id = '" +
        this.idString + "' " +
        "AND section.section_status_type_key = section_status_type.section_status_type_key;";
      ResultTable table = this.connection.executeQuery (statement);
      Vector v = this.tableToTypes (table);
      // No matching row leaves the Vector empty, and elementAt(0) then throws, which is reported
      // as "Operation failed".
      return (osid.shared.Type)(v.elementAt(0));
    }
    catch(Exception oex)
    {
      this.log (statement);
      this.log (oex.getMessage());
      throw new CourseManagementException ("Operation failed ");
    }
  }


	// Update status
  public void updateStatus (osid.shared.Type statusType) throws CourseManagementException {

    if (statusType == null)
      throw new CourseManagementException ("Null argument ");

		// Now get the status key
		String statement = "";
		boolean found = false;
		Integer statusTypeKey = new Integer (0);
		try
		{
			// The status Type is resolved to its integer key first, since the section row stores
			// only that key.
			statement = "SELECT section_status_type_key FROM section_status_type WHERE " +
				" domain = '" + quote (statusType.getDomain()) + "'" +
				" AND authority = '" + quote (statusType.getAuthority()) + "'" +
				" AND keyword = '" + quote (statusType.getKeyword()) + "';";
			ResultTable table = this.connection.executeQuery (statement);
			RowIterator rowIterator = table.getRows();
			if (rowIterator.hasNext() == true)
			{
				ObjectIterator objectIterator = rowIterator.next().getColumns();
				if (objectIterator.hasNext() == true)
				{
					Object o = objectIterator.next();
					if (o instanceof Integer)
					{
						statusTypeKey = (Integer)o;
						found = true;
					}
				}
			}
		}
		catch(Exception oex)
		{
  		this.log (statement);
    	this.log (oex.getMessage());
    	throw new CourseManagementException("Operation failed ");
		}
		// An unknown status type is logged and rejected before the section row is changed.
		if (!found)
		{
  		this.log (statement);
    	throw new CourseManagementException("Unknown Type ");
		}

    int result = -1;
    try
    {
      // The Integer key is appended as a bare number, so a key of 2 yields section_status_type_key
      // = 2.
      statement = "UPDATE section SET section_status_type_key = " + statusTypeKey +
                 " WHERE section_id = '" + this.idString + "';";
      result = this.connection.executeUpdate (statement);
    }
    catch(Exception oex)
    {
      this.log (statement);
      this.log (oex.getMessage());
      throw new CourseManagementException("Operation failed ");
    }
    // Zero affected rows means the section row no longer exists under this id.
    if (result == 0)
    {
			this.log (statement);
      throw new CourseManagementException("Operation failed ");
		}
  }
}
