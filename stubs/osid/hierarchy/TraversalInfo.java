/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.hierarchy;

import osid.shared.Id;

/**
 * One node reached by a traversal, with its level.
 */
public interface TraversalInfo {

	String getDisplayName() throws HierarchyException;
	int getLevel() throws HierarchyException;
	Id getNodeId() throws HierarchyException;
}
