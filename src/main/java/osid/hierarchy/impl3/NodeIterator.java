/*
 * Wraps a list of hierarchy nodes in a forward-only iterator, casting each element to a node as it
 * is returned.
 */
package osid.hierarchy.impl3;

import java.util.ArrayList;
import java.util.Iterator;

public class NodeIterator implements osid.hierarchy.NodeIterator {
	private Iterator it=null;
	
	public NodeIterator(ArrayList list)
		throws osid.hierarchy.HierarchyException{
			it = list.iterator();
			
		}

	public boolean hasNext()
		throws osid.hierarchy.HierarchyException{
			return it.hasNext();
		}

	public osid.hierarchy.Node next()
		throws osid.hierarchy.HierarchyException{
			// Past the end this throws NoSuchElementException, not HierarchyException.
			return (osid.hierarchy.Node)it.next();
		}

}
