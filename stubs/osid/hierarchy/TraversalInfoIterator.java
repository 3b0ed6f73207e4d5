/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.hierarchy;

/**
 * Iterates over the nodes a traversal reaches.
 */
public interface TraversalInfoIterator {

	boolean hasNext() throws HierarchyException;
	TraversalInfo next() throws HierarchyException;
}
