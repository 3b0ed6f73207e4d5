/*
 * Holds a string as an OSID identifier, and isEqual compares it case-sensitively with another id's
 * string, treating null as unequal.
 */
package edu.mit.osidimpl.shared;

import org.osid.shared.SharedException;

public class Id
    implements org.osid.shared.Id
{
    private String id;

    public Id(String id)
    {
	this.id = id;
    }

    public String getIdString() throws SharedException { return id; }

    public boolean isEqual(org.osid.shared.Id id)
	throws SharedException
    {
	if (id == null) { return false; }
	return this.id.equals(id.getIdString());
    }

}
