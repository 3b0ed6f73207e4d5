package edu.mit.osidimpl.agent.shared;

import edu.mit.osidimpl.repository.shared.TypeIterator;

import java.util.Collections;

import org.elsatra.registry.OsidTypeRegistry;
import org.elsatra.registry.TypeElement;
import org.elsatra.registry.oid.OsidTypes;

import org.osid.shared.SharedException;

/**
 * The agent types, looked up once, when the class is first loaded: agents are of the default
 * agent type, carry the default agent property type and are searched with CQL.
 */
public class AgentType 
{
    /**
     * Looked up once when the class loads; a failing registry lookup surfaces as an initialization
     * error on first use of this class.
     */
    public static final TypeElement DEFAULT = 
	OsidTypeRegistry.getTypeElement(OsidTypes.DEFAULT_AGENT_TYPE);

    public static final TypeElement PROPERTY = 
	OsidTypeRegistry.getTypeElement(OsidTypes.DEFAULT_AGENT_PROPERTY_TYPE);

    /**
     * GroupType.getSearchTypes returns this as well, so changing it changes the group search type
     * too.
     */
    public static final TypeElement SEARCH = 
	OsidTypeRegistry.getTypeElement(OsidTypes.CQL_SEARCH_TYPE);

    /**
     * Each call returns a new iterator over the single default type, so callers never share
     * iteration state.
     */
    public static org.osid.shared.TypeIterator getTypes()
	throws SharedException
    {
	return new TypeIterator(Collections.singletonList(DEFAULT.getType()));
    }

    public static org.osid.shared.TypeIterator getPropertyTypes()
	throws SharedException
    {
	return new TypeIterator(Collections.singletonList(PROPERTY.getType()));
    }

    public static org.osid.shared.TypeIterator getSearchTypes()
	throws SharedException
    {
	return new TypeIterator(Collections.singletonList(SEARCH.getType()));
    }
}
