/*
 * Hands out Repositories from a collection through an iterator taken at construction;
 * RepositoryManager builds a fresh list for each call. Exhaustion and a non-Repository element
 * both surface from nextRepository as a RepositoryException.
 */
package edu.mit.osidimpl.repository.shared;

import java.util.Collection;
import java.util.Iterator;

import org.osid.repository.Repository;
import org.osid.repository.RepositoryException;

public class RepositoryIterator
    implements org.osid.repository.RepositoryIterator
{

    private Iterator iterator;

    public RepositoryIterator(Collection collection) {
	iterator = collection.iterator();
    }

    public boolean hasNextRepository()
	throws RepositoryException
    {
	return iterator.hasNext();
    }

    public Repository nextRepository()
	throws RepositoryException
    {
	try {
	    return (Repository) iterator.next();
	}
	catch (Exception e) {
	    throw new RepositoryException("Iterator has no more elements ");
	}
    }
}
