/*
 * Wraps a string as an OSID Id. Two Ids are equal only when their strings match exactly, so books
 * and Books differ, and a null argument never matches.
 */
package edu.mit.osidimpl.repository.shared;

import org.osid.shared.SharedException;

public class Id
    implements org.osid.shared.Id
{
    private String id;

    public Id(String id) {
	this.id = id;
    }

    public String getIdString()
	throws SharedException
    {
	return id;
    }

    public boolean isEqual(org.osid.shared.Id id) 
	throws SharedException
    {
	if (id == null)
        {
	    return false;
        }
	return this.id.equals(id.getIdString());
    }
}
