/* Stand-in for the outside OSID API (org.osid v2): written from this tree's callers. */
package org.osid.agent;

/**
 * A group of agents.
 */
public interface Group
	extends Agent {

	void updateDescription(String description) throws AgentException;
	String getDescription() throws AgentException;
	void add(Agent memberOrGroup) throws AgentException;
	void remove(Agent memberOrGroup) throws AgentException;
	AgentIterator getMembers(boolean onlyActive) throws AgentException;
	AgentIterator getGroups(boolean onlyActive) throws AgentException;
	boolean contains(Agent memberOrGroup, boolean matchCriteria) throws AgentException;
}
