package osid.authorization.impl2;

import java.util.ArrayList;
import java.util.Iterator;

import osid.authorization.AuthorizationException;

/**
 *
 * The AuthorizationIterator implementation for the OSID AuthorizationService.
 * It iterates over the Authorizations placed in the ArrayList given to the constructor.
 */
public class AuthorizationIterator 
	implements osid.authorization.AuthorizationIterator {

	/**
	 * This wraps the list's own iterator. Changing the list after construction makes next throw
	 * ConcurrentModificationException.
	 */
	private Iterator it = null;

	public AuthorizationIterator (ArrayList list)
	throws AuthorizationException {

		this.it = list.iterator();		
	}

	public boolean hasNext () 
	throws AuthorizationException {

		return it.hasNext();
	}

	public osid.authorization.Authorization next ()
	throws AuthorizationException {

		// Each element must be an Authorization, or this throws ClassCastException.
		return (osid.authorization.Authorization)this.it.next();
	}


}
