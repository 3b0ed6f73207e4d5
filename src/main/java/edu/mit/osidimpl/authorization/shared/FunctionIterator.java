package edu.mit.osidimpl.authorization.shared;

import java.util.Collection;
import java.util.Iterator;

import org.osid.authorization.AuthorizationException;
import org.osid.authorization.Function;

/**
 * Wraps the iterator of a collection. Exhaustion, a non-Function element or any other failure in
 * nextFunction becomes an AuthorizationException.
 */
public class FunctionIterator
    implements org.osid.authorization.FunctionIterator
{

    private Iterator iterator;

    /**
     * The iterator is taken now, so a null collection throws here. Changing the collection
     * afterwards may make nextFunction fail.
     */
    public FunctionIterator(Collection collection) {
	iterator = collection.iterator();
    }

    public boolean hasNextFunction()
	throws AuthorizationException
    {
	return iterator.hasNext();
    }

    public Function nextFunction()
	throws AuthorizationException
    {
	try {
	    // The cast is checked only when an element is reached, so a wrong element fails at its
	    // turn and not at construction.
	    return (Function) iterator.next();
	}
	catch (Exception e) {
	    throw new AuthorizationException("Iterator has no more elements ");
	}
    }
}
