package osid.hierarchy.impl3;

import java.util.ArrayList;
import java.util.Iterator;

public class TraversalInfoIterator implements osid.hierarchy.TraversalInfoIterator {
	private Iterator it=null;
	public TraversalInfoIterator(ArrayList list)
		throws osid.hierarchy.HierarchyException{
			// Iterates the caller's own list, so changing that list after construction makes next
			// throw ConcurrentModificationException.
			it = list.iterator();
			
		}

	/** returns true if more Traversals are available in this <code>TraversalIterator</code>
	 * @return true if more Traversals are available.
	 */
	public boolean hasNext()
		throws osid.hierarchy.HierarchyException{
			return it.hasNext();
		}

	/** gets the Traversals in this <code>TraversalInfoIterator</code> */
	public osid.hierarchy.TraversalInfo next()
		throws osid.hierarchy.HierarchyException{
			return (osid.hierarchy.TraversalInfo)it.next();
		}
}
