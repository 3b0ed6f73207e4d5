/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.hierarchy;

import osid.shared.Id;
import osid.shared.Type;
import osid.shared.TypeIterator;

/**
 * A hierarchy of nodes.
 */
public interface Hierarchy {

	void addNodeType(Type type) throws HierarchyException;
	boolean allowsMultipleParents() throws HierarchyException;
	boolean allowsRecursion() throws HierarchyException;
	Node createNode(Id nodeId, Id parentId, Type type, String displayName, String description) throws HierarchyException;
	Node createRootNode(Id nodeId, Type type, String displayName, String description) throws HierarchyException;
	void deleteNode(Id nodeId) throws HierarchyException;
	NodeIterator getAllNodes() throws HierarchyException;
	String getDescription() throws HierarchyException;
	String getDisplayName() throws HierarchyException;
	Id getId() throws HierarchyException;
	Node getNode(Id nodeId) throws HierarchyException;
	Node getNodeById(Id nodeId) throws HierarchyException;
	TypeIterator getNodeTypes() throws HierarchyException;
	NodeIterator getRootNodes() throws HierarchyException;
	void removeNodeType(Type type) throws HierarchyException;
	TraversalInfoIterator traverse(Id startId, int mode, int direction, int levels) throws HierarchyException;
	void updateDescription(String description) throws HierarchyException;
}
