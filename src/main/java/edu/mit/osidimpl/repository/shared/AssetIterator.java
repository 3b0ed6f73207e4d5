/*
 * Hands out Assets from a collection one at a time through the collection's iterator, taken at
 * construction. Exhaustion and an element that is not an Asset both surface from nextAsset as the
 * same RepositoryException.
 */
package edu.mit.osidimpl.repository.shared;

import java.util.Collection;
import java.util.Iterator;

import org.osid.repository.Asset;
import org.osid.repository.RepositoryException;

public class AssetIterator
    implements org.osid.repository.AssetIterator
{

    private Iterator iterator;

    public AssetIterator(Collection collection) {
	iterator = collection.iterator();
    }

    public boolean hasNextAsset()
	throws RepositoryException
    {
	return iterator.hasNext();
    }

    public Asset nextAsset()
	throws RepositoryException
    {
	try {
	    return (Asset) iterator.next();
	}
	catch (Exception e) {
	    throw new RepositoryException("Iterator has no more elements ");
	}
    }
}
