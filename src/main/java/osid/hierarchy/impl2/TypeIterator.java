/*
 * Same index-based walk over a Vector, for Type values; because it implements the shared
 * TypeIterator interface, running past the end raises SharedException rather than
 * HierarchyException.
 */
package osid.hierarchy.impl2;

import java.util.Vector;

import osid.shared.SharedException;
import osid.shared.Type;

public class TypeIterator implements osid.shared.TypeIterator {

	private Vector vector = new Vector();
	private int i = 0;

	public TypeIterator(Vector vector) throws SharedException {
		 this.vector = vector;
	}
	
    public boolean hasNext() throws SharedException {
		return (i < vector.size());
	}

    public Type next() throws SharedException {
		if (i < vector.size()) {
			return (Type)vector.elementAt(i++);
		}
		else {
			throw new SharedException("Iterator has no more elements ");
		}	
	}

}
