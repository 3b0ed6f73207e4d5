/*
 * Wraps an ArrayList's iterator and returns its elements as Type. An element of any other class
 * makes next throw a ClassCastException.
 */
package osid.authentication.impl;

import java.util.ArrayList;
import java.util.Iterator;

import osid.shared.SharedException;
import osid.shared.Type;

public class TypeIterator implements osid.shared.TypeIterator {
	private  Iterator it = null;

    public TypeIterator(ArrayList list) throws SharedException{
    	it = list.iterator();
    }

    public boolean hasNext() throws SharedException {
        return this.it.hasNext();
    }

    public Type next() throws SharedException {
	    return (Type) this.it.next();
    }

}
