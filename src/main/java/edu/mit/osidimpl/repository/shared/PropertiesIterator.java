/*
 * Hands out Properties objects from a collection through an iterator taken at construction.
 * Exhaustion and a null element both end in the same SharedException. Only NoSuchElementException
 * is caught, so an element of another class escapes as a ClassCastException.
 */
package edu.mit.osidimpl.repository.shared;

import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

import org.osid.shared.SharedException;

public class PropertiesIterator
    implements org.osid.shared.PropertiesIterator
{

    private Iterator iterator;

    public PropertiesIterator(Collection collection) {
	iterator = collection.iterator();
    }

    public boolean hasNextProperties()
	throws SharedException
    {
	return iterator.hasNext();
    }

    public org.osid.shared.Properties nextProperties()
	throws SharedException
    {
	try {
	    org.osid.shared.Properties p = 
		(org.osid.shared.Properties) iterator.next();

	    if (p != null) {
		return p;
	    }
	}
	catch (NoSuchElementException nsee) {}
	throw new SharedException("Iterator has no more elements ");
    }
}
