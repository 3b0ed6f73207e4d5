/*
 * Presents a Unix group as an OSID agent group whose membership is a fixed array of user names. It
 * is built either from an Id, name and properties, which leaves the member list empty, or from a
 * GroupEntry, which supplies gid, name and member names with an empty property set. Membership
 * queries list the manager's agents and keep those whose passwd user name is in the array, and
 * contains compares Ids against that list. Adding, removing and updating the description change
 * nothing, and getGroupEntry turns the group back into a GroupEntry by parsing the gid out of its
 * Id.
 */
package edu.mit.osidimpl.agent.unix;

import edu.mit.osidimpl.agent.shared.GroupType;
import edu.mit.osidimpl.manager.OsidLogger;
import edu.mit.osidutil.contrivance.GroupEntry;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import org.osid.agent.AgentException;
import org.osid.agent.AgentIterator;
import org.osid.shared.Id;
import org.osid.shared.Properties;
import org.osid.shared.PropertiesIterator;
import org.osid.shared.SharedException;
import org.osid.shared.Type;
import org.osid.shared.TypeIterator;

/**
 * This implements org.osid.agent.Group
 * 
 */

public class Group implements org.osid.agent.Group {
	private String displayName;
	private Id id = null;
	private Type type;
	private Properties properties;
	private AgentManager manager;
	private OsidLogger logger;
	/**
	 * Empty by default, so groups made by the first constructor have no members rather than a null
	 * array.
	 */
	private String[] members = new String[0];
	
	public Group(AgentManager manager, Id id, String displayName, Properties properties) throws AgentException {
		this.manager = manager;
		this.logger = manager.logger;
		this.id = id;
		this.displayName = displayName;
		this.type = GroupType.DEFAULT.getType();
		this.properties = properties;
	}

	public Group(AgentManager manager, GroupEntry entry) throws AgentException{
		this.manager = manager;
		this.logger = manager.logger;
		
		// The check comes after manager and logger are set because reporting the failure needs the
		// logger.
		if(entry == null){
			logger.logDebug("null entry");
			throw new AgentException("Null argument");
		}
		
		this.id = manager.createId(entry.getGID());
		this.displayName = entry.getGroup();
		this.type = GroupType.DEFAULT.getType();
		// Groups built from an entry start with an empty property map, so property lookups find
		// nothing of the entry's data.
		this.properties = new edu.mit.osidimpl.agent.shared.Properties(new HashMap());
		this.members = entry.getMembers();
	}
	
	/**
	 * @see org.osid.agent.Group#updateDescription(java.lang.String)
	 */
	public void updateDescription(String description) throws AgentException {
		// unsupported
	}

	/**
	 * @see org.osid.agent.Group#getDescription()
	 */
	public String getDescription() throws AgentException {
		// No separate description is kept, so the display name serves as the description.
		return displayName;
	}

	/**
	 * @see org.osid.agent.Agent#getId()
	 */
	public Id getId() throws AgentException {
		logger.logDebug("getId()");
		return id;
	}

	/**
	 * @see org.osid.agent.Agent#getDisplayName()
	 */
	public String getDisplayName() throws AgentException {
		logger.logDebug("getDisplayName()");
		return displayName;
	}

	/**
	 * @see org.osid.agent.Agent#getType()
	 */
	public Type getType() throws AgentException {
		logger.logDebug("getType()");
		return type;
	}

	/**
	 * @see org.osid.agent.Group#add(org.osid.agent.Agent)
	 */
	public void add(org.osid.agent.Agent memberOrGroup) throws AgentException {
		// Only validates and logs; membership is not changed here or in remove, since members
		// comes solely from the GroupEntry.
		if (memberOrGroup == null) {
			logger.logDebug("add(null)");
			throw new AgentException("Null argument");
		}
		logger.logDebug("add(" +
	    	        memberOrGroup.getDisplayName() +
	    	        ")");
		// unsupported operation
	}

	/**
	 * @see org.osid.agent.Group#remove(org.osid.agent.Agent)
	 */
	public void remove(org.osid.agent.Agent memberOrGroup) throws AgentException {
		if (memberOrGroup == null) {
			logger.logDebug("remove(null)");
			throw new AgentException("Null argument");
		}
		logger.logDebug("remove(" +
	    	        memberOrGroup.getDisplayName() +
	    	        ")");
	}

