/*
 * Represents one entity in a hierarchy and reads and writes its data through SQL, using the
 * DbcManager stored under "SQLMANAGER" in the manager's owner context. getParents and getChildren
 * query the parent_x_child rows for this node within its hierarchy, then turn each Id back into a
 * Node through the hierarchy's getNode. isLeaf and isRoot are built on those lookups, and
 * addParent uses getParents to check for duplicates and for the multiple-parent rule before it
 * inserts a link row. The name and description setters update the node table first and change the
 * cached field only after the update succeeds.
 */
package osid.hierarchy.impl;

import java.util.ArrayList;

import osid.OsidLoader;
import osid.dbc.Connection;
import osid.dbc.DbcManager;
import osid.dbc.PreparedStatement;
import osid.dbc.ResultSet;
import osid.dbc.Statement;
import osid.hierarchy.HierarchyException;
import osid.shared.Id;
import osid.shared.SharedManager;
import osid.shared.Type;

/** A placeholder for information about a hierarchical entity with name and data that can have multiple parents and multiple children.
*/
public class Node implements osid.hierarchy.Node {
	
	/**
	 * Key of this node in the node and parent_x_child tables; its string form is bound into every
	 * query, and it is compared with isEqual to reject self-links.
	 */
	protected Id node_id = null;
	protected String node_name = null;
	protected String node_desc = null;
	protected Type node_type = null;
	/**
	 * The hierarchy scopes every parent_x_child query and resolves Ids back to Nodes. Every method
	 * that reaches the database needs both this field and manager to be set.
	 */
	protected osid.hierarchy.Hierarchy hierarchy = null;
	protected osid.hierarchy.HierarchyManager manager = null;
	
	/**
	 * Leaves every field null, so only the getters return without error until the fields are
	 * filled.
	 */
	public Node() throws HierarchyException {
	}
	/**
	 * Builds a node that holds only descriptive data. With hierarchy and manager null, its
	 * database methods end in a HierarchyException, except isLeaf and isRoot, which report true.
	 */
	public Node(Id id, String name, String desc, Type type) throws HierarchyException {
		this.node_id = id;
		this.node_name = name;
		this.node_desc = desc;
		this.node_type = type;
	}
	/**
	 * Builds a node that can reach the database. Its name, description and type stay null unless
	 * something else sets them.
	 */
	public Node(Id id, osid.hierarchy.Hierarchy hierarchy, osid.hierarchy.HierarchyManager manager) throws HierarchyException {
		this.node_id = id;
		this.hierarchy = hierarchy;
		this.manager = manager;
	}	
	
	/** Returns the Id of this Node. 
	*/
	public Id getId() throws HierarchyException {
		return this.node_id;
	}

