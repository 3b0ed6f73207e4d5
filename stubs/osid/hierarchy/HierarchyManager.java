/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.hierarchy;

import osid.OsidManager;
import osid.shared.Id;
import osid.shared.Type;
import osid.shared.TypeIterator;

/**
 * The hierarchy OSID.
 */
public interface HierarchyManager
	extends OsidManager {

	Hierarchy createHierarchy(String displayName, Type[] nodeTypes, String description, boolean allowsMultipleParents, boolean allowsRecursion) throws HierarchyException;
	void deleteHierarchy(Id hierarchyId) throws HierarchyException;
	HierarchyIterator getHierarchies() throws HierarchyException;
	Hierarchy getHierarchy(Id hierarchyId) throws HierarchyException;
	TypeIterator getNodeTypes() throws HierarchyException;
}
