/*
 * Stores one hierarchy in SQL tables: node rows hold name, description and type id, parent_x_child
 * rows link a parent id to a child id under a hierarchy id, and nodeType rows describe types. A
 * root is a relation row whose parent and child ids are equal. Every database method asks the
 * manager for a connection, and any failure is printed and rethrown as HierarchyException carrying
 * the original message. Reads build impl3 Node objects through getNodeById, which also resolves
 * each node's type via getNodeTypeById.
 */
package osid.hierarchy.impl3;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import osid.OsidLoader;
import osid.hierarchy.HierarchyException;
import osid.shared.Id;
import osid.shared.SharedManager;
import osid.shared.Type;
import osid.sql.Connection;
import osid.sql.ResultTable;
import osid.sql.Row;
import osid.sql.RowIterator;

/**
 *
 * A SQL based implementation of the osid.hierarchy.Hierarchy interface.
 *
 */
public class Hierarchy implements osid.hierarchy.Hierarchy {
	/**
	 * Its string form keys the relation rows; createNode also parses it with new Integer, so there
	 * it must be a decimal number.
	 */
	protected Id hierarchy_id = null;
	protected String hierarchy_name = null;
	protected String hierarchy_desc = null;

	protected boolean multipleParents = false;
	protected boolean recursion = false;

	/**
	 * Returned unchanged by getNodeTypes; it stays null until something assigns it.
	 */
	protected osid.shared.TypeIterator nodeTypes = null;

	/**
	 * Source of connections and of the owner used to load SharedManager; the no-argument
	 * constructor leaves it null, so it must be set before any database method runs.
	 */
	protected HierarchyManager manager = null;
	
	public Hierarchy() throws HierarchyException {
	}

	public Hierarchy(HierarchyManager manager) throws HierarchyException {
		this.manager = manager;
	}

	public osid.shared.Id getId() throws HierarchyException {
		return hierarchy_id;
	}

	public java.lang.String getDisplayName() throws HierarchyException {
		return hierarchy_name;
	}

	public java.lang.String getDescription() throws HierarchyException {
		return hierarchy_desc;
	}

	public void updateDescription(java.lang.String description) throws HierarchyException {
		try {
			String updateDesc_sql =
				new StringBuffer()
					.append("UPDATE HIERARCHY set hierarchy_desc = ?")
					.append(" WHERE hierarchy_id = ?")
					.toString();

			Connection conn = manager.getConnection();
			// The description is bound as a parameter
			Object[] objs = new Object[2];
			objs[0] = description;
			objs[1] = hierarchy_id.getIdString();
			int update_ok = conn.executeUpdate(updateDesc_sql, objs, null, null);

			// Exactly one row must match; zero or several raise an error, and the cached
			// description keeps its old value because it is assigned only after this check.
			if (1 != update_ok) {
				throw new HierarchyException("FAILED TO UPDATE HIERARCHY DESC");
			}

			this.hierarchy_desc = description;
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new HierarchyException(ex.getMessage());
		}
	}

	public osid.hierarchy.Node createRootNode(osid.shared.Id nodeId, osid.shared.Type type, java.lang.String name, java.lang.String desc)
		throws HierarchyException {
		// A root is stored with its own id as parent, so creating a root whose id string is 7
		// writes relation row (7, 7, hierarchy id).
		return createNode(nodeId, nodeId, type, name, desc);
	}

	public osid.hierarchy.Node createNode(osid.shared.Id nodeId, osid.shared.Id parentId, osid.shared.Type type, java.lang.String name, java.lang.String desc)
		throws HierarchyException {
		try {
			String createNodeById_sql = "INSERT INTO node values(?,?,?,?)";
			String createRelation_sql = "INSERT INTO parent_x_child values(?,?,?)";
			Connection conn = manager.getConnection();
			Object[] objs = new Object[4];
			objs[0] = nodeId.getIdString();
			objs[1] = name;
			objs[2] = desc;

			String typeId = null;
			// The type check runs before any insert, so a null or non-NodeType Type writes
			// nothing; only NodeType supplies the id stored in the node row.
			if (type == null || !(type instanceof NodeType)) {
				throw new HierarchyException("Type is not a valid type");
			}

			typeId = ((NodeType) type).getId().getIdString();
			objs[3] = typeId;

			int insert_ok = conn.executeUpdate(createNodeById_sql, objs, null, null);
			if (1 != insert_ok) {
				throw new HierarchyException("FAILED TO INSERT A NODE TO DB BY NODE ID");
			}

			Object[] objs2 = new Object[3];
			objs2[0] = parentId.getIdString();
			objs2[1] = nodeId.getIdString();
			// For example id string "12" is stored as Integer 12; a non-numeric id string throws
			// NumberFormatException, which the catch below rewraps.
			objs2[2] = new Integer(hierarchy_id.getIdString());

			int insert1_ok = conn.executeUpdate(createRelation_sql, objs2, null, null);
			if (1 != insert1_ok) {
				throw new HierarchyException("FAILED TO INSERT PARENT_X_CHILD TO DB BY NODE ID");
			}

			// The returned node is built from the arguments, not read back from the database.
			Node node = new Node(nodeId, name, desc, type);
			node.manager = manager;
			node.hierarchy = this;

			return node;
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new HierarchyException(ex.getMessage());
		}
	}

