/*
 * Single-pass iterator over a Vector of TraversalInfo objects; the index only advances, and next
 * throws HierarchyException at the end instead of returning null.
 */
package osid.hierarchy.impl2;

import java.util.Vector;

import osid.hierarchy.HierarchyException;

public class TraversalInfoIterator implements osid.hierarchy.TraversalInfoIterator {

	private Vector vector = new Vector();
	private int i = 0;

	public TraversalInfoIterator(Vector vector) throws HierarchyException {
		 this.vector = vector;
	}
	
    public boolean hasNext() throws HierarchyException {
		return (i < vector.size());
	}

    public osid.hierarchy.TraversalInfo next() throws HierarchyException {
		if (i < vector.size()) {
			// Elements that are not TraversalInfo fail this cast.
			return (osid.hierarchy.TraversalInfo)vector.elementAt(i++);
		}
		else {
			throw new HierarchyException("Iterator has no more elements ");
		}	
	}

}
