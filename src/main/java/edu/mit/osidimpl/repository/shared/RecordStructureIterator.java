/*
 * Hands out RecordStructures from a collection one at a time through an iterator taken at
 * construction. Running past the end and an element that is not a RecordStructure both surface
 * from nextRecordStructure as a RepositoryException.
 */
package edu.mit.osidimpl.repository.shared;

import java.util.Collection;
import java.util.Iterator;

import org.osid.repository.RecordStructure;
import org.osid.repository.RepositoryException;

public class RecordStructureIterator
    implements org.osid.repository.RecordStructureIterator
{

    private Iterator iterator;

    public RecordStructureIterator(Collection collection) {
	iterator = collection.iterator();
    }

    public boolean hasNextRecordStructure()
	throws RepositoryException
    {
	return iterator.hasNext();
    }

    public RecordStructure nextRecordStructure()
	throws RepositoryException
    {
	try {
	    return (RecordStructure) iterator.next();
	}
	catch (Exception e) {
	    throw new RepositoryException("Iterator has no more elements ");
	}
    }
}
