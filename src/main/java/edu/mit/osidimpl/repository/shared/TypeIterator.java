/*
 * Hands out Types from a collection through an iterator taken at construction. Exhaustion gives a
 * SharedException saying there are no more elements, while any other failure, such as an element
 * that is not a Type, gives Operation failed.
 */
package edu.mit.osidimpl.repository.shared;

import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

import org.osid.shared.SharedException;
import org.osid.shared.Type;

public class TypeIterator
    implements org.osid.shared.TypeIterator
{
    
    Iterator iterator;
    
    public TypeIterator(Collection collection) {
	iterator = collection.iterator();
    }

    public boolean hasNextType()
        throws SharedException
    {
	return iterator.hasNext();
    }
    
    public Type nextType()
        throws SharedException
    {
	try {
	    return (Type) iterator.next();
	}
	catch (NoSuchElementException nsee) {
	    throw new SharedException("Iterator has no more elements ");
	}
	catch (Exception e) {
	    throw new SharedException("Operation failed ");
	}
    }
}
