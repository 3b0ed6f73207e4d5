/* Stand-in for the outside OSID API (org.osid v2): written from this tree's callers. */
package org.osid.agent;

/**
 * The exception of the agent OSID.
 */
public class AgentException
	extends org.osid.OsidException {

	public AgentException(String message) {
		super(message);
	}
}
