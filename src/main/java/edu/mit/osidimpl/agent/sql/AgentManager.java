/*
 * Stores agents as rows of a JDBC table named person and serves them through the OSID agent
 * interface. initialize must run first: it reads the configuration, optionally loads an Id manager
 * and an authorization manager, loads the JDBC driver and opens the single connection every later
 * query shares. createAgent inserts one row and reads it back through getAgent, while getAgent,
 * getAgents and getAgentsBySearch select the same fourteen columns in the same order. Each
 * selected row goes to makePropertiesFromDB, which turns it into a property map keyed by instance
 * ids. Every statement is released through close in a finally block.
 */
package edu.mit.osidimpl.agent.sql;

import edu.mit.osidimpl.agent.shared.AgentProperty;
import edu.mit.osidimpl.manager.OsidLogger;
import edu.mit.osidutil.contrivance.CQLQuery;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;

import org.elsatra.registry.PropertyElement;
import org.osid.OsidContext;
import org.osid.OsidException;
import org.osid.OsidLoader;
import org.osid.agent.AgentException;
import org.osid.agent.AgentIterator;
import org.osid.authorization.AuthorizationException;
import org.osid.authorization.AuthorizationManager;
import org.osid.id.IdManager;
import org.osid.shared.Id;
import org.osid.shared.SharedException;
import org.osid.shared.Type;

/**
 * Relies on the inherited getConfiguration and getLogger, and passes itself as the first argument
 * of every Agent it builds.
 */
