package edu.mit.osidimpl.authorization.shared;

import java.util.Collection;
import java.util.Iterator;

import org.osid.authorization.AuthorizationException;
import org.osid.authorization.Qualifier;

/**
 * Wraps the iterator of a collection. Exhaustion, a non-Qualifier element or any other failure in
 * nextQualifier becomes an AuthorizationException.
 */
public class QualifierIterator
    implements org.osid.authorization.QualifierIterator
{

    private Iterator iterator;

    /**
     * The iterator is taken now, so a null collection throws here. Changing the collection
     * afterwards may make nextQualifier fail.
     */
    public QualifierIterator(Collection collection) {
	iterator = collection.iterator();
    }

    public boolean hasNextQualifier()
	throws AuthorizationException
    {
	return iterator.hasNext();
    }

    public Qualifier nextQualifier()
	throws AuthorizationException
    {
	try {
	    // The cast is checked only when an element is reached, so a wrong element fails at its
	    // turn and not at construction.
	    return (Qualifier) iterator.next();
	}
	catch (Exception e) {
	    throw new AuthorizationException("Iterator has no more elements ");
	}
    }
}
