/*
 * Hands out PartStructures from a collection one at a time through an iterator taken at
 * construction. Running past the end and an element that is not a PartStructure both surface from
 * nextPartStructure as a RepositoryException.
 */
package edu.mit.osidimpl.repository.shared;

import java.util.Collection;
import java.util.Iterator;

import org.osid.repository.PartStructure;
import org.osid.repository.RepositoryException;

public class PartStructureIterator
    implements org.osid.repository.PartStructureIterator
{

    private Iterator iterator;

    public PartStructureIterator(Collection collection) {
	iterator = collection.iterator();
    }

    public boolean hasNextPartStructure()
	throws RepositoryException
    {
	return iterator.hasNext();
    }

    public PartStructure nextPartStructure()
	throws RepositoryException
    {
	try {
	    return (PartStructure) iterator.next();
	}
	catch (Exception e) {
	    throw new RepositoryException("Iterator has no more elements ");
	}
    }
}
