/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.hierarchy;

/**
 * Iterates over nodes.
 */
public interface NodeIterator {

	boolean hasNext() throws HierarchyException;
	Node next() throws HierarchyException;
}
