/*
 * Keeps agents as lines of a passwd-style file and groups as lines of a group-style file, working
 * on the list of lines and, for changes, writing the whole list back. A line's position is its key
 * for deletion: agents() and groups() turn the lines into objects, one per line and in order, and
 * indexOf finds the position of an id, which is then removed from that same line list. Ids are
 * built from the configured prefix and the uid or gid, and a new one takes one more than the
 * highest present. initialize must run before the other calls, since it sets the logger and the
 * file paths.
 */
package edu.mit.osidimpl.agent.unix;

import edu.mit.osidimpl.agent.shared.AgentProperty;
import edu.mit.osidimpl.manager.OsidLogger;
import edu.mit.osidutil.contrivance.GroupEntry;
import edu.mit.osidutil.contrivance.GroupFileException;
import edu.mit.osidutil.contrivance.PasswdEntry;
import edu.mit.osidutil.contrivance.PasswdFileException;

import java.io.IOException;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Vector;

import org.osid.OsidException;
import org.osid.agent.AgentException;
import org.osid.agent.AgentIterator;
import org.osid.shared.Id;
import org.osid.shared.ObjectIterator;
import org.osid.shared.SharedException;
import org.osid.shared.Type;

/**
 * Agent manager over a passwd-style file (an agent a line) and a group-style file (a group a
 * line, its members named by user). Each call reads the files again; a created agent or group is
 * added as the line its formatLine gives, a deleted one loses its line, other lines stay as read.
 */