	public void addNodeType(osid.shared.Type type) throws HierarchyException {
		throw new HierarchyException("NEED TO BE DONE");
	}

	public void deleteNode(osid.shared.Id nodeId) throws HierarchyException {
		try {
			Connection conn = manager.getConnection();

			String delete_str1 = "DELETE FROM parent_x_child WHERE (child_id = ? or parent_id = ?) and hierarchy_id = ?";

			Object[] objs1 = new Object[3];
			objs1[0] = nodeId.getIdString();
			objs1[1] = nodeId.getIdString();
			objs1[2] = hierarchy_id.getIdString();
			// This hierarchy's relation rows are removed before the node row, which stays while
			// another hierarchy links the node. Update counts are not checked, so deleting an
			// unknown id raises no error.
			conn.executeUpdate(delete_str1, objs1, null, null);

			// Every node created here has at least one row naming it as child, roots included, so
			// the guard on child_id removes the node row only once no hierarchy still links it as
			// a child.
			String delete_str2 = "DELETE FROM node WHERE node_id = ? and not exists (SELECT 1 FROM parent_x_child WHERE child_id = ?)";
			Object[] objs2 = new Object[2];
			objs2[0] = nodeId.getIdString();
			objs2[1] = nodeId.getIdString();
			conn.executeUpdate(delete_str2, objs2, null, null);
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new HierarchyException(ex.getMessage());
		}
	}

	// return NodeIterator of all nodes in current hierarchy
	public osid.hierarchy.NodeIterator getAllNodes() throws HierarchyException {
		// The set makes an id seen in several rows, such as parent in one and child in another,
		// load once, as far as Id's equals and hashCode treat the two as equal.
		HashSet set = new HashSet();
		ArrayList node_v = new ArrayList();

		try {
			// The id is embedded as a quoted literal, with escapeLiteral doubling any single quote
			// in it.
			String getNodes_sql = new StringBuffer().append("SELECT parent_id, child_id FROM parent_x_child WHERE hierarchy_id = '").append(escapeLiteral(hierarchy_id.getIdString())).append("'").toString();

			SharedManager sharedManager = (SharedManager) OsidLoader.getManager("osid.shared.SharedManager", "osid.shared.impl", manager.getOwner());
			Connection conn = manager.getConnection();

			ResultTable table = conn.executeQuery(getNodes_sql);
			RowIterator rows = table.getRows();
			while (rows.hasNext()) {
				Row row = rows.next();

				Id parent_nodeId = sharedManager.getId((String) row.getColumnByName("parent_id"));
				set.add(parent_nodeId);

				Id child_nodeId = sharedManager.getId((String) row.getColumnByName("child_id"));
				set.add(child_nodeId);

			}

			Iterator it = set.iterator();

			// Each id costs a node query plus a type query, and the order follows the HashSet, so
			// it is unspecified; an id with no node row yields a null entry.
			while (it.hasNext()) {
				Id nodeId = (Id) it.next();
				osid.hierarchy.Node a_node = getNodeById(nodeId);
				node_v.add(a_node);
			}

			return new NodeIterator(node_v);

		} catch (Exception ex) {
			ex.printStackTrace();
			throw new HierarchyException(ex.getMessage());
		}

	}
	
	// return NodeIterator of all root in current hierarchy
	public osid.hierarchy.NodeIterator getRootNodes() throws HierarchyException {
		ArrayList node_v = new ArrayList();

		try {
			SharedManager sharedManager = (SharedManager) OsidLoader.getManager("osid.shared.SharedManager", "osid.shared.impl", manager.getOwner());

			Connection conn = manager.getConnection();

			// Self-linked rows mark roots; distinct keeps a root once even if its row repeats, and
			// the id is trimmed before quoting.
			String getAllRoots_sql = new StringBuffer().append("SELECT distinct parent_id from parent_x_child where parent_id = child_id  and hierarchy_id='").append(escapeLiteral(getId().getIdString().trim())).append("'").toString();
			ResultTable table = conn.executeQuery(getAllRoots_sql);
			RowIterator rows = table.getRows();

			while (rows.hasNext()) {
				Row row = rows.next();
				Id nodeId = sharedManager.getId((String) row.getColumnByName("parent_id"));
				osid.hierarchy.Node a_node = getNodeById(nodeId);
				node_v.add(a_node);
			}

			return new NodeIterator(node_v);

		} catch (Exception ex) {
			ex.printStackTrace();
			throw new HierarchyException(ex.getMessage());
		}
	}

