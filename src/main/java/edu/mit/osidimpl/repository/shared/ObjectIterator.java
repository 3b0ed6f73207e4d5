package edu.mit.osidimpl.repository.shared;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

import org.osid.shared.SharedException;

/**
 * Wraps the iterator of a collection and casts each element to Serializable. Any failure in
 * nextObject, exhaustion included, becomes a SharedException.
 */
public class ObjectIterator
    implements org.osid.shared.ObjectIterator
{

    private Iterator iterator;

    public ObjectIterator(Collection collection) {
	iterator = collection.iterator();
    }

    public boolean hasNextObject()
	throws SharedException
    {
	return iterator.hasNext();
    }

    public Serializable nextObject()
	throws SharedException
    {
	try {
	    return (Serializable) iterator.next();
	}
	catch (Exception e) {
	    throw new SharedException("Iterator has no more elements ");
	}
    }
}
