/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.hierarchy;

import osid.shared.Id;
import osid.shared.Type;

/**
 * A node of a hierarchy.
 */
public interface Node {

	void addParent(Id parentId) throws HierarchyException;
	void changeParent(Id oldParentId, Id newParentId) throws HierarchyException;
	NodeIterator getChildren() throws HierarchyException;
	String getDescription() throws HierarchyException;
	String getDisplayName() throws HierarchyException;
	Id getId() throws HierarchyException;
	NodeIterator getParents() throws HierarchyException;
	Type getType() throws HierarchyException;
	boolean isLeaf() throws HierarchyException;
	boolean isRoot() throws HierarchyException;
	void removeParent(Id parentId) throws HierarchyException;
	void updateDescription(String description) throws HierarchyException;
	void updateDisplayName(String displayName) throws HierarchyException;
}
