/* Stand-in for the outside OSID API (org.osid v2): written from this tree's callers. */
package org.osid.agent;

import java.io.Serializable;

import org.osid.shared.Id;
import org.osid.shared.Properties;
import org.osid.shared.Type;
import org.osid.shared.TypeIterator;

/**
 * The agent OSID: agents and groups.
 */
public interface AgentManager {

	Agent createAgent(String displayName, Type agentType, Properties properties) throws AgentException;
	void deleteAgent(Id id) throws AgentException;
	Agent getAgent(Id id) throws AgentException;
	AgentIterator getAgents() throws AgentException;
	TypeIterator getAgentTypes() throws AgentException;
	TypeIterator getPropertyTypes() throws AgentException;
	Group createGroup(String displayName, Type groupType, String description, Properties properties) throws AgentException;
	void deleteGroup(Id id) throws AgentException;
	Group getGroup(Id id) throws AgentException;
	AgentIterator getGroups() throws AgentException;
	TypeIterator getGroupTypes() throws AgentException;
	AgentIterator getAgentsByType(Type agentType) throws AgentException;
	AgentIterator getGroupsByType(Type groupType) throws AgentException;
	TypeIterator getAgentSearchTypes() throws AgentException;
	AgentIterator getAgentsBySearch(Serializable searchCriteria, Type agentSearchType) throws AgentException;
	TypeIterator getGroupSearchTypes() throws AgentException;
	AgentIterator getGroupsBySearch(Serializable searchCriteria, Type groupSearchType) throws AgentException;
}
