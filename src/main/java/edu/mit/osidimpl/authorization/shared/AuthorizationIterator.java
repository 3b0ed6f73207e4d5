package edu.mit.osidimpl.authorization.shared;

import java.util.Collection;
import java.util.Iterator;

import org.osid.authorization.Authorization;
import org.osid.authorization.AuthorizationException;

/**
 * Wraps the iterator of a collection. Exhaustion, a non-Authorization element or any other
 * failure in nextAuthorization becomes an AuthorizationException.
 */
public class AuthorizationIterator
    implements org.osid.authorization.AuthorizationIterator
{

    private Iterator iterator;

    /**
     * The iterator is taken now, so a null collection throws here. Changing the collection
     * afterwards may make nextAuthorization fail.
     */
    public AuthorizationIterator(Collection collection) {
	iterator = collection.iterator();
    }

    public boolean hasNextAuthorization()
	throws AuthorizationException
    {
	return iterator.hasNext();
    }

    public Authorization nextAuthorization()
	throws AuthorizationException
    {
	try {
	    // The cast is checked only when an element is reached, so a wrong element fails at its
	    // turn and not at construction.
	    return (Authorization) iterator.next();
	}
	catch (Exception e) {
	    throw new AuthorizationException("Iterator has no more elements ");
	}
    }
}
