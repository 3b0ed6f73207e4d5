/*
 * Holds an agent's id, display name and one property set, fixed at construction, and returns them
 * through the OSID agent calls, logging each call at debug priority. The type is always the
 * default agent type. Each SharedException from the shared helpers is logged with its cause and
 * rethrown as a plain AgentException that does not carry that cause.
 */
package edu.mit.osidimpl.agent.sql;

import edu.mit.osidimpl.agent.shared.AgentType;
import edu.mit.osidimpl.manager.OsidLogger;

import java.util.Vector;

import org.osid.agent.AgentException;
import org.osid.shared.Id;
import org.osid.shared.Properties;
import org.osid.shared.PropertiesIterator;
import org.osid.shared.Type;
import org.osid.shared.TypeIterator;

/**
 * This class implements org.osid.agent.Agent: an id, a display name and one set of properties,
 * of the default agent type. The unix agents are these with their passwd mapping.
 * 
 */

public class Agent implements org.osid.agent.Agent {
	private String displayName;
	private Id id = null;
	private Type type;
	/**
	 * Protected, like the logger, so subclasses can reach the set these calls return.
	 */
	protected Properties properties;
	protected OsidLogger logger;
	
	/**
	 * Borrows the manager's logger, so the manager must have its logger set before agents are
	 * built this way.
	 */
	public Agent(AgentManager manager,Id id, String displayName, Properties properties) {
		this(manager.logger, id, displayName, properties);
	}

	protected Agent(OsidLogger logger,Id id, String displayName, Properties properties) {
		this.logger = logger;
		this.id = id;
		this.displayName = displayName;
		// The type is not a parameter: every agent built here reports the default agent type.
		this.type = AgentType.DEFAULT.getType();
		this.properties = properties;
	}

	/**
	 * @see org.osid.agent.Agent#getDisplayName()
	 */
	public String getDisplayName() throws AgentException {
		logger.logDebug("getDisplayName()");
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
	 * @see org.osid.agent.Agent#getType()
	 */
	public Type getType() throws AgentException {
		logger.logDebug("getType()");
		return type;
	}

	/**
	 * @see org.osid.agent.Agent#getPropertiesByType(org.osid.shared.Type)
	 */
	public Properties getPropertiesByType(Type theType)
			throws AgentException {
		logger.logDebug("getPropertiesByType(" +
			logger.typeToString(theType) +
			")");
		// The one property set is returned whatever type is asked for; the type is only logged.
		return properties;
	}

	/**
	 * @see org.osid.agent.Agent#getPropertyTypes()
	 */
	public TypeIterator getPropertyTypes() throws AgentException {
		logger.logDebug("getPropertyTypes()");
	    try {
	      return(AgentType.getPropertyTypes());
	    } catch (org.osid.shared.SharedException se) {
	    	logger.logError("unable to getPropertyTypes",se);
	      throw new AgentException("Operation failed ");
	    }    
	    
	}

	/**
	 * @see org.osid.agent.Agent#getProperties()
	 */
	public PropertiesIterator getProperties() throws AgentException {
		logger.logDebug("getProperties()");
	    // The single set is wrapped in a one-element list, so the iterator yields exactly that one
	    // Properties.
	    Vector vector = new Vector();
	    vector.add(this.properties);

	    try {
	      return new edu.mit.osidimpl.agent.shared.PropertiesIterator(vector);
	    } catch (org.osid.shared.SharedException se) {
	    	logger.logError("unable to create PropertiesIterator",se);
	      throw new AgentException("Operation failed ");
	    }
	}
}
