/*
 * Exposes a map as OSID Properties whose type is the PROPERTY type from RepositoryType. The map is
 * held by reference, so later changes show through getProperty, while getKeys iterates over a copy
 * of the key set taken at call time.
 */
package edu.mit.osidimpl.repository.shared;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.ArrayList;

import org.osid.shared.SharedException;
import org.osid.shared.Type;

public class Properties 
    implements org.osid.shared.Properties
{
    private Type type = RepositoryType.PROPERTY.getType();
    private AbstractMap map;

    public Properties(AbstractMap map) {
	this.map = map;
    }
	
    public Type getType()
        throws SharedException
    {
	return type;
    }

    public Serializable getProperty(Serializable key)
        throws SharedException
    {
	return (Serializable) map.get(key);
    }

    public org.osid.shared.ObjectIterator getKeys()
        throws SharedException
    {
	return new ObjectIterator(new ArrayList(map.keySet()));
    }
}
