/*
 * Builds a Unix passwd-style record for an agent from its OSID properties, on top of the SQL agent
 * class it extends. getPasswdEntry first turns the principal name and object id into a user name
 * and numeric uid. It then adds an optional full name, nickname, campus mailstop and home and work
 * phones, and fills the remaining fields with fixed defaults. It returns null when no user name or
 * uid can be derived; the parsers signal failure with null or -1.
 */
package edu.mit.osidimpl.agent.unix;

import edu.mit.osidimpl.agent.shared.AgentProperty;
import edu.mit.osidutil.contrivance.PasswdEntry;

import org.osid.agent.AgentException;
import org.osid.shared.Id;
import org.osid.shared.Properties;
import org.osid.shared.SharedException;

/**
 * This class implements org.osid.agent.Agent
 * 
 */

public class Agent extends edu.mit.osidimpl.agent.sql.Agent {
	/**
	 * Kept for its id prefix, which parseUid needs to pull the uid out of the object id.
	 */
	private AgentManager manager;
	
	public Agent(AgentManager manager,Id id, String displayName, Properties properties) throws AgentException {
		// The display name goes through the manager's makeUsername before the superclass stores
		// it.
		super(manager.logger, id, manager.makeUsername(displayName), properties);
		this.manager = manager;
	}

	// package scope
	PasswdEntry getPasswdEntry() {
		int uid=-1;
		String user;
		String name = "";
		String nick = "";
		String passwd = "*";
		int gid = 100;
		String dir = "/dev/null";
		String shell = "/dev/null";
		String office = "";
		String wPhone = "";
		String hPhone = "";
		
		try{
			// A SharedException here abandons the whole entry, while the lookups below are
			// optional and keep their defaults on failure.
			user = parseUser((String)(properties.getProperty(AgentProperty.AGENT_PRINCIPALNAME_PROPERTY.makeInstanceId(0))));
			uid = parseUid((String)(properties.getProperty(AgentProperty.OBJECT_ID_PROPERTY.makeInstanceId(0))));
		}catch(SharedException se){
			logger.logWarning("unable to get username and uid",se);
			return null;
		}
		
		try{
			name = (String)(properties.getProperty(AgentProperty.AGENT_NAMEFULL_PROPERTY.makeInstanceId(0)));
		}catch(SharedException se){
			// name not available leave as empty string
		}

		try{
				nick = (String)(properties.getProperty(AgentProperty.AGENT_NAMEAPPELLATIVE_PROPERTY.makeInstanceId(0)));
				}catch(SharedException se){}

		// Walks indexed address instances from 0 until a null type or a lookup failure; of several
		// campus addresses, the last one's mailstop wins.
		for(int i = 0;;i++){
			try{
				String aType = (String)(properties.getProperty(AgentProperty.AGENT_ADDRESSTYPE_PROPERTY.makeInstanceId(i)));
				if(aType == null)
					break;
				if(aType.equals(AgentProperty.PERSON_ADDRESSTYPECAMPUS_VALUE.getQualifiedId()))
					office = (String)(properties.getProperty(AgentProperty.AGENT_ADDRESSMAILSTOP_PROPERTY.makeInstanceId(i)));
			}catch(SharedException se){
				break;
			}
		}

		// A null contact type ends the walk, a null location skips only that index, and later
		// phone matches overwrite earlier ones.
		for(int i = 0;;i++){
			try{
				String cType;
				String cLoc;
				// some contact information may be revoked
				if((cType = (String)(properties.getProperty(AgentProperty.AGENT_CONTACTTYPE_PROPERTY.makeInstanceId(i)))) == null)
					break;
				if((cLoc = (String)(properties.getProperty(AgentProperty.AGENT_CONTACTLOCATION_PROPERTY.makeInstanceId(i)))) == null)
					continue;
				if((cType.equals(AgentProperty.PERSON_CONTACTTYPEPHONE_VALUE.getQualifiedId()) )&&
					(cLoc.equals(AgentProperty.PERSON_CONTACTLOCATIONHOME_VALUE.getQualifiedId())))
					hPhone = (String)(properties.getProperty(AgentProperty.AGENT_CONTACTADDRESS_PROPERTY.makeInstanceId(i)));
				if((cType.equals(AgentProperty.PERSON_CONTACTTYPEPHONE_VALUE.getQualifiedId()) )&&
					(cLoc.equals(AgentProperty.PERSON_CONTACTLOCATIONWORK_VALUE.getQualifiedId())))
					wPhone = (String)(properties.getProperty(AgentProperty.AGENT_CONTACTADDRESS_PROPERTY.makeInstanceId(i)));
	   			}catch(SharedException se){
	   				break;
	   			}
	   		}

	   		// minimal checks to determine whether constructed entry has enough information

	   		if((user == null)||(uid < 0))
	   			return null;
	   		else
	   			return(new PasswdEntry(user,passwd,uid,gid,name,nick,office,wPhone,hPhone,dir,shell));
	   	}	
	/**
	 * Keeps the part before the first @, so user@realm gives user.
	 */
	private String parseUser(String principal){
		if(principal == null)
			return null;
		String tokens[] = principal.split("@");
		return tokens[0];
	}	
	private int parseUid(String id){
		if(id == null)
			return -1;
		// split takes a regular expression, so the dot matches any one character after the prefix:
		// for prefix p, p.42@x splits into an empty string and 42@x, passing the two-token check
		// and parsing to 42.
		String tokens[] = id.split(this.manager.id_prefix + ".");
		if(tokens.length != 2){
			logger.logError("unable to parse id");
			return -1;
		}
			
		try{
			String tokens2[] = tokens[1].split("@");
			return(Integer.parseInt(tokens2[0]));
		}catch(NumberFormatException nfe){
			logger.logError("unable to parse uid from" + id, nfe);
			return -1;
		}
			
	}

}
