/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.hierarchy;

/**
 * Iterates over hierarchies.
 */
public interface HierarchyIterator {

	boolean hasNext() throws HierarchyException;
	Hierarchy next() throws HierarchyException;
}
