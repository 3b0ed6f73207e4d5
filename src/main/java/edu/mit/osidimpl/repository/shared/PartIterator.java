/*
 * Hands out Parts from a collection one at a time through an iterator taken at construction.
 * Exhaustion and a non-Part element both surface from nextPart as a RepositoryException.
 */
package edu.mit.osidimpl.repository.shared;

import java.util.Collection;
import java.util.Iterator;

import org.osid.repository.Part;
import org.osid.repository.RepositoryException;

public class PartIterator
    implements org.osid.repository.PartIterator
{

    private Iterator iterator;

    public PartIterator(Collection collection) {
	iterator = collection.iterator();
    }

    public boolean hasNextPart()
	throws RepositoryException
    {
	return iterator.hasNext();
    }

    public Part nextPart()
	throws RepositoryException
    {
	try {
	    return (Part) iterator.next();
	}
	catch (Exception e) {
	    throw new RepositoryException("Iterator has no more elements ");
	}
    }
}
