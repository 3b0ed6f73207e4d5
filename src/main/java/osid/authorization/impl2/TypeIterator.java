package osid.authorization.impl2;

import java.util.ArrayList;
import java.util.Iterator;

import osid.shared.SharedException;
import osid.shared.Type;

/**
 *
 * TypeIterator implementation.  Iterates over the Type objects placed in
 * the ArrayList passed into the constructor.
 */
public class TypeIterator 
	implements osid.shared.TypeIterator {

	/**
	 * This wraps the list's own iterator, so the list must stay unchanged while iterating.
	 */
	private Iterator it = null;

	public TypeIterator(ArrayList list) 
	throws SharedException {

		this.it = list.iterator();
	}


	public boolean hasNext() 
	throws SharedException {

		return it.hasNext();
	}


	public Type next() 
	throws SharedException {

		// Each element must be a Type, or this throws ClassCastException.
		return (Type)it.next();
	}
}
