package edu.mit.osidimpl.agent.shared;

import java.util.AbstractMap;

import org.osid.shared.SharedException;
import org.osid.shared.Type;

/**
 * View over the map given at construction, as the repository's properties are, but of the
 * default agent property type.
 */
public class Properties 
    extends edu.mit.osidimpl.repository.shared.Properties
{
    public Properties(AbstractMap map) {
	super(map);
    }

    /**
     * Always reports the agent property type, whatever type the repository parent reports.
     */
    public Type getType()
        throws SharedException
    {
	return AgentType.PROPERTY.getType();
    }
}