	/**
	 * @see org.osid.agent.Group#getMembers(boolean)
	 */
	public AgentIterator getMembers(boolean onlyActive)
			throws AgentException {
		logger.logDebug("getMembers(" +
		        onlyActive +
		        ")");
		Vector vector = new Vector();
		// onlyActive is only logged. Each agent from the manager is cast to the Unix Agent so its
		// passwd user name can be matched against members by exact string.
		for (AgentIterator all = manager.getAgents(); all.hasNextAgent();) {
			Agent agent = (Agent) all.nextAgent();
			if (Arrays.asList(members).contains(agent.getPasswdEntry().getUser()))
				vector.add(agent);
		}
		return new edu.mit.osidimpl.agent.shared.AgentIterator(vector);
	}

	/**
	 * @see org.osid.agent.Group#getGroups(boolean)
	 */
	public AgentIterator getGroups(boolean onlyActive)
			throws AgentException {
		//unsupported
		Vector vector = new Vector();
	    // Nested groups are not tracked, so the iterator is always empty.
	    return new edu.mit.osidimpl.agent.shared.AgentIterator(vector);
	}

	/**
	 * @see org.osid.agent.Group#contains(org.osid.agent.Agent, boolean)
	 */
	public boolean contains(org.osid.agent.Agent memberOrGroup, boolean matchCriteria)
			throws AgentException {
		if (memberOrGroup == null) {
		      logger.logDebug("contains(null, " +
		          matchCriteria +
		          ")");
		      throw new AgentException("Null argument");
		    }
		// Compares by Id against every current member, and matchCriteria is only logged. Agent and
		// shared exceptions from the walk are both logged and rethrown as a generic
		// AgentException.
		AgentIterator ai = getMembers(false);
	    try {
	      while (ai.hasNextAgent()) {
	        org.osid.agent.Agent agent = ai.nextAgent();
	        if (agent.getId().isEqual(memberOrGroup.getId()))
	          return(true);
	        else
	          continue;
	      }

	      return(false);
	    } catch (org.osid.agent.AgentException ae) {
	      logger.logError("error in traversing agents: " +
	          ae.getMessage());
	      throw new AgentException("Operation failed ");
	    } catch (org.osid.shared.SharedException se) {
	      logger.logError("error in traversing agents: " +
	          se.getMessage());
	      throw new AgentException("Operation failed ");
	    }
	}

	/**
	 * @see org.osid.agent.Agent#getPropertiesByType(org.osid.shared.Type)
	 */
	public Properties getPropertiesByType(Type propertiesType)
			throws AgentException {
		logger.logDebug("getPropertiesByType()");
		// The requested type is ignored; the group's single property set is returned for any type.
		return properties;
	}

	/**
	 * @see org.osid.agent.Agent#getPropertyTypes()
	 */
	public TypeIterator getPropertyTypes() throws AgentException {
		logger.logDebug("getPropertyTypes()");
	    try {
	      return(GroupType.getPropertyTypes());
	    } catch (org.osid.shared.SharedException se) {
	    	logger.logError("unable to get property types: " + se.getMessage());
	      throw new AgentException("Operation failed ");
	    }	    
	}

	/**
	 * @see org.osid.agent.Agent#getProperties()
	 */
	public PropertiesIterator getProperties() throws AgentException {
		logger.logDebug("getProperties()");
		
	    Vector vector = new Vector();
	    // The iterator holds exactly one element, the group's property set.
	    vector.add(this.properties);

	    try {
	      return new edu.mit.osidimpl.agent.shared.PropertiesIterator(vector);
	    } catch (org.osid.shared.SharedException se) {
	    	logger.logError("unable to create PropertiesIterator: " + se.getMessage());
	      throw new AgentException("Operation failed ");
	    }
	}
	//package scope
	GroupEntry getGroupEntry(){
		
		String idstr;
		try{
			idstr = (this.id).getIdString();
		}catch(SharedException se){
			logger.logError("unable to get id: " + se.getMessage());
			return null;
		}
		// Returns null when the Id string cannot be read or yields no non-negative gid.
		int gid = parseGid(idstr);
		if(gid < 0)
			return null;
		else
			return(new GroupEntry(displayName,gid,members));
	}
	
	private int parseGid(String id){
		if(id == null)
			return -1;
		// Same parse as the agent's uid: the prefix plus any one character splits the Id, the
		// token after it is cut at the first @, and anything that is not a number gives -1.
		String tokens[] = id.split(this.manager.id_prefix + ".");
		if(tokens.length != 2){
			logger.logError("unable to parse id");
			return -1;
		}
		try{
			String t2[] = tokens[1].split("@");
			return(Integer.parseInt(t2[0]));
		}catch(NumberFormatException nfe){
			logger.logError("unable to parse uid");
			return -1;
		}
	}
}
