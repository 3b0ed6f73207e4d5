/* Stand-in for the outside OSID API (org.osid v2): written from this tree's callers. */
package org.osid.agent;

import org.osid.shared.Id;
import org.osid.shared.Properties;
import org.osid.shared.PropertiesIterator;
import org.osid.shared.Type;
import org.osid.shared.TypeIterator;

/**
 * An agent: a user or another acting party.
 */
public interface Agent {

	String getDisplayName() throws AgentException;
	Id getId() throws AgentException;
	Type getType() throws AgentException;
	Properties getPropertiesByType(Type theType) throws AgentException;
	TypeIterator getPropertyTypes() throws AgentException;
	PropertiesIterator getProperties() throws AgentException;
}
