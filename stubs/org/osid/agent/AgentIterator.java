/* Stand-in for the outside OSID API (org.osid v2): written from this tree's callers. */
package org.osid.agent;

/**
 * Iterates over agents.
 */
public interface AgentIterator {

	boolean hasNextAgent() throws AgentException;
	Agent nextAgent() throws AgentException;
}
