/*
 * Single-pass iterator over a Vector of Nodes: the index i only grows, hasNext compares it to the
 * current size, and next throws HierarchyException once the end is passed.
 */
package osid.hierarchy.impl2;

import java.util.Vector;

import osid.hierarchy.HierarchyException;

/**
 * A memory based iterator for the basic hierarchy impl
 */
public class NodeIterator implements osid.hierarchy.NodeIterator {

	private Vector vector = new Vector();
	private int i = 0;

	public NodeIterator(Vector vector) throws HierarchyException {
		// Keeps the caller's Vector itself, so elements added to it later are still reached.
		this.vector = vector;
	}
	
    public boolean hasNext() throws HierarchyException {
		return (i < vector.size());
	}

    public osid.hierarchy.Node next() throws HierarchyException {
		
		if (i < vector.size()) {
			return (osid.hierarchy.Node)vector.elementAt(i++);
		}
		else {
			throw new HierarchyException("Iterator has no more elements ");
		}
	
	}

}
