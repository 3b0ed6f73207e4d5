package osid.authorization.impl2;

import java.util.ArrayList;
import java.util.Iterator;

import osid.authorization.AuthorizationException;

/**
 *
 * The FunctionIterator implementation for the OSID AuthorizationService.
 * It iterates over the Functions placed in the ArrayList given to the constructor.
 */
public class FunctionIterator 
	implements osid.authorization.FunctionIterator {

	/**
	 * This wraps the list's own iterator. Changing the list after construction makes next throw
	 * ConcurrentModificationException.
	 */
	private Iterator it = null;

	public FunctionIterator (ArrayList list)
	throws AuthorizationException {

		this.it = list.iterator();		
	}

	public boolean hasNext () 
	throws AuthorizationException {

		return this.it.hasNext();
	}

	public osid.authorization.Function next ()
	throws AuthorizationException {

		// Each element must be a Function, or this throws ClassCastException.
		return (osid.authorization.Function)it.next();
	}


}
