/*
 * Hands out the hierarchies of a Vector in index order; HierarchyManager passes a clone, so later
 * creates and deletes leave this walk unchanged.
 */
package osid.hierarchy.impl2;

import java.util.Vector;

import osid.hierarchy.HierarchyException;

/**
 * A memory based iterator over hierarchies
 */
public class HierarchyIterator implements osid.hierarchy.HierarchyIterator {

	private Vector vector = new Vector();
	private int i = 0;

	public HierarchyIterator(Vector vector) throws HierarchyException {
		this.vector = vector;
	}

	public boolean hasNext() throws HierarchyException {
		return (i < vector.size());
	}

	public osid.hierarchy.Hierarchy next() throws HierarchyException {
		if (i < vector.size()) {
			// The post-increment returns element i and moves past it; once i reaches size, next
			// throws.
			return (osid.hierarchy.Hierarchy)vector.elementAt(i++);
		}
		else {
			throw new HierarchyException("Iterator has no more elements ");
		}
	}

}
