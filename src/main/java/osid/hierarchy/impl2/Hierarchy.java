package osid.hierarchy.impl2;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import osid.hierarchy.HierarchyException;
import osid.shared.Id;
import osid.shared.SharedException;
import osid.shared.Type;

/**
 * In-memory hierarchy on a Swing tree model. The top node of the tree stands for the hierarchy
 * itself and has no Node; the root nodes are its children. Every other tree node's user object
 * is the Node it holds. Each node has one parent, so the hierarchy never allows multiple parents.
 */
public class Hierarchy implements osid.hierarchy.Hierarchy, java.io.Serializable {

	// The hierarchy's identification
	private Id id = null;
	private String displayName = null;
	private String description = null;
	private boolean recursion = false;

	// The types a node of this hierarchy may have
	private Vector nodeTypes = new Vector();

	private DefaultTreeModel treeModel = new DefaultTreeModel(new DefaultMutableTreeNode());
	/**
	 * This store is shared with the manager and every Node, and each change persists the whole
	 * store.
	 */
	private HierarchyStore hierarchyStore = null;

	protected Hierarchy(Id id,
				String displayName,
				String description,
				Type[] nodeTypes,
				boolean allowsRecursion,
				HierarchyStore hierarchyStore) throws HierarchyException {

		this.id = id;
		this.displayName = displayName;
		this.description = description;
		this.recursion = allowsRecursion;
		// A null array leaves no node types, so no node can be created until one is added.
		// Duplicates in the array are kept.
		for (int i = 0; nodeTypes != null && i < nodeTypes.length; i++) {
			this.nodeTypes.addElement(nodeTypes[i]);
		}
		this.hierarchyStore = hierarchyStore;
	}

	public Id getId() throws HierarchyException {
		return id;
	}

	public String getDisplayName() throws HierarchyException {
		return displayName;
	}

	public String getDescription() throws HierarchyException {
		return description;
	}

	public void updateDescription(String description) throws HierarchyException {

		if (description == null) {
			throw new HierarchyException("Null argument");
		}

		this.description = description;
		// The store is written after the change, so a failing store still leaves the new
		// description in memory.
		hierarchyStore.store();
	}

	public boolean allowsMultipleParents() throws HierarchyException {
		return false;
	}

	public boolean allowsRecursion() throws HierarchyException {
		return recursion;
	}

	public osid.shared.TypeIterator getNodeTypes() throws HierarchyException {
		try {
			// The iterator gets a copy, so it does not see later type changes.
			return new TypeIterator((Vector) nodeTypes.clone());
		}
		catch (SharedException ex) {
			throw new HierarchyException(ex.getMessage());
		}
	}

	public void addNodeType(Type type) throws HierarchyException {

		if (type == null) {
			throw new HierarchyException("Null argument");
		}

		// Adding a type that is already present changes and stores nothing.
		if (!hasNodeType(type)) {
			nodeTypes.addElement(type);
			hierarchyStore.store();
		}
	}

	public void removeNodeType(Type type) throws HierarchyException {

		if (!hasNodeType(type)) {
			throw new HierarchyException("Node type not in hierarchy ");
		}

		// Walking backwards removes every equal entry without skipping any index. Nodes that
		// already have this type stay in the tree.
		for (int i = nodeTypes.size() - 1; i >= 0; i--) {
			if (((Type) nodeTypes.elementAt(i)).isEqual(type)) {
				nodeTypes.removeElementAt(i);
			}
		}
		hierarchyStore.store();
	}

	public osid.hierarchy.Node createRootNode(Id nodeId, Type type, String displayName, String description)
		throws HierarchyException {
		return addNode((DefaultMutableTreeNode) treeModel.getRoot(), nodeId, type, displayName, description);
	}

	public osid.hierarchy.Node createNode(Id nodeId, Id parentId, Type type, String displayName, String description)
		throws HierarchyException {
		// An unknown parentId throws "Unknown node id" before the new node is checked.
		return addNode(findTreeNode(parentId), nodeId, type, displayName, description);
	}