	/** Gets the node's name. 
	*/
	public String getDisplayName() throws HierarchyException {
		return this.node_name;
	}
	/** Gets the node's description. 
	*/
	public String getDescription() throws HierarchyException {
		return this.node_desc;
	}
	/** Gets an iterator to can collection of possible parent Nodes of this Node. 
	*/
	public osid.hierarchy.NodeIterator getParents() throws HierarchyException {
		ArrayList node_v = new ArrayList();
		try {
			DbcManager dbcManager = (DbcManager)this.manager.getOwner().getContext("SQLMANAGER");
			SharedManager sharedManager = (SharedManager)OsidLoader.getManager("osid.shared.SharedManager","osid.shared.impl",this.manager.getOwner());
			if(null != dbcManager) {
				Connection conn = dbcManager.getConnection();			
				// The parent_id<>child_id test keeps a row that links a node to itself out of the
				// result. The distinct keyword reduces duplicate link rows to one entry per
				// parent.
				String getParents_sql = "SELECT distinct parent_id from parent_x_child where child_id = ? and hierarchy_id = ? and parent_id<>child_id";
				PreparedStatement stm = conn.prepareStatement(getParents_sql);
				stm.setString(1, node_id.getIdString());
				stm.setString(2, hierarchy.getId().getIdString());
				ResultSet rs = stm.executeQuery();
				if(null != rs) {
					while(rs.next()) {
						Id nodeId = sharedManager.getId(rs.getString(1));
						// Each parent is loaded again through the hierarchy, so the Node returned
						// carries whatever fields getNode fills in, not just the Id.
						osid.hierarchy.Node a_node = hierarchy.getNode(nodeId);
						node_v.add(a_node);
					}
					return new osid.hierarchy.impl.NodeIterator(node_v);
				}
				else {
					throw new HierarchyException("FAILED TO GET PARENTS FOR THID NODE ID FORM DB");
				}
			}
			else {
				throw new HierarchyException("FAILED TO GET A SQL MANAGER");
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
			throw new HierarchyException (ex.getMessage());
		}
	}
	/** Gets an iterator to can collection of possible child Nodes of this Node. 
	*/
	public osid.hierarchy.NodeIterator getChildren() throws HierarchyException {
		ArrayList node_v = new ArrayList();
		try {
			DbcManager dbcManager = (DbcManager)this.manager.getOwner().getContext("SQLMANAGER");
			SharedManager sharedManager = (SharedManager)OsidLoader.getManager("osid.shared.SharedManager","osid.shared.impl",this.manager.getOwner());
			if(null != dbcManager) {
				Connection conn = dbcManager.getConnection();			
				// Mirrors getParents with the roles swapped: the rows where this node is the
				// parent give the children.
				String getChildren_sql = "SELECT distinct child_id from parent_x_child where parent_id = ? and hierarchy_id = ? and child_id <> parent_id";
				PreparedStatement stm = conn.prepareStatement(getChildren_sql);
				stm.setString(1, node_id.getIdString());
				stm.setString(2, hierarchy.getId().getIdString().trim());
				ResultSet rs = stm.executeQuery();
				if(null != rs) {
					while(rs.next()) {
						Id nodeId = sharedManager.getId(rs.getString(1));
						osid.hierarchy.Node a_node = hierarchy.getNode(nodeId);
						node_v.add(a_node);
					}
					return new osid.hierarchy.impl.NodeIterator(node_v);
				}
				else {
					throw new HierarchyException("FAILED TO GET CHILDREN FOR THID NODE ID FORM DB");
				}
			}
			else {
				throw new HierarchyException("FAILED TO GET A SQL MANAGER");
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
			throw new HierarchyException (ex.getMessage());
		}
	}
	
	/** Gets the node type. 
	*/
	public Type getType() throws HierarchyException {
		return this.node_type;
	}
	/** Updates the node name. 
	*/
	public void updateDisplayName(String name) throws HierarchyException {
		try {
			String updateName_sql = "UPDATE node set node_name = ? WHERE node_id = ?"; 
			DbcManager dbcManager = (DbcManager)this.manager.getOwner().getContext("SQLMANAGER");
			if(null != dbcManager) {
				Connection conn = dbcManager.getConnection();
				PreparedStatement statement = conn.prepareStatement(updateName_sql);
				statement.setString(1, name);
				statement.setString(2, node_id.getIdString());
				int update_ok = statement.executeUpdate();
				// The update must change exactly one row. If the node_id is unknown (0 rows) or
				// matches more than one row, it throws. In either case the cached name keeps its
				// old value.
				if(1 == update_ok) {
					this.node_name = name;
					return;
				} 
				else {
					throw new HierarchyException("FAILED TO UPDATE NAME FOR THIS NODE");
				}
			}
			else {
				throw new HierarchyException("FAILED TO GET A SQL MANAGER");
			}
		}
		catch(Exception ex) {
			ex.printStackTrace();
			throw new HierarchyException(ex.getMessage());
		}
	}
	/** Updates the node description. 
	*/
	public void updateDescription(String desc) throws HierarchyException {
		try {
			String updateDesc_sql = "UPDATE node set node_desc = ? WHERE node_id = ?";
			DbcManager dbcManager = (DbcManager)this.manager.getOwner().getContext("SQLMANAGER");
			if(null != dbcManager) {
				Connection conn = dbcManager.getConnection();
				PreparedStatement statement = conn.prepareStatement(updateDesc_sql);
				statement.setString(1, desc);
				statement.setString(2, node_id.getIdString());
				int update_ok = statement.executeUpdate();
				// Same rule as updateDisplayName: the cached description changes only when exactly
				// one row was updated.
				if(1 == update_ok) {
					this.node_desc = desc;
					return;
				}
				else {
					throw new HierarchyException("FAILED TO UPDATE DESC FOR THIS NODE");
				}
			}
			else {
				throw new HierarchyException("FAILED TO GET A SQL MANAGER");
			}
		}
		catch(Exception ex) {
			ex.printStackTrace();
			throw new HierarchyException(ex.getMessage());
		}
	}
	/** Gets whether this Node has any children. 
	*/
	public boolean isLeaf() throws HierarchyException {
		try {
			// A node with no child rows in this hierarchy counts as a leaf.
			osid.hierarchy.NodeIterator nodeIterator = this.getChildren();
			if(!nodeIterator.hasNext()) {
				return true;			
			}
			else {
				return false;
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return true;
		}
	}
	
	/** Gets whether this Node has any parents. 
	*/
	public boolean isRoot() throws HierarchyException {
		try {
			osid.hierarchy.NodeIterator nodeIterator = this.getParents();
			if(!nodeIterator.hasNext()) {
				return true;			
			}
			else {
				return false;
			}
		}
		catch (Exception ex) {
			// As in isLeaf, any failure is printed and reported as true, meaning the node counts
			// as a root.
			ex.printStackTrace();
			return true;
		}
	}
	
	/** Adds a parent to this node.  
	*/
	public void addParent(Id nodeId) throws HierarchyException {
		String addParent_sql = "INSERT INTO parent_x_child values(?,?,?)";
		try {
			// One pass over the current parents does two jobs: it rejects an Id that is already a
			// parent, and it counts the others for the multiple-parent check.
			osid.hierarchy.NodeIterator parents = getParents();
			int parent_total = 0;
			while(parents.hasNext()) {
				osid.hierarchy.Node a_parent = parents.next();
				if(a_parent.getId().isEqual(nodeId)) {
					throw new HierarchyException("THE NEW NODE IS THIS NODE's PARENT ALREADY");
				}
				else {
					parent_total++;
				}
			}
			// For example, in a hierarchy that disallows multiple parents, a node with one parent
			// gives parent_total 1, so the new parent is refused. With zero parents the insert
			// goes ahead.
			if(!hierarchy.allowsMultipleParents() && parent_total != 0) {
				throw new HierarchyException("CAN'T INSERT THIS ID, THIS HIERARCHY DOES NOT ALLOW MULTIPLE PARENTS");
			}
			if(!nodeId.isEqual(node_id)) {
				osid.hierarchy.Node node = hierarchy.getNode(nodeId);
				// The parent must resolve within this same hierarchy before any link row is
				// written.
				if(null != node) { //check if parent is in this hierarchy 
					DbcManager dbcManager = (DbcManager)this.manager.getOwner().getContext("SQLMANAGER");
					if(null != dbcManager) {
						Connection conn = dbcManager.getConnection();
						PreparedStatement statement = conn.prepareStatement(addParent_sql);
						// The columns go in the order parent, child, hierarchy. The hierarchy Id
						// string is parsed as an integer, so a non-numeric Id throws
						// NumberFormatException, which the catch rethrows as a HierarchyException.
						statement.setString(1, nodeId.getIdString());
						statement.setString(2, this.node_id.getIdString());
						statement.setInt(3, new Integer(hierarchy.getId().getIdString()).intValue());
						int insert_ok = statement.executeUpdate();
						// Success means exactly one link row was inserted.
						if(1 == insert_ok) {
							return;
						} else {
							throw new HierarchyException("FAILED TO ADD PARENT FOR THIS NODE");
						}
					} else {
						throw new HierarchyException("FAILED TO GET A SQL MANAGER");
					}
				} 
				else {
					throw new HierarchyException("PARENT ID IS NOT IN THIS HIERARCHY");
				}
			} 
			else {
				throw new HierarchyException("CAN'T INSERT THIS ID, PARENT AND CHILD CAN'T BE THE SAME");
			}
		} 
		catch (Exception ex) {
			ex.printStackTrace();
			throw new HierarchyException(ex.getMessage());
		}
	}
	
	/** Removes a parent from this node. 
	*/
	public void removeParent(Id nodeId) throws HierarchyException {
		try {
			// A node can't be its own parent, so this case is rejected before the database is
			// touched.
			if(nodeId.isEqual(node_id)) {
				throw new HierarchyException("CAN'T INSERT THIS ID, PARENT AND CHILD CAN'T BE THE SAME");
			}
			DbcManager dbcManager = (DbcManager)this.manager.getOwner().getContext("SQLMANAGER");
			if(null != dbcManager) {
				Connection conn = dbcManager.getConnection();	
				// Only the link row for this hierarchy is deleted, so the same pair of nodes
				// linked in other hierarchies stays intact.
				String removeParent_sql = "DELETE FROM parent_x_child where parent_id = ? and child_id = ? and hierarchy_id = ?";
				PreparedStatement statement = conn.prepareStatement(removeParent_sql);    
				statement.setString(1, nodeId.getIdString());
				statement.setString(2, this.node_id.getIdString());
				statement.setString(3, hierarchy.getId().getIdString());
				int remove_ok = statement.executeUpdate();
				// Removing a parent that isn't linked deletes 0 rows and throws, so a caller can't
				// tell that apart from a database failure by the exception type alone.
				if(1 == remove_ok) {
					return;
				} 
				else {
					throw new HierarchyException("FAILED TO REMOVE PARENT FOR THIS NODE");
				}
			} 
			else {
				throw new HierarchyException("FAILED TO GET A SQL MANAGER");
			}
		} 
		catch (Exception ex) {
			ex.printStackTrace();
			throw new HierarchyException(ex.getMessage());
		}
	}
	
	/** Removes a parent and adds a new parent. 
	*/
	public void changeParent(Id oldParentId, Id newParentId) throws HierarchyException {
		throw new HierarchyException("Unimplemented method ");
	}
}
