package edu.mit.osidimpl.repository.shared;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

import org.osid.repository.RepositoryException;

/**
 * Wraps the iterator of a collection and casts each element to Serializable. Any failure in
 * nextObject, exhaustion included, becomes a RepositoryException.
 */
public class ObjectIterator
    implements org.osid.shared.ObjectIterator
{

    private Iterator iterator;

    public ObjectIterator(Collection collection) {
	iterator = collection.iterator();
    }

    public boolean hasNextObject()
	throws RepositoryException
    {
	return iterator.hasNext();
    }

    public Serializable nextObject()
	throws RepositoryException
    {
	try {
	    return (Serializable) iterator.next();
	}
	catch (Exception e) {
	    throw new RepositoryException("Iterator has no more elements ");
	}
    }
}
