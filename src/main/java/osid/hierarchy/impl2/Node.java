/*
 * Presents one node of a single-parent hierarchy kept in a Swing tree. Each Node holds the
 * DefaultMutableTreeNode whose user object is expected to be the Node itself, and getParents,
 * getChildren, isLeaf and isRoot read structure straight from that tree. Nodes placed directly
 * under the Swing tree's top node count as hierarchy roots, so the top node acts as a hidden
 * container. The constructor and both update methods call hierarchyStore.store() after changing
 * state, and calls that would add, remove or change parents always throw.
 */
package osid.hierarchy.impl2;

import java.util.Enumeration;
import java.util.Map;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import osid.hierarchy.HierarchyException;
import osid.shared.Id;
import osid.shared.Type;

public class Node implements osid.hierarchy.Node, java.io.Serializable {
	
	// The configuration map
	private Map configuration = null;
	private DefaultTreeModel treeModel = null;
	/**
	 * Link into the Swing tree; getParents and getChildren throw when it is null, and every
	 * neighbour reached through it must carry an osid Node as its user object or the casts fail.
	 */
	private DefaultMutableTreeNode treeNode = null;
	/**
	 * Persistence target; store() runs after construction and after each successful update, never
	 * when an argument is rejected.
	 */
	private HierarchyStore hierarchyStore = null; 
   
    // The node's identification
    private Id id = null;
    private String displayName = null;
    private String description = null;
    private Type type = null;
 

    public osid.shared.Id getId() throws HierarchyException {
    	
		return id;
	
	}

    public String getDisplayName() throws HierarchyException {
    	
		return this.displayName;
	
	}

    public String getDescription() throws HierarchyException {
    	
		return this.description;
	
	}

    public osid.shared.Type getType() throws HierarchyException {
    	
		return this.type;
	
	}

    /**
     * Assigns every field before calling store(); if store() throws, construction fails and the
     * exception reaches the caller.
     */
    protected Node(	Map configuration, 
    				DefaultMutableTreeNode treeNode, 
    				Id id, 
    				Type type, 
    				String displayName, 
    				String description, 
    				HierarchyStore hierarchyStore ) throws HierarchyException {

		// Save the custom hierarchy stuff
		this.configuration = configuration;
		this.treeNode = treeNode;
		
		// Save the node stuff
		this.id = id;
		this.type = type;
    	this.displayName = displayName;
    	this.description = description;
    	
    	// Save the hierarchy store
    	this.hierarchyStore = hierarchyStore;
    	
    	// Persist the hierarchy
    	hierarchyStore.store();

    }

    public osid.hierarchy.NodeIterator getParents() throws HierarchyException {

    	if (this.treeNode == null) {
    		// The message comes from the configuration map; if the key NO_ROOT_EXCEPTION_MSG is
    		// absent, Map.get yields null and the exception has a null message.
    		throw new HierarchyException((String) configuration.get("NO_ROOT_EXCEPTION_MSG"));
    	}
		
		Vector v = new Vector();

		// Return an iterator with the immediate parent of this node
		DefaultMutableTreeNode parentTreeNode = (DefaultMutableTreeNode) this.treeNode.getParent();

		// A node with no parent, or a root (its parent is the top node of the Swing tree), gives an
		// empty iterator, never null.
		if (parentTreeNode != null && !parentTreeNode.isRoot()) v.addElement((osid.hierarchy.Node)parentTreeNode.getUserObject());

		return new NodeIterator(v);
    	
	}

    public osid.hierarchy.NodeIterator getChildren() throws HierarchyException {

    	if (this.treeNode == null) {
    		throw new HierarchyException((String) configuration.get("NO_ROOT_EXCEPTION_MSG"));
    	}
		
		Vector v = new Vector();

		// Return an iterator with the immediate children of this node
		Enumeration e = this.treeNode.children();

		while (e.hasMoreElements()) {

			DefaultMutableTreeNode childTreeNode = (DefaultMutableTreeNode) e.nextElement();
			v.addElement((osid.hierarchy.Node)childTreeNode.getUserObject());

		}

		return new NodeIterator(v);
    	
	}

    public void updateDisplayName(String displayName) throws HierarchyException {
    	
    	// Null is rejected before assignment, so a failed call keeps the old name and skips
    	// store().
    	if (displayName == null) {
    		throw new HierarchyException("Null argument");
    	}
    	
    	this.displayName = displayName;
    	this.hierarchyStore.store();
    	
	}

    public void updateDescription(String description) throws HierarchyException {
    	
    	if (description == null) {
    		throw new HierarchyException("Null argument");
    	}
    	
    	this.description = description;
    	this.hierarchyStore.store();
    	
	}

    public boolean isLeaf() throws HierarchyException {
    	// Delegates to Swing: true when the tree node has no children.
    	return this.treeNode.isLeaf();
	}

    public boolean isRoot() throws HierarchyException {
    	// Example: Swing top T with child A and grandchild B gives T false (it has no parent), A
    	// true, B false.
    	if (this.treeNode.isRoot()) 
    		return false;
    	else
        	return ((DefaultMutableTreeNode) this.treeNode.getParent()).isRoot();
	}

    /**
     * Each node has exactly one Swing parent, so every parent-changing call throws instead of
     * altering the tree.
     */
    public void addParent(Id parentId) throws HierarchyException {
    	throw new HierarchyException("Hierarchy does not allow multiple parents ");
	}

    public void removeParent(Id nodeId) throws HierarchyException {
    	throw new HierarchyException("Hierarchy does not allow multiple parents ");
	}

    public void changeParent(Id oldParentId, Id newParentId) throws HierarchyException {
    	throw new HierarchyException("Unimplemented method ");
	}

}
