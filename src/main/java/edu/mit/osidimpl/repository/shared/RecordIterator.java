/*
 * Hands out Records from a collection one at a time through an iterator taken at construction.
 * Exhaustion and an element that is not a Record both surface from nextRecord as a
 * RepositoryException.
 */
package edu.mit.osidimpl.repository.shared;

import java.util.Collection;
import java.util.Iterator;

import org.osid.repository.Record;
import org.osid.repository.RepositoryException;

public class RecordIterator
    implements org.osid.repository.RecordIterator
{

    private Iterator iterator;

    public RecordIterator(Collection collection) {
	iterator = collection.iterator();
    }

    public boolean hasNextRecord()
	throws RepositoryException
    {
	return iterator.hasNext();
    }

    public Record nextRecord()
	throws RepositoryException
    {
	try {
	    return (Record) iterator.next();
	}
	catch (Exception e) {
	    throw new RepositoryException("Iterator has no more elements ");
	}
    }
}
