package edu.mit.osidimpl.agent.shared;

import edu.mit.osidimpl.repository.shared.TypeIterator;

import java.util.Collections;

import org.elsatra.registry.OsidTypeRegistry;
import org.elsatra.registry.TypeElement;
import org.elsatra.registry.oid.OsidTypes;

import org.osid.shared.SharedException;

/**
 * The group types, looked up once, when the class is first loaded: groups are of the default
 * group type, carry the default group property type and are searched with CQL, as agents are.
 */
public class GroupType 
{
    /**
     * A failing registry lookup surfaces as an initialization error the first time this class is
     * used.
     */
    public static final TypeElement DEFAULT = 
	OsidTypeRegistry.getTypeElement(OsidTypes.DEFAULT_GROUP_TYPE);

    public static final TypeElement PROPERTY = 
	OsidTypeRegistry.getTypeElement(OsidTypes.DEFAULT_GROUP_PROPERTY_TYPE);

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

    /**
     * Groups have no search type of their own; they report the agent search type, so the two
     * always match.
     */
    public static org.osid.shared.TypeIterator getSearchTypes()
	throws SharedException
    {
	return AgentType.getSearchTypes();
    }
}