public class AgentManager extends edu.mit.osidimpl.agent.shared.AgentManager 
		implements org.osid.agent.AgentManager {

    /**
     * Assigned in initialize, and every method logs through it, so initialize must run before any
     * other method.
     */
    OsidLogger logger;
    
    /**
     * Stays null unless id_impl is configured, and createAgent refuses to run without it.
     */
    private IdManager idManager;
    /**
     * Stays null unless authorization_impl is configured, and then getAgents and getAgentsBySearch
     * skip their authorization check.
     */
    private AuthorizationManager authzManager;
    /**
     * The one connection opened in initialize, shared by every statement this class prepares.
     */
    private Connection db;

    /**
     * Built by the field initializer during construction, before initialize runs, and handed to
     * CQLQuery.toSQL as its property-to-column map.
     */
    private AbstractMap sqlMap = getSQLColumnMappings();

    String id_prefix = null;
    /**
     * The authority fields are copied into the Id properties of every agent by
     * makePropertiesFromDB, and they stay null when their key is not configured.
     */
    String authority = null;
    String authority_name = null;
    String authority_label = null;
    String authority_contact = null;
    String authority_url = null;
    /**
     * Copied into each agent's mailstop-distribution address property.
     */
    String mailstop_dist = null;
    String principal_domain = null;

    // property names
    private String authorization_impl = null;
    private String id_impl = null;
    private String database_driver = null;
    private String database_connection = null;
    private String database_user = null;
    private String database_passwd = "";


    /**
     * Each key is read in a fixed order, and the database steps come last. A failure to load a
     * manager, the driver or the connection is logged with its cause and rethrown as a plain
     * OsidException.
     */
    protected void initialize() 
	throws OsidException {

	// get a logger for this method
	logger = getLogger();

	// log entry into init
	logger.logDebug("initializing " + this.getClass().getName());

	// get some config info
	String property = getConfiguration("id_prefix");
	// Every configuration key is optional, and a missing key leaves its field at the initial
	// value.
	if (property != null) {
	    id_prefix = property;
	    logger.logTrace("id_prefix=" + id_prefix);
	}

        // get with our db
        property = getConfiguration("database_driver");
        if (property != null) {
            database_driver = property;
            logger.logTrace("password_file=" + database_driver);
        }

        property = getConfiguration("database_connection");
        if (property != null) {
            database_connection = property;
            logger.logTrace("password_file=" + database_connection);
        }

        property = getConfiguration("database_user");
        if (property != null) {
            database_user = property;
            logger.logTrace("password_file=" + database_user);
        }

        property = getConfiguration("database_passwd");
        if (property != null) {
            database_passwd = property;
            // Only a mask is logged, so the password never reaches the log.
            logger.logTrace("password_file=****");
        }

        // load our required managers
        property = getConfiguration("id_impl");
        if (property != null) {
            id_impl = property;
            logger.logTrace("id_impl=" + property);

            try {
                // The full configuration is passed through, so the loaded manager sees the same
                // properties as this one.
                idManager = (IdManager)OsidLoader.getManager("org.osid.id.IdManager", id_impl, 
                                                             new OsidContext(), getConfiguration());
            } catch (OsidException oe) {
                logger.logError("unable to load Id manager " + property, oe);
                // The cause is logged here and not chained, so callers see only the generic
                // message.
                throw new OsidException("Operation failed ");
            }
        }

        property = getConfiguration("authorization_impl");
        if (property != null) {
            authorization_impl = property;
            logger.logTrace("authorization_impl=" + property);

            try {
                authzManager = (AuthorizationManager)OsidLoader.getManager("org.osid.authorization.AuthorizationManager", 
                                                                           authorization_impl, new OsidContext(), 
                                                                           getConfiguration());
            } catch (OsidException oe) {
                logger.logError("unable to load AuthZ manager " + property, oe);
                throw new OsidException("Operation failed ");
            }
        }

	// get the authority information
	property = getConfiguration("authority");
	if (property != null) {
	    authority = property;
	    logger.logTrace("authority=" + authority);
	}

        property = getConfiguration("authority_name");
	if (property != null) {
	    authority_name = property;
            logger.logTrace("authority_name=" + authority_name);
	}

        property = getConfiguration("authority_label");
	if (property != null) {
	    authority_label = property;
            logger.logTrace("authority_label=" + authority_label);
	}

        property = getConfiguration("authority_contact");
	if (property != null) {
	    authority_contact = property;
            logger.logTrace("authority_contact=" + authority_contact);
	}

        property = getConfiguration("authority_url");
	if (property != null) {
	    authority_url = property;
            logger.logTrace("authority_url=" + authority_url);
	}

	property = getConfiguration("principal_domain");
	if (property != null) {
	    principal_domain = property;
            logger.logTrace("principal_domain=" + principal_domain);
	}

        // get some configuration properties
        property = getConfiguration("mailstop_dist");
        if (property != null) {
            mailstop_dist = property;
            logger.logTrace("mailstop_dist" + mailstop_dist);
        }

        // get our db ready to roll
        try {
            // Loading the driver class registers it with DriverManager, which getConnection needs
            // for the connection URL.
            Class.forName(database_driver);
        } catch (ClassNotFoundException cnfe) {
            logger.logError("unable to jdbc driver " + database_driver, cnfe);
            throw new OsidException("Operation failed ");
        }

        try {
            // This connection is reused for every later call and is not reopened if it drops.
            db = DriverManager.getConnection(database_connection, database_user, database_passwd);
        } catch (SQLException se) {
            logger.logError("unable to connect to database " + database_connection + "(" + 
                            database_user + ")", se);
            throw new OsidException("Operation failed ");
        }
    }


    /**
     * Builds a fourteen-value row from instance-0 properties and inserts it with a plain INSERT
     * that has no column list. The values must therefore follow the table's column order, which is
     * also the SELECT order used by getAgent. agentType is not read.
     */
    public org.osid.agent.Agent createAgent(String displayName, Type agentType, 
                                            org.osid.shared.Properties properties)
        throws AgentException {

        // parameter checking
	if (properties == null) {
	    // Only properties is checked, and a null displayName is stored as the principal value.
	    logger.logError("no properties supplied");
	    throw new AgentException("Null argument");
	}

        // make sure we have an Id manager
        if (idManager == null) {
            logger.logError("no id manager available");
            throw new AgentException("Operation failed ");
        }

        logger.logDebug("createAgent(" + displayName + ")");

        // the new row: each column holds the instance-0 property that makePropertiesFromDB fills
        // from it; dept is an employee's appointment's, or a student's course's
        PropertyElement[] columns = {null, null, AgentProperty.AGENT_NAMEFULL_PROPERTY,
            AgentProperty.AGENT_NAMEFAMILY_PROPERTY, AgentProperty.AGENT_NAMEMIDDLE_PROPERTY,
            AgentProperty.AGENT_NAMEGIVEN_PROPERTY, AgentProperty.AGENT_ADDRESSMAILSTOP_PROPERTY,
            AgentProperty.AGENT_CONTACTADDRESS_PROPERTY, AgentProperty.AGENT_EMPLOYEEAPPTDEPTNAME_PROPERTY,
            AgentProperty.AGENT_EMPLOYEEAPPTDEPTCODE_PROPERTY, AgentProperty.AGENT_STUDENTCOURSENAME_PROPERTY,
            AgentProperty.AGENT_STUDENTYEAR_PROPERTY, AgentProperty.AGENT_EMPLOYEEPREFERREDTITLE_PROPERTY};
        // The fourteen slots match the fourteen placeholders. Slots 0 (type) and 1 (mitid) are
        // computed below, slots 2 to 12 come from columns, and slot 13 (principal) takes
        // displayName.
        String[] row = new String[14];
        PreparedStatement st = null;
        String sql = "INSERT INTO person VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

        try {
            // Starts at 2 because the first two entries of columns are null. A missing property
            // leaves its slot null.
            for (int i = 2; i < columns.length; i++) {
                row[i] = (String)properties.getProperty(columns[i].makeInstanceId(0));
            }
            // an employee has a title or an appointment, a student a year or a course
            if (row[12] != null || row[8] != null || row[9] != null) {
                row[0] = "employee";
            } else if (row[11] != null || row[10] != null) {
                row[0] = "student";
                // For a student the dept slot is overwritten with the course's department name,
                // because makePropertiesFromDB reads the same dept column as that property for
                // students.
                row[8] = (String)properties.getProperty(AgentProperty.AGENT_STUDENTCOURSEDEPTNAME_PROPERTY.makeInstanceId(0));
            }
            // The new mitid comes from the Id manager. Its OsidException is caught below as
            // "unable to make a new id".
            row[1] = idManager.createId().getIdString();
            // The display name goes into the principal column, which getAgent reads back as the
            // agent's display name.
            row[13] = displayName;

            st = db.prepareStatement(sql);
            for (int i = 0; i < row.length; i++) {
                // JDBC placeholders are 1-based, so slot i binds to placeholder i + 1.
                st.setString(i + 1, row[i]);
            }
            st.executeUpdate();
        } catch (SQLException se) {
            logger.logNotice("error in sql (" + sql + ")", se);
            throw new AgentException("Operation failed ");
        } catch (OsidException oe) {
            logger.logError("unable to make a new id", oe);
            throw new AgentException("Operation failed ");
        } finally {
            close(null, st);
        }

        logger.logInfo("created agent " + displayName);

        // Reads the row back, so the returned agent carries the same properties as any later
        // getAgent on the same Id.
        return getAgent(new edu.mit.osidimpl.shared.Id(row[1]));
    }

 
    public void deleteAgent(Id id) 
        throws AgentException {

        // parameter checking
	if (id == null) {
	    logger.logNotice("deleteAgent(null)");
	    throw new AgentException("Null argument");
	}

        PreparedStatement st = null;
        // Rows are matched on the mitid column, the same key createAgent fills from the Id
        // manager.
        String sql = "DELETE FROM person WHERE mitid = ?";

        try {
            st = db.prepareStatement(sql);
            st.setString(1, id.getIdString());
            // executeUpdate returns the number of deleted rows, so 0 means no row had this mitid.
            if (st.executeUpdate() == 0) {
                logger.logNotice("deleteAgent(" + id.getIdString() + ") unknown");
                throw new AgentException("Unknown Id ");
            }
        } catch (SharedException se) {
            logger.logError("unable to get id string", se);
            throw new AgentException("Operation failed ");
        } catch (SQLException se) {
            logger.logNotice("error in sql (" + sql + ")", se);
            throw new AgentException("Operation failed ");
        } finally {
            // Runs on success and on every failure path, so the statement is always released.
            close(null, st);
        }
    }


    public org.osid.agent.Agent getAgent(Id id) 
        throws AgentException {

        // parameter checking
	if (id == null) {
	    logger.logNotice("getAgent(null)");
	    throw new AgentException("Null argument");
	}

        // get the id string
        String idstr;

        try {
            // The string form is needed both for the query and for logging. A failure to produce
            // it is reported as Operation failed.
            idstr = id.getIdString();
        } catch (SharedException se) {
            logger.logError("unable to get id string", se);
            throw new AgentException("Operation failed ");
        }

        logger.logDebug("getAgent(" + idstr + ")");

        Agent agent = null;
        PreparedStatement st = null;
        ResultSet rs = null;
        // the column list and order of getAgents, read by makePropertiesFromDB
        String sql = 
            "SELECT type, mitid, fullname, lastname, middlename, firstname, office, phone, " +
            "dept, deptcode, course, year, title, principal FROM person WHERE mitid = ?";

        try {
            st = db.prepareStatement(sql);
            st.setString(1, idstr);
            rs = st.executeQuery();

            // Only the first matching row is read, and no row means the Id is unknown.
            if (rs.next() == false) {
                logger.logNotice("getAgent(" + idstr + ") unknown");
                throw new AgentException("Unknown Id ");
            }
            // The Id is rebuilt from column 2 and the display name taken from column 14
            // (principal), the reverse of how createAgent stored them.
            agent = new Agent(this, new edu.mit.osidimpl.shared.Id(rs.getString(2)), rs.getString(14), makePropertiesFromDB(rs));
        } catch (SQLException se) {
            logger.logNotice("error in sql (" + sql + ")", se);
            throw new AgentException("Operation failed ");
        } finally {
            // Closes the result set before the statement, whether the lookup succeeded or threw.
            close(rs, st);
        }

        return agent;
    }


    public AgentIterator getAgents() 
        throws AgentException {

        // our return vector
        Vector v = new Vector();

        // log the method
        logger.logDebug("getAgents()");

	// make sure we are authorized for this method
	if (authzManager != null) {
            try {
                // The check passes three null arguments. A false answer and an
                // AuthorizationException both end as Permission denied.
                if (authzManager.isAuthorized(null, null, null) == false) {
                    logger.logError("getAgents not authorized");
                    throw new AgentException("Permission denied");
                }
            } catch (AuthorizationException ae) {
                logger.logError("authZ failure", ae);
                throw new AgentException("Permission denied");
            }
	}

        // get the sql
        Statement st = null;
        ResultSet rs = null;
        // No WHERE clause, so every row of person is turned into an Agent and held in memory
        // before the iterator is returned.
        String sql = 
            "SELECT type, mitid, fullname, lastname, middlename, firstname, office, phone, " +
            "dept, deptcode, course, year, title, principal FROM person";

        try {
            st = db.createStatement();
            rs = st.executeQuery(sql);

            while (rs.next()) {
                // make a properties object
                org.osid.shared.Properties p = makePropertiesFromDB(rs);
                                                                    
                // make our agent
                Agent agent = new Agent(this, new edu.mit.osidimpl.shared.Id(rs.getString(2)), rs.getString(14), p);

                // and drop it into the return vector
                v.add(agent);
            }
        } catch (SQLException se) {
            logger.logNotice("error in sql (" + sql + ")", se);
            throw new AgentException("Operation failed ");
        } finally {
            close(rs, st);
        }

        // get our iterator
        edu.mit.osidimpl.agent.shared.AgentIterator ai = new edu.mit.osidimpl.agent.shared.AgentIterator(v);

        // log the return
        logger.logTrace("returning all agents");

        // and return the iterator
        return ai;
    }


    public org.osid.agent.Group createGroup(String displayName, Type groupType, 
                                            String description,
                                            org.osid.shared.Properties properties)
        throws AgentException {
        
        logger.logDebug("createGroup(" + displayName + ")");

        logger.logInfo("created group " + displayName);

        return null;
    }

 
    public void deleteGroup(Id id)
        throws AgentException {

        // parameter check
	if (id == null) {
	    logger.logNotice("deleteGroup(null)");
	    throw new AgentException("Null argument");
	}
    }


    public org.osid.agent.Group getGroup(Id id)
        throws AgentException {

        return null;
    }

    public AgentIterator getGroups()
        throws AgentException {

        logger.logDebug("getGroups()");

        return null;
    }


    public AgentIterator getAgentsBySearch(Serializable searchCriteria, Type agentSearchType)
        throws AgentException {
        
        logger.logDebug("getAgentsBySearch(" + searchCriteria + "," + 
                        logger.typeToString(agentSearchType) + ")");

	// check authorization
	if (authzManager != null) {
            try {
                // Uses the same null-argument check as getAgents, and also maps a refusal to
                // Permission denied.
                if (authzManager.isAuthorized(null, null, null) == false) {
                    logger.logError("getAgentsBySearch not authorized");
                    throw new AgentException("Permission denied");
                }
            } catch (AuthorizationException ae) {
                logger.logError("authorization failure", ae);
                throw new AgentException("Permission denied");
	    }
	}

        // Precondition: searchCriteria is a String holding a CQL query.
        String searchString = (String)searchCriteria;
        Vector ret = new Vector();
        String sql;

        // parse the CQL
        try {
            // Any exception from parsing or translating the CQL is logged with the query text and
            // reported as Operation failed.
            CQLQuery query = new CQLQuery(searchString);
            // toSQL turns the CQL into a WHERE condition with the values quoted in it, so ret
            // stays empty; only the four properties in sqlMap map to columns.
            sql = query.toSQL(sqlMap, null, null);
        } catch (Exception e) {
            logger.logNotice("error parsing CQL (" + searchString + ")", e);
            throw new AgentException("Operation failed ");
        }

        // our return vector
        Vector results = new Vector();

        // get the sql
        PreparedStatement st = null;
        ResultSet rs = null;
        // The translated condition is placed after the same column list getAgent uses, so
        // makePropertiesFromDB can read each row by position.
        sql = 
            "SELECT type, mitid, fullname, lastname, middlename, firstname, office, phone, " +
            "dept, deptcode, course, year, title, principal FROM person WHERE " + sql;

        try {
            st = db.prepareStatement(sql);
            for (int i = 0; i < ret.size(); i++) {
                // JDBC parameters are 1-based, so value i of ret binds to placeholder i + 1.
                st.setObject(i + 1, ret.get(i));
            }
            rs = st.executeQuery();

            while (rs.next()) {
                // make a properties object
                org.osid.shared.Properties p = makePropertiesFromDB(rs);
                                                                    
                // make our agent
                Agent agent = new Agent(this, new edu.mit.osidimpl.shared.Id(rs.getString(2)), rs.getString(14), p);

                // and drop it into the return vector
                results.add(agent);
            }
        } catch (SQLException se) {
            logger.logNotice("error in sql (" + sql + ")", se);
            throw new AgentException("Operation failed ");
        } finally {
            close(rs, st);
        }

        // get our iterator
        return new edu.mit.osidimpl.agent.shared.AgentIterator(results);
    }


    public AgentIterator getGroupsBySearch(Serializable searchCriteria, Type groupSearchType)
        throws AgentException {

        // parameter checking
	if (searchCriteria == null) {
            // Only searchCriteria is checked; groupSearchType may be null.
            throw new AgentException("Null argument");
        }

        logger.logDebug("getGroupsBySearch(" + searchCriteria + "," + 
                        logger.typeToString(groupSearchType) + ")");

	// validate our search string
        try {
            // The parsed query is not kept. Building it serves only to turn malformed CQL into
            // Operation failed.
            CQLQuery query = new CQLQuery((String)searchCriteria);
        } catch (Exception e) {
            logger.logNotice("error parsing CQL " + searchCriteria + "(" + e.toString() + ")");
            throw new AgentException("Operation failed ");
        }

        return null;
    }


    /**
     * The result set is closed before its statement, either may be null. A close failure is only
     * logged, so it cannot replace an exception already thrown or the result about to be returned.
     */
    private void close(ResultSet rs, Statement st) {
        try {
            if (rs != null) rs.close();
            if (st != null) st.close();
        } catch (SQLException se) {
            logger.logError("unable to close statement", se);
        }
    }


    /**
     * Keys are instance-0 property ids, so a CQL query can only map properties of instance 0. Each
     * value is qualified with the person table name.
     */
    private AbstractMap getSQLColumnMappings() {

        // get a Map
        HashMap map = new HashMap();

        // put what we need in it
        map.put(AgentProperty.AGENT_NAMEFULL_PROPERTY.makeInstanceId(0), "person.fullname");
        map.put(AgentProperty.AGENT_NAMEMIDDLE_PROPERTY.makeInstanceId(0), "person.middlename");
        map.put(AgentProperty.AGENT_NAMEFAMILY_PROPERTY.makeInstanceId(0), "person.lastname");
        // The principal column is the one createAgent fills with the display name.
        map.put(AgentProperty.AGENT_PRINCIPALNAME_PROPERTY.makeInstanceId(0), "person.principal");

        return map;
    }


    /**
     * Reads columns by position, in the SELECT order: 1 type, 2 mitid, 3 fullname, 4 lastname, 5
     * middlename, 6 firstname, 7 office, 8 phone, 9 dept, 10 deptcode, 11 course, 12 year, 13
     * title, 14 principal. Reordering the SELECT lists would scramble the properties. Returns null
     * if the Id string cannot be produced.
     */
    private org.osid.shared.Properties makePropertiesFromDB(ResultSet rs) {

        // get a map to return
        HashMap map = new HashMap();

        try {
            // make some intermediate objects
            Id id = new edu.mit.osidimpl.shared.Id(rs.getString(2));

            // get the string form
            String idStr;

            try {
                idStr = id.getIdString();
            } catch (SharedException se) {
                logger.logError("unable to get Id string", se);
                // This null is passed straight into the Agent constructor by every caller.
                return null;
            }

            // the Id parts
            map.put(AgentProperty.OBJECT_IDDOMAIN_PROPERTY.makeInstanceId(0), 
                    AgentProperty.ID_DOMAINOID_VALUE.getQualifiedId());
            map.put(AgentProperty.OBJECT_IDDOMAINLABEL_PROPERTY.makeInstanceId(0), "oid");
            map.put(AgentProperty.OBJECT_ID_PROPERTY.makeInstanceId(0), idStr);
            map.put(AgentProperty.OBJECT_IDAUTHORITY_PROPERTY.makeInstanceId(0), authority);
            map.put(AgentProperty.OBJECT_IDAUTHORITYNAME_PROPERTY.makeInstanceId(0), authority_name);
            map.put(AgentProperty.OBJECT_IDAUTHORITYLABEL_PROPERTY.makeInstanceId(0), authority_label);
            map.put(AgentProperty.OBJECT_IDAUTHORITYCONTACT_PROPERTY.makeInstanceId(0), authority_contact);
            map.put(AgentProperty.OBJECT_IDAUTHORITYURL_PROPERTY.makeInstanceId(0), authority_url);

            // the generic properties
            map.put(AgentProperty.OBJECT_TYPE_PROPERTY.makeInstanceId(0), AgentProperty.OBJECT_TYPEAGENT_VALUE.getQualifiedId());

            // the properties
            map.put(AgentProperty.AGENT_TYPE_PROPERTY.makeInstanceId(0), 
                    AgentProperty.AGENT_TYPEPERSON_VALUE.getQualifiedId());
            // Every row is typed as a person agent, whatever its type column says; that column
            // only decides the employee and student groups below.
            map.put(AgentProperty.AGENT_TYPELABEL_PROPERTY.makeInstanceId(0), "person");

            // the name properties
            map.put(AgentProperty.AGENT_NAMEFULL_PROPERTY.makeInstanceId(0), rs.getString(3));
            map.put(AgentProperty.AGENT_NAMEGIVEN_PROPERTY.makeInstanceId(0), rs.getString(6));
            map.put(AgentProperty.AGENT_NAMEMIDDLE_PROPERTY.makeInstanceId(0), rs.getString(5));
            map.put(AgentProperty.AGENT_NAMEFAMILY_PROPERTY.makeInstanceId(0), rs.getString(4));
            // Example: firstname "jane", middlename null, lastname "doe" gives initials "JD".
            map.put(AgentProperty.AGENT_NAMEINITIALS_PROPERTY.makeInstanceId(0), getInitials(rs.getString(6), rs.getString(5), rs.getString(4)));

            // the principal properties
            map.put(AgentProperty.AGENT_PRINCIPALINDEX_PROPERTY.makeInstanceId(0), "0");
            map.put(AgentProperty.AGENT_PRINCIPALNAME_PROPERTY.makeInstanceId(0), rs.getString(14));
            map.put(AgentProperty.AGENT_PRINCIPALDESCRIPTION_PROPERTY.makeInstanceId(0), "");
            map.put(AgentProperty.AGENT_PRINCIPALISACTIVE_PROPERTY.makeInstanceId(0), "true");
 
            // the address properties
            map.put(AgentProperty.AGENT_ADDRESSINDEX_PROPERTY.makeInstanceId(0), "0");
            map.put(AgentProperty.AGENT_ADDRESSTYPE_PROPERTY.makeInstanceId(0), 
                    AgentProperty.PERSON_ADDRESSTYPECAMPUS_VALUE.getQualifiedId());
            map.put(AgentProperty.AGENT_ADDRESSTYPELABEL_PROPERTY.makeInstanceId(0), "office");
            map.put(AgentProperty.AGENT_ADDRESSADVERTISE_PROPERTY.makeInstanceId(0), "true");
            map.put(AgentProperty.AGENT_ADDRESSMAILSTOPDIST_PROPERTY.makeInstanceId(0), mailstop_dist);
            map.put(AgentProperty.AGENT_ADDRESSMAILSTOPLABEL_PROPERTY.makeInstanceId(0), "office");
            map.put(AgentProperty.AGENT_ADDRESSMAILSTOP_PROPERTY.makeInstanceId(0), rs.getString(7));
            map.put(AgentProperty.AGENT_ADDRESSPLANETNAME_PROPERTY.makeInstanceId(0), "Earth");
            map.put(AgentProperty.AGENT_ADDRESSGALAXYNAME_PROPERTY.makeInstanceId(0), "Milky Way");

            // the contact properties
            map.put(AgentProperty.AGENT_CONTACTINDEX_PROPERTY.makeInstanceId(0), "0");
            map.put(AgentProperty.AGENT_CONTACTTYPE_PROPERTY.makeInstanceId(0), 
                    AgentProperty.PERSON_CONTACTTYPEPHONE_VALUE.getQualifiedId());
            map.put(AgentProperty.AGENT_CONTACTTYPELABEL_PROPERTY.makeInstanceId(0), "phone");
            map.put(AgentProperty.AGENT_CONTACTLOCATION_PROPERTY.makeInstanceId(0), 
                    AgentProperty.PERSON_CONTACTLOCATIONWORK_VALUE.getQualifiedId());
            map.put(AgentProperty.AGENT_CONTACTLOCATIONLABEL_PROPERTY.makeInstanceId(0), "work");
            map.put(AgentProperty.AGENT_CONTACTADVERTISE_PROPERTY.makeInstanceId(0), "true");
            map.put(AgentProperty.AGENT_CONTACTADDRESS_PROPERTY.makeInstanceId(0), rs.getString(8));

            // Instance 1 repeats every entry of instance 0 under index "1".
            map.put(AgentProperty.AGENT_CONTACTINDEX_PROPERTY.makeInstanceId(1), "1");
            map.put(AgentProperty.AGENT_CONTACTTYPE_PROPERTY.makeInstanceId(1), 
                    AgentProperty.PERSON_CONTACTTYPEPHONE_VALUE.getQualifiedId());
            map.put(AgentProperty.AGENT_CONTACTTYPELABEL_PROPERTY.makeInstanceId(1), "phone");
            map.put(AgentProperty.AGENT_CONTACTLOCATION_PROPERTY.makeInstanceId(1), 
                    AgentProperty.PERSON_CONTACTLOCATIONWORK_VALUE.getQualifiedId());
            map.put(AgentProperty.AGENT_CONTACTLOCATIONLABEL_PROPERTY.makeInstanceId(1), "work");
            map.put(AgentProperty.AGENT_CONTACTADVERTISE_PROPERTY.makeInstanceId(1), "true");
            map.put(AgentProperty.AGENT_CONTACTADDRESS_PROPERTY.makeInstanceId(1), rs.getString(8));

            map.put(AgentProperty.AGENT_CONTACTINDEX_PROPERTY.makeInstanceId(2), "2");
            map.put(AgentProperty.AGENT_CONTACTTYPE_PROPERTY.makeInstanceId(2), 
                    AgentProperty.PERSON_CONTACTTYPEEMAIL_VALUE.getQualifiedId());
            map.put(AgentProperty.AGENT_CONTACTTYPELABEL_PROPERTY.makeInstanceId(2), "phone");
            map.put(AgentProperty.AGENT_CONTACTLOCATION_PROPERTY.makeInstanceId(2), 
                    AgentProperty.PERSON_CONTACTLOCATIONMOBILE_VALUE.getQualifiedId());
            map.put(AgentProperty.AGENT_CONTACTLOCATIONLABEL_PROPERTY.makeInstanceId(2), "mobile");
            map.put(AgentProperty.AGENT_CONTACTADVERTISE_PROPERTY.makeInstanceId(2), "true");
            map.put(AgentProperty.AGENT_CONTACTADDRESS_PROPERTY.makeInstanceId(2), rs.getString(14));

            // the employee properties
            if ("employee".equals(rs.getString(1)) == true) {
                map.put(AgentProperty.AGENT_EMPLOYEEPREFERREDTITLE_PROPERTY.makeInstanceId(0), rs.getString(13));
                // The employee id is the mitid from column 2.
                map.put(AgentProperty.AGENT_EMPLOYEEID_PROPERTY.makeInstanceId(0), rs.getString(2));
                map.put(AgentProperty.AGENT_EMPLOYEEAPPTINDEX_PROPERTY.makeInstanceId(0), "0");
                map.put(AgentProperty.AGENT_EMPLOYEEAPPTDEPTNAME_PROPERTY.makeInstanceId(0), rs.getString(9));
                map.put(AgentProperty.AGENT_EMPLOYEEAPPTDEPTCODE_PROPERTY.makeInstanceId(0), rs.getString(10));

                // The second appointment instance repeats the first's dept and deptcode.
                map.put(AgentProperty.AGENT_EMPLOYEEAPPTINDEX_PROPERTY.makeInstanceId(1), "1");
                map.put(AgentProperty.AGENT_EMPLOYEEAPPTDEPTNAME_PROPERTY.makeInstanceId(1), rs.getString(9));
                map.put(AgentProperty.AGENT_EMPLOYEEAPPTDEPTCODE_PROPERTY.makeInstanceId(1), rs.getString(10));
            }

            // the student properties
            if ("student".equals(rs.getString(1)) == true) {
                // The student id is also the mitid. The dept column supplies the course department
                // name, matching the dept slot that createAgent overwrites for students.
                map.put(AgentProperty.AGENT_STUDENTID_PROPERTY.makeInstanceId(0), rs.getString(2));
                map.put(AgentProperty.AGENT_STUDENTYEAR_PROPERTY.makeInstanceId(0), rs.getString(12));
                map.put(AgentProperty.AGENT_STUDENTCOURSEINDEX_PROPERTY.makeInstanceId(0), "0");
                map.put(AgentProperty.AGENT_STUDENTCOURSENAME_PROPERTY.makeInstanceId(0), rs.getString(11));
                map.put(AgentProperty.AGENT_STUDENTCOURSELABEL_PROPERTY.makeInstanceId(0), rs.getString(11));
                map.put(AgentProperty.AGENT_STUDENTCOURSEDEPTNAME_PROPERTY.makeInstanceId(0), rs.getString(9));

                // The second course instance repeats the first; name and label are both the course
                // column.
                map.put(AgentProperty.AGENT_STUDENTCOURSEINDEX_PROPERTY.makeInstanceId(1), "1");
                map.put(AgentProperty.AGENT_STUDENTCOURSENAME_PROPERTY.makeInstanceId(1), rs.getString(11));
                map.put(AgentProperty.AGENT_STUDENTCOURSELABEL_PROPERTY.makeInstanceId(1), rs.getString(11));
                map.put(AgentProperty.AGENT_STUDENTCOURSEDEPTNAME_PROPERTY.makeInstanceId(1), rs.getString(9));
            }
        } catch (SQLException se) {
        }

        // The map is wrapped in the shared Properties type. Entries put before an SQLException are
        // still included.
        return new edu.mit.osidimpl.agent.shared.Properties(map);
    }


    /**
     * Takes the first character of each non-null, non-empty part in the order first, middle, last
     * and uppercases the result, which holds at most three characters. Null or empty parts are
     * skipped, so all three missing gives an empty result.
     */
    private String getInitials(String first, String middle, String last) {

        // make a stringBuffer to get stuff into
        StringBuffer initials = new StringBuffer(5);

        // get what's there; name columns may be null
        if (first != null && first.length() >= 1) initials.append(first.charAt(0));
        if (middle != null && middle.length() >= 1) initials.append(middle.charAt(0));
        if (last != null && last.length() >= 1) initials.append(last.charAt(0));

        // return the initials
        return initials.toString().toUpperCase();
    }
}