public class AgentManager extends edu.mit.osidimpl.agent.shared.AgentManager 
		implements org.osid.agent.AgentManager {

    /**
     * Set by initialize; the methods that log go through it, so it is null until then.
     */
    OsidLogger logger;

    /**
     * Read once from the configuration; createId puts it before a dot and the number.
     */
    String id_prefix = null;
    /**
     * When null, makeUsername returns the bare user name with no domain.
     */
    private String principal_domain = null;
    private String password_file = null;
    private String group_file = null;


    protected void initialize() 
	throws OsidException {

	// get a logger for this method
	logger = getLogger();
	logger.logDebug("initializing " + this.getClass().getName());

	// get some config info
	id_prefix = getConfiguration("id_prefix");
	principal_domain = getConfiguration("principal_domain");
	password_file = getConfiguration("password_file");
	group_file = getConfiguration("group_file");
	logger.logTrace("password_file=" + password_file + " group_file=" + group_file);
    }


    public org.osid.agent.Agent createAgent(String displayName, Type agentType, 
                                            org.osid.shared.Properties properties)
        throws AgentException {

        // parameter checking
	if (properties == null) {
	    // A null property set is refused before any file is read.
	    logger.logError("no properties supplied");
	    throw new AgentException("Null argument");
	}

        logger.logDebug("createAgent(" + displayName + ")");

        // the next free uid
        Vector lines = read(password_file);
        Vector agents = agents(lines);
        // The new uid is one more than the highest uid in the file, or 0 when the file has no
        // lines; for uids 0, 5 and 3 the loop gives 1, then 6, then stays at 6, so the agent gets
        // 6. Numbers freed by deletions below the highest are not reused.
        int uid = 0;
        for (int i = 0; i < agents.size(); i++) {
            uid = Math.max(uid, ((Agent)agents.get(i)).getPasswdEntry().getUID() + 1);
        }

        // the given properties with the new id and the principal
        Id id = createId(uid);
        // Copies the caller's keys and values; the two puts below then overwrite any object id or
        // principal the caller gave at instance 0.
        AbstractMap map = propertiesToMap(properties);
        try {
            map.put(AgentProperty.OBJECT_ID_PROPERTY.makeInstanceId(0), id.getIdString());
            // The principal comes from the display name through makeUsername, which throws
            // AgentException on a null display name; that exception is not caught here and leaves
            // the file untouched.
            map.put(AgentProperty.AGENT_PRINCIPALNAME_PROPERTY.makeInstanceId(0), makeUsername(displayName));
            Agent agent = new Agent(this, id, displayName, new edu.mit.osidimpl.agent.shared.Properties(map));

            // The entry comes from the new Agent of this package; formatLine is passed 1 when it
            // has a nickname and 0 otherwise, and the trimmed line goes after every existing line.
            PasswdEntry entry = agent.getPasswdEntry();
            lines.add(entry.formatLine(entry.getNickname() == null ? 0 : 1).trim());
            // Only this write makes the agent persistent; if it fails, the agent is not returned
            // and AgentException is thrown.
            write(password_file, lines);
            logger.logInfo("created agent " + agent.getDisplayName());
            return agent;
        } catch (SharedException se) {
            logger.logError("unable to get id string", se);
            throw new AgentException("Operation failed ");
        } catch (PasswdFileException pfe) {
            logger.logError("unable to format passwd entry", pfe);
            throw new AgentException("Operation failed ");
        }
    }


    public void deleteAgent(Id id) 
        throws AgentException {

        Vector lines = read(password_file);
        // agents() yields one agent per line in file order, so the agent's index is also its
        // line's index; a null or unknown id throws from indexOf before anything is written.
        lines.remove(indexOf(agents(lines), id));
        write(password_file, lines);
    }


    public org.osid.agent.Agent getAgent(Id id) 
        throws AgentException {

        // Each call parses the whole file again and builds new agent objects from it.
        Vector agents = agents(read(password_file));
        return (org.osid.agent.Agent)agents.get(indexOf(agents, id));
    }


    public AgentIterator getAgents() 
        throws AgentException {

        logger.logDebug("getAgents()");
        return new edu.mit.osidimpl.agent.shared.AgentIterator(agents(read(password_file)));
    }


    public org.osid.agent.Group createGroup(String displayName, Type groupType, 
                                            String description,
                                            org.osid.shared.Properties properties)
        throws AgentException {
        
        logger.logDebug("createGroup(" + displayName + ")");

        // the next free gid
        Vector lines = read(group_file);
        Vector groups = groups(lines);
        int gid = 0;
        // Same rule as for uids: one past the highest gid, or 0 for an empty file.
        for (int i = 0; i < groups.size(); i++) {
            gid = Math.max(gid, ((Group)groups.get(i)).getGroupEntry().getGID() + 1);
        }

        // The properties go to the Group as given, and its line is formatted from the entry of
        // this new Group.
        Group group = new Group(this, createId(gid), displayName, properties);
        try {
            lines.add(group.getGroupEntry().formatLine().trim());
        } catch (GroupFileException gfe) {
            logger.logError("unable to format group entry", gfe);
            throw new AgentException("Operation failed ");
        }
        write(group_file, lines);

        logger.logInfo("created group " + displayName);

        return group;
    }

 
    public void deleteGroup(Id id)
        throws AgentException {

        Vector lines = read(group_file);
        // Same line-index rule as deleteAgent; indexOf reads the groups' ids through the
        // org.osid.agent.Agent interface.
        lines.remove(indexOf(groups(lines), id));
        write(group_file, lines);
    }


    public org.osid.agent.Group getGroup(Id id)
        throws AgentException {

        Vector groups = groups(read(group_file));
        return (org.osid.agent.Group)groups.get(indexOf(groups, id));
    }


    public AgentIterator getGroups()
        throws AgentException {

        logger.logDebug("getGroups()");
        return new edu.mit.osidimpl.agent.shared.AgentIterator(groups(read(group_file)));
    }


    public AgentIterator getAgentsBySearch(Serializable searchCriteria, Type agentSearchType)
        throws AgentException {

        // Searching is not supported: every call fails with this exception, for any search type.
        throw new AgentException("Unimplemented method ");
    }


    public AgentIterator getGroupsBySearch(Serializable searchCriteria, Type groupSearchType)
        throws AgentException {

        throw new AgentException("Unimplemented method ");
    }


    /**
     * The principal of a user: the name before any '@', in principal_domain when one is
     * configured; "ada" and "ada@ELSEWHERE" both give "ada@EXAMPLE.ORG" in EXAMPLE.ORG.
     */
    String makeUsername(String name)
        throws AgentException {

        String user = parseUser(name);
        if (user == null) {
            logger.logNotice("makeUsername(null)");
            throw new AgentException("Null argument");
        }

        return principal_domain == null ? user : user + "@" + principal_domain;
    }


    Id createId(int uid) {

        // Example: prefix "agents" and uid 6 give the id string "agents.6"; agents() builds ids
        // the same way, so a created agent is found again by the id returned.
        return new edu.mit.osidimpl.shared.Id(id_prefix + "." + uid);
    }


    private AbstractMap propertiesToMap(org.osid.shared.Properties p) {

        // parameter checking
        if (p == null) {
            // Returns null for null input and also when the keys cannot be read, so the caller
            // never gets a partial map.
            return null;
        }

        // get an object to return
        HashMap map = new HashMap();

        // get the keys
        try {
            ObjectIterator oi = p.getKeys();

            while (oi.hasNextObject()) {
                // Keys and values are cast to String, so a key or value of any other type ends the
                // call with a ClassCastException.
                String key = (String)oi.nextObject();
                String value = (String)p.getProperty(key);

                map.put(key, value);
            }
        } catch (SharedException se) {
            logger.logError("error getting properties", se);
            return null;
        }

        return map;
    }


    private String parseUser(String principal) {

        // check parameters
        if (principal == null) {
            return null;
        }

        // just get the part before the @
        String tokens[] = null;
        // tokens[0] is the text before the first '@', or the whole string when there is none;
        // "ada@a@b" gives "ada".
        tokens = principal.split("@");

        return tokens[0];
    }


    /**
     * The agents of the passwd lines, in their order: each with its user's principal, its name,
     * nickname and office, and its work and home phones at contacts 0 and 1.
     */
    private Vector agents(Vector lines)
        throws AgentException {

        Vector agents = new Vector();

        try {
            for (int i = 0; i < lines.size(); i++) {
                PasswdEntry entry = new PasswdEntry((String)lines.get(i));
                // The id comes from the uid alone, so two lines with the same uid give equal ids
                // and indexOf finds the first of them.
                Id id = createId(entry.getUID());
                HashMap map = new HashMap();

                map.put(AgentProperty.OBJECT_ID_PROPERTY.makeInstanceId(0), id.getIdString());
                // The principal is built from the passwd user name, and that user name, not the
                // full name, becomes the agent's display name below.
                map.put(AgentProperty.AGENT_PRINCIPALNAME_PROPERTY.makeInstanceId(0), makeUsername(entry.getUser()));
                map.put(AgentProperty.AGENT_NAMEFULL_PROPERTY.makeInstanceId(0), entry.getName());
                map.put(AgentProperty.AGENT_NAMEAPPELLATIVE_PROPERTY.makeInstanceId(0), entry.getNickname());
                map.put(AgentProperty.AGENT_ADDRESSTYPE_PROPERTY.makeInstanceId(0), 
                        AgentProperty.PERSON_ADDRESSTYPECAMPUS_VALUE.getQualifiedId());
                map.put(AgentProperty.AGENT_ADDRESSMAILSTOP_PROPERTY.makeInstanceId(0), entry.getOffice());
                map.put(AgentProperty.AGENT_CONTACTTYPE_PROPERTY.makeInstanceId(0), 
                        AgentProperty.PERSON_CONTACTTYPEPHONE_VALUE.getQualifiedId());
                map.put(AgentProperty.AGENT_CONTACTLOCATION_PROPERTY.makeInstanceId(0), 
                        AgentProperty.PERSON_CONTACTLOCATIONWORK_VALUE.getQualifiedId());
                map.put(AgentProperty.AGENT_CONTACTADDRESS_PROPERTY.makeInstanceId(0), entry.getWorkPhone());
                // Instance 1 of the contact properties describes a second contact, the home phone,
                // kept apart from the work phone at instance 0.
                map.put(AgentProperty.AGENT_CONTACTTYPE_PROPERTY.makeInstanceId(1), 
                        AgentProperty.PERSON_CONTACTTYPEPHONE_VALUE.getQualifiedId());
                map.put(AgentProperty.AGENT_CONTACTLOCATION_PROPERTY.makeInstanceId(1), 
                        AgentProperty.PERSON_CONTACTLOCATIONHOME_VALUE.getQualifiedId());
                map.put(AgentProperty.AGENT_CONTACTADDRESS_PROPERTY.makeInstanceId(1), entry.getHomePhone());

                agents.add(new Agent(this, id, entry.getUser(), new edu.mit.osidimpl.agent.shared.Properties(map)));
            }
        } catch (PasswdFileException pfe) {
            // One malformed line fails the whole listing, and with it every get, create and delete
            // of agents.
            logger.logNotice("malformed line in " + password_file, pfe);
            throw new AgentException("Operation failed ");
        } catch (SharedException se) {
            logger.logError("unable to get id string", se);
            throw new AgentException("Operation failed ");
        }

        return agents;
    }


    /**
     * The groups of the group lines, in their order.
     */
    private Vector groups(Vector lines)
        throws AgentException {

        Vector groups = new Vector();

        try {
            for (int i = 0; i < lines.size(); i++) {
                // Each group is built from its parsed entry; as with agents, one malformed line
                // fails the whole call.
                groups.add(new Group(this, new GroupEntry((String)lines.get(i))));
            }
        } catch (GroupFileException gfe) {
            logger.logNotice("malformed line in " + group_file, gfe);
            throw new AgentException("Operation failed ");
        }

        return groups;
    }


    /**
     * The index of the agent or group of that id, which is also the index of its line.
     */
    private int indexOf(Vector agents, Id id)
        throws AgentException {

        // parameter checking
	if (id == null) {
	    logger.logNotice("null id");
	    throw new AgentException("Null argument");
	}

        try {
            for (int i = 0; i < agents.size(); i++) {
                // A linear scan by isEqual returns the first match; the notice below is logged
                // only when no element matched.
                if (((org.osid.agent.Agent)agents.get(i)).getId().isEqual(id)) {
                    return i;
                }
            }
            logger.logNotice("unknown id " + id.getIdString());
        } catch (SharedException se) {
            logger.logError("unable to get id string", se);
            throw new AgentException("Operation failed ");
        }

        throw new AgentException("Unknown Id ");
    }


    private Vector read(String file)
        throws AgentException {

        try {
            // Files.readAllLines decodes the file as UTF-8 and strips line terminators, so the
            // lines can be passed back to write unchanged.
            return new Vector(Files.readAllLines(Paths.get(file)));
        } catch (IOException ie) {
            logger.logError("unable to read " + file, ie);
            throw new AgentException("Operation failed ");
        }
    }


    /**
     * Writes the lines over the file, each ended by a line separator.
     */
    private void write(String file, Vector lines)
        throws AgentException {

        try {
            // With no options, Files.write creates the file or truncates it first and encodes as
            // UTF-8, so afterwards the file holds exactly these lines.
            Files.write(Paths.get(file), lines);
        } catch (IOException ie) {
            logger.logError("unable to write " + file, ie);
            throw new AgentException("Operation failed ");
        }
    }
}
