package osid.authorization.impl2;

import java.util.ArrayList;
import java.util.Iterator;

import osid.authorization.AuthorizationException;

/**
 *
 * The QualifierIterator implementation for the OSID AuthorizationService.
 * It iterates over the Qualifiers placed in the ArrayList given to the constructor.
 */
public class QualifierIterator 
	implements osid.authorization.QualifierIterator {

	/**
	 * This wraps the list's own iterator. Changing the list after construction makes next throw
	 * ConcurrentModificationException.
	 */
	private Iterator it = null;

	public QualifierIterator (ArrayList list)
	throws AuthorizationException {

		this.it = list.iterator();		
	}

	public boolean hasNext () 
	throws AuthorizationException {

		return it.hasNext();
	}

	public osid.authorization.Qualifier next ()
	throws AuthorizationException {

		// Each element must be a Qualifier, or this throws ClassCastException.
		return (osid.authorization.Qualifier)this.it.next();
	}


}