	/**
	 * Removes the node, and the nodes below it, from the hierarchy.
	 */
	public void deleteNode(Id nodeId) throws HierarchyException {
		// An unknown id throws before anything is removed or stored.
		treeModel.removeNodeFromParent(findTreeNode(nodeId));
		hierarchyStore.store();
	}

	/**
	 * All nodes, each before the nodes below it.
	 */
	public osid.hierarchy.NodeIterator getAllNodes() throws HierarchyException {

		Vector v = new Vector();
		Enumeration e = ((DefaultMutableTreeNode) treeModel.getRoot()).preorderEnumeration();

		// The first is the top node, which has no Node
		e.nextElement();
		while (e.hasMoreElements()) {
			v.addElement(((DefaultMutableTreeNode) e.nextElement()).getUserObject());
		}

		return new NodeIterator(v);
	}

	public osid.hierarchy.NodeIterator getRootNodes() throws HierarchyException {

		Vector v = new Vector();
		Enumeration e = ((DefaultMutableTreeNode) treeModel.getRoot()).children();

		while (e.hasMoreElements()) {
			v.addElement(((DefaultMutableTreeNode) e.nextElement()).getUserObject());
		}

		return new NodeIterator(v);
	}

	public osid.hierarchy.Node getNode(Id nodeId) throws HierarchyException {
		return (osid.hierarchy.Node) findTreeNode(nodeId).getUserObject();
	}

	public osid.hierarchy.Node getNodeById(Id nodeId) throws HierarchyException {
		return getNode(nodeId);
	}

	public osid.hierarchy.TraversalInfoIterator traverse(Id startId, int mode, int direction, int levels)
		throws HierarchyException {
		throw new HierarchyException("Unimplemented method ");
	}

	/**
	 * Makes a Node of the given type under the given tree node. The Node stores the hierarchy
	 * when it is made, before it is in the tree, so the hierarchy is stored again once it is.
	 */
	private osid.hierarchy.Node addNode(DefaultMutableTreeNode parentTreeNode, Id nodeId, Type type, String displayName, String description)
		throws HierarchyException {

		// The type is checked first, so a bad type is reported even when the id is also bad.
		if (!hasNodeType(type)) {
			throw new HierarchyException("Node type not in hierarchy ");
		}
		// Ids must be unique across the whole hierarchy, not only among siblings, so this walks
		// every node.
		if (nodeId == null || findTreeNodeOrNull(nodeId) != null) {
			throw new HierarchyException("Node id is null or already in hierarchy ");
		}

		DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode();
		// The Node gets the store's configuration, which only load() sets; a store made with new
		// HierarchyStore() hands it null.
		Node node = new Node(hierarchyStore.configuration, treeNode, nodeId, type, displayName, description, hierarchyStore);
		treeNode.setUserObject(node);
		// Appended as the last child, so siblings keep creation order.
		treeModel.insertNodeInto(treeNode, parentTreeNode, parentTreeNode.getChildCount());
		hierarchyStore.store();

		return node;
	}

	private boolean hasNodeType(Type type) {
		for (int i = 0; i < nodeTypes.size(); i++) {
			if (((Type) nodeTypes.elementAt(i)).isEqual(type)) {
				return true;
			}
		}
		return false;
	}

	private DefaultMutableTreeNode findTreeNode(Id nodeId) throws HierarchyException {

		DefaultMutableTreeNode treeNode = findTreeNodeOrNull(nodeId);

		if (treeNode == null) {
			throw new HierarchyException("Unknown node id ");
		}
		return treeNode;
	}

	private DefaultMutableTreeNode findTreeNodeOrNull(Id nodeId) throws HierarchyException {

		Enumeration e = ((DefaultMutableTreeNode) treeModel.getRoot()).preorderEnumeration();

		// The first is the top node, which has no Node
		e.nextElement();
		try {
			while (e.hasMoreElements()) {
				DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) e.nextElement();
				// Every tree node below the top holds a Node; any other user object would throw
				// ClassCastException.
				if (((Node) treeNode.getUserObject()).getId().isEqual(nodeId)) {
					return treeNode;
				}
			}
		}
		catch (SharedException ex) {
			throw new HierarchyException(ex.getMessage());
		}
		return null;
	}

}
