package osid.hierarchy.impl;

import java.util.ArrayList;
import java.util.Iterator;

import osid.hierarchy.HierarchyException;

/** A NodeIterator iterates through a collection of Nodes.  
*/
public class NodeIterator implements osid.hierarchy.NodeIterator {
	
	private Iterator it = null;
	
	/**
	 * Wraps the list's iterator. Changing the list afterwards makes next throw
	 * ConcurrentModificationException.
	 */
	public NodeIterator(ArrayList list) throws HierarchyException {
		this.it = list.iterator();
	}
	
	/** Tests if there is a next Node available. 
	*/
	public boolean hasNext() throws HierarchyException {
		return it.hasNext();
	}
	
	/** Returns the next Node. 
	*/
	public osid.hierarchy.Node next() throws HierarchyException {
		return (osid.hierarchy.Node)it.next();
	}
}
