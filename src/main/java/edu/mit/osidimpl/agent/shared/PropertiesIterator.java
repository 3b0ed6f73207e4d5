package edu.mit.osidimpl.agent.shared;

import java.util.Collection;

import org.osid.shared.SharedException;

/**
 * The repository's iterator over property sets, made as the agents' callers expect it.
 */
public class PropertiesIterator
    extends edu.mit.osidimpl.repository.shared.PropertiesIterator
{
    /**
     * Adds no behaviour; the parent's constructor and its SharedException pass through unchanged.
     */
    public PropertiesIterator(Collection collection)
	throws SharedException
    {
	super(collection);
    }
}
