/*
 * Gives the agent managers their type listings from the AgentType and GroupType catalogs, logging
 * each call at debug level first. A SharedException from a catalog is logged with its cause and
 * replaced by an AgentException whose message is only "Operation failed ", so the caller never
 * sees the cause. The lookups by type pass straight to getAgents and getGroups.
 */
package edu.mit.osidimpl.agent.shared;

import edu.mit.osidimpl.manager.OsidManagerWithCascadingPropertiesAndLogging;

import org.osid.agent.AgentException;
import org.osid.agent.AgentIterator;
import org.osid.shared.SharedException;
import org.osid.shared.Type;
import org.osid.shared.TypeIterator;

/**
 * What the agent managers answer alike, whatever holds their agents: the agent and group types,
 * and the listings by type, which are the whole listings.
 */
public abstract class AgentManager extends OsidManagerWithCascadingPropertiesAndLogging 
		implements org.osid.agent.AgentManager {


    public TypeIterator getAgentTypes() 
        throws AgentException {

        getLogger().logDebug("getAgentTypes()");

	try {
	    // The failure is logged here because the cause is dropped from the AgentException thrown
	    // below.
	    return AgentType.getTypes();
	} catch (SharedException se) {
            getLogger().logError("unable to get agent types", se);
            throw new AgentException("Operation failed ");
	}
    }


    public TypeIterator getPropertyTypes() 
        throws AgentException {

        getLogger().logDebug("getPropertyTypes()");

	try {
	    // Same pattern as getAgentTypes: the catalog error goes only to the log.
	    return AgentType.getPropertyTypes();
	} catch (SharedException se) {
            getLogger().logError("unable to get property types", se);
            throw new AgentException("Operation failed ");
	}
    }


    public TypeIterator getGroupTypes()
        throws AgentException {

        getLogger().logDebug("getGroupTypes()");

	try {
	    // Group types come from GroupType, not AgentType, so the two listings can differ.
	    return GroupType.getTypes();
	} catch (SharedException se) {
            getLogger().logError("unable to get group types", se);
            throw new AgentException("Operation failed ");
	}
    }


    public AgentIterator getAgentsByType(Type agentType)
        throws AgentException {

        // The type only appears in the log message; it is converted by the logger's typeToString
        // and never used to filter.
        getLogger().logDebug("getAgentsByType(" + getLogger().typeToString(agentType) + ")");

        return getAgents();
    }


    public AgentIterator getGroupsByType(Type groupType)
        throws AgentException {

        // The group type, like the agent type, is only logged before getGroups is called.
        getLogger().logDebug("getGroupsByType(" + getLogger().typeToString(groupType) + ")");

        return getGroups();
    }


    public TypeIterator getAgentSearchTypes()
        throws AgentException {

        getLogger().logDebug("getAgentSearchTypes()");

	try {
	    // Agent search types also come from AgentType, while the group search types below come
	    // from GroupType.
	    return AgentType.getSearchTypes();
        } catch (SharedException se) {
            getLogger().logError("unable to get search types", se);
            throw new AgentException("Operation failed ");
	}
    }


    public TypeIterator getGroupSearchTypes()
        throws AgentException {

        getLogger().logDebug("getGroupSearchTypes()");

	try {
	    return GroupType.getSearchTypes();
        } catch (SharedException se) {
            // This failure is logged at notice level, whereas the other lookups log at error
            // level, so filters by level treat it differently.
            getLogger().logNotice("error getting search types", se);
            throw new AgentException("Operation failed ");
	}
    }
}