	// return node in current hierarchy for given nodeId
	public osid.hierarchy.Node getNode(osid.shared.Id nodeId) throws HierarchyException {
		try {
			// Loads every node in the hierarchy and compares ids with isEqual, so each lookup
			// costs a full getAllNodes pass.
			osid.hierarchy.NodeIterator allNodes = getAllNodes();
			while (allNodes.hasNext()) {
				osid.hierarchy.Node a_node = allNodes.next();
				if (a_node.getId().isEqual(nodeId)) {
					return a_node;
				}
			}
			// Caught below and rethrown with the same message, so callers see HierarchyException
			// either way.
			throw new HierarchyException("NODE NOT FOUND ");
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new HierarchyException(ex.getMessage());
		}
	}

	// return node in DB for given nodeId
	public osid.hierarchy.Node getNodeById(osid.shared.Id nodeId) throws HierarchyException {
		try {

			SharedManager sharedManager = (SharedManager) OsidLoader.getManager("osid.shared.SharedManager", "osid.shared.impl", manager.getOwner());
			Connection conn = manager.getConnection();

			String getNodeById_sql =
				new StringBuffer()
					.append("SELECT node_name, node_desc, type_id from node where node_id = '")
					.append(escapeLiteral(nodeId.getIdString()))
					.append("'")
					.toString();

			ResultTable table = conn.executeQuery(getNodeById_sql);
			RowIterator rows = table.getRows();
			Node node = null;
			// Only the first row is used; with no row the method returns null rather than
			// throwing.
			if (rows.hasNext()) {
				Row row = rows.next();
				node = new Node();
				node.node_id = nodeId;
				node.hierarchy = this;
				node.manager = manager;
				node.node_name = (String) row.getColumnByName("node_name");
				node.node_desc = (String) row.getColumnByName("node_desc");

				// The type comes from a second query and is null when nodeType has no matching
				// row.
				node.node_type = getNodeTypeById(sharedManager.getId((String) row.getColumnByName("type_id")));
			}
			return node;

		} catch (Exception ex) {
			ex.printStackTrace();
			throw new HierarchyException(ex.getMessage());
		}

	}

	/**
	 * Looks up type name and description by id and wraps them in a NodeType; returns null when no
	 * row matches.
	 */
	protected osid.shared.Type getNodeTypeById(osid.shared.Id typeId) throws HierarchyException {
		try {
			Connection conn = manager.getConnection();

			String getNodeTypeById_sql =
				new StringBuffer()
					.append("SELECT type_name, type_desc from nodeType where type_id = '")
					.append(escapeLiteral(typeId.getIdString()))
					.append("'")
					.toString();

			ResultTable table = conn.executeQuery(getNodeTypeById_sql);
			RowIterator rows = table.getRows();

			Type nodeType = null;
			if (rows.hasNext()) {
				Row row = rows.next();

				String type_name = (String) row.getColumnByName("type_name");
				String type_desc = (String) row.getColumnByName("type_desc");
				nodeType = new NodeType(typeId, type_name, type_desc);
			}

			return nodeType;

		} catch (Exception ex) {
			ex.printStackTrace();
			throw new HierarchyException(ex.getMessage());
		}

	}

	public osid.shared.TypeIterator getNodeTypes() throws HierarchyException {
		return nodeTypes;
	}

	private static String escapeLiteral(String value) {
		// String.valueOf turns a null into the text "null"; each single quote is doubled, so a'b
		// becomes a''b inside the quoted literal.
		return String.valueOf(value).replace("'", "''");
	}

	public boolean allowsMultipleParents() throws HierarchyException {
		return multipleParents;
	}

	public boolean allowsRecursion() throws HierarchyException {
		return recursion;
	}

	public void removeNodeType(osid.shared.Type type) throws HierarchyException {
		throw new HierarchyException("NOT IMPLEMENTED");
	}

	public osid.hierarchy.TraversalInfoIterator traverse(
		osid.shared.Id startId,
		int mode,
		int direction,
		int levels)
		throws HierarchyException {
		return null;
	}

}
