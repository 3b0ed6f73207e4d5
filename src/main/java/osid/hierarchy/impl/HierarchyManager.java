package osid.hierarchy.impl;

import java.util.ArrayList;
import java.util.Map;

import osid.OsidLoader;
import osid.OsidOwner;
import osid.dbc.Connection;
import osid.dbc.DbcManager;
import osid.dbc.PreparedStatement;
import osid.dbc.ResultSet;
import osid.dbc.Statement;
import osid.hierarchy.HierarchyException;
import osid.shared.Id;
import osid.shared.SharedManager;
import osid.shared.Type;

/** The HierarchyManager is used to create, delete, and get Hierarchies.
*/
public class HierarchyManager implements osid.hierarchy.HierarchyManager {
	
	private OsidOwner owner = null;
	private Map configuration = null;
	
	/**
	Returns the OsidOwner for this Osid. If there is no OsidOwner associated with this OsidManager then
	a new one is created. A DbcManager is registered in the owner's "SQLMANAGER" context if missing.
		
	@return osid.OsidOwner an OsidOwner for this Osid
	@throws HierarchyException
	*/
	public OsidOwner getOwner() throws HierarchyException {
		try {
			// getOwner runs the SQLMANAGER check on every call, so an owner set through
			// updateOwner gets a DbcManager the next time it is asked for, not when it is set.
			if(null == owner) {
				owner = new OsidOwner();
			} 
			if(null == owner.getContext("SQLMANAGER")) {
				// The loader is handed this same owner, so the DbcManager is created for the owner
				// it is then registered in.
				DbcManager dbcManager = (DbcManager)OsidLoader.getManager("osid.dbc.DbcManager","osid.dbc.impl",owner);
				// The DbcManager takes its database settings from this manager's configuration.
				dbcManager.updateConfiguration(configuration);
				owner.addContext("SQLMANAGER",dbcManager);
			}
		}
		catch(Exception ex) {
			ex.printStackTrace();
			// Callers get only the message text; the original exception type is not passed on.
			throw new HierarchyException(ex.getMessage());
		}
		return owner;
	}
	
	/**
	Updates the OsidOwner for this OsidManager.
		
	@param owner the new OsidOwner to associate with this OsidManager
	@throws HierarchyException
	*/
	public void updateOwner(OsidOwner owner) throws HierarchyException {
		// No DbcManager is added here; getOwner adds one later if this owner has no SQLMANAGER
		// context.
		this.owner = owner;
	}
	
	/**
	Updates the configuration properties used by this OsidManager.
		
	@param configuration the new configuration properties
	@throws HierarchyException
	*/
	public void updateConfiguration(Map configuration) throws HierarchyException {
		this.configuration = configuration;
	}
	
	/** Creates a new Hierarchy with the given name, description and NodeTypes, and returns the newly created Hierarchy. 
	*/
	public osid.hierarchy.Hierarchy createHierarchy(String name, Type[] nodeTypes, String description, boolean allowsMultipleParents, boolean allowsRecursion) throws HierarchyException {
		try {
			// getOwner runs first, so this.owner is never null when it is passed to the loader on
			// the next line.
			DbcManager dbcManager = (DbcManager)this.getOwner().getContext("SQLMANAGER"); 
			SharedManager sharedManager = (SharedManager)OsidLoader.getManager("osid.shared.SharedManager","osid.shared.impl",this.owner); 
			if(null != dbcManager) {
				// Columns in order: id, name, description, multiple-parents flag, recursion flag.
				String createHierarchy_sql = "INSERT INTO hierarchy values(?,?,?,?,?)"; 
				String getKey_sql = "select nextval('seq_hierarchyid')";
				String getHierarchy_sql = "SELECT * FROM hierarchy where hierarchy_id = "; 
				Connection conn = dbcManager.getConnection();			
				Statement stm = conn.createStatement();			
				ResultSet rs = stm.executeQuery(getKey_sql);
				// The sequence value, on the first row, is parsed from its string form; a non-numeric
				// value throws NumberFormatException, which reaches the caller as a HierarchyException.
				Integer key = rs.next() ? new Integer(rs.getObject(1).toString()) : null;
				if(null != key) {
					PreparedStatement statement = conn.prepareStatement(createHierarchy_sql); // insert into hierarchy
					// Flags are stored as "Y" or "N". Readers compare case-insensitively with "Y",
					// so any other stored value reads as false.
					String multipleParents_str = allowsMultipleParents?"Y":"N"; 
					String recursion_str = allowsRecursion?"Y":"N";
					statement.setInt(1, key);
					statement.setString(2, name);
					statement.setString(3, description);
					statement.setString(4, multipleParents_str);
					statement.setString(5, recursion_str);
					statement.executeUpdate();
					// One link row per node type. Entries that are not this package's NodeType are
					// skipped with nothing stored. A null nodeTypes array fails here, after the
					// hierarchy row is already inserted.
					String insert_relation = "INSERT INTO type_x_hierarchy values(?,?)"; // insert into type_x_hierarchy
					PreparedStatement statement1 = conn.prepareStatement(insert_relation);
		            // Step 4: loop the nodeTypes and add to DB
					for(int i=0;i<nodeTypes.length;i++) {
						Type nodeType = nodeTypes[i];
						if(nodeType instanceof NodeType) {
							String type_id = ((NodeType) nodeType).getId().getIdString();		
							statement1.setString(1, type_id);
							statement1.setInt(2, key);
							statement1.executeUpdate();
						}
					}				
					conn.createStatement();
					// Step 5 : get this newly created hierarchy back and return it to client 
					ResultSet rs1 = stm.executeQuery(getHierarchy_sql + key);
					if(null != rs1 && rs1.next()) {
						Hierarchy hierarchy = new Hierarchy();
						// The Id is built from the key's decimal string, so key 42 gives the Id
						// "42".
						hierarchy.hierarchy_id = sharedManager.getId(key.toString());
						hierarchy.hierarchy_name = rs1.getString("hierarchy_name");
						hierarchy.hierarchy_desc = rs1.getString("hierarchy_desc");
						hierarchy.multipleParents = rs1.getString("multipleParents").equalsIgnoreCase("Y")?true:false;
						hierarchy.recursion = rs1.getString("allowsrecursion").equalsIgnoreCase("Y")?true:false;
						// The returned iterator holds every type that was passed in, including any
						// that were skipped when links were stored.
						ArrayList list = new ArrayList();
						for(int i = 0;i<nodeTypes.length;i++) {
							list.add(nodeTypes[i]);
						}
						hierarchy.nodeTypes = new osid.hierarchy.impl.TypeIterator(list);
						hierarchy.manager = this;		
						return hierarchy;
					}
					else {
						throw new HierarchyException("FAILED TO GET A HIERARCHY FROM DATABASE");
					}
				}
				else {
					throw new HierarchyException("FAILED TO GET A KEY FOR HIERARCHAY FROM DATABASE.");
				}
			}
			else {
				throw new HierarchyException("FAILED TO GET A SQL MANAGER");
			}
		}
		catch(Exception ex) {
			throw new HierarchyException(ex.getMessage());
		}
	}
	
	/** Returns the Hierarchy that has the given ID. 
	*/
	public osid.hierarchy.Hierarchy getHierarchy(Id hierarchyId) throws HierarchyException {
		try {
			String getHierarchy_sql = "SELECT * FROM hierarchy where hierarchy_id = ?";
			DbcManager dbcManager = (DbcManager)this.getOwner().getContext("SQLMANAGER"); // get dbcManager
			if(null == dbcManager) {
				throw new HierarchyException("FAILED TO GET A SQL MANAGER");
			}
			Connection conn = dbcManager.getConnection(); // get connection
			PreparedStatement stm = conn.prepareStatement(getHierarchy_sql);
			// The Id string must be an int once trimmed. " 7 " becomes 7; anything else throws
			// NumberFormatException, reported as a HierarchyException.
			stm.setInt(1, Integer.parseInt(hierarchyId.getIdString().trim()));
			ResultSet rs = stm.executeQuery(); // get hierarchy by id
			if(null != rs && rs.next()) {
				Hierarchy hierarchy = new Hierarchy();
				hierarchy.hierarchy_id = hierarchyId;
				hierarchy.hierarchy_name = rs.getString("hierarchy_name");
				hierarchy.hierarchy_desc = rs.getString("hierarchy_desc");
				hierarchy.multipleParents = rs.getString("multipleParents").equalsIgnoreCase("Y")?true:false;
				hierarchy.recursion = rs.getString("allowsRecursion").equalsIgnoreCase("Y")?true:false;
				hierarchy.nodeTypes = getNodeTypesByHierarchyID(hierarchyId);
				hierarchy.manager = this;
				return hierarchy;
			}
			else {
				throw new HierarchyException("FAILED TO GET RESULTSET FORM DB BY HIEARCHY ID");
			}
		}
		catch(Exception ex) {
			ex.printStackTrace();
			throw new HierarchyException(ex.getMessage());
		}
	}
	
	/** Returns a HierarchyIterator over the collection of Hierarchies that exist in this community. */
	public osid.hierarchy.HierarchyIterator getHierarchies() throws HierarchyException {
		ArrayList hierarchy_v = new ArrayList();
		try {
			String getHierarchys_sql = "SELECT * FROM hierarchy";
			DbcManager dbcManager = (DbcManager)this.getOwner().getContext("SQLMANAGER");
			SharedManager sharedManager = (SharedManager)OsidLoader.getManager("osid.shared.SharedManager","osid.shared.impl",this.owner);
			if(null != dbcManager) {
				Connection conn = dbcManager.getConnection();			
				Statement stm = conn.createStatement();			
				ResultSet rs = stm.executeQuery(getHierarchys_sql);
				if(null != rs) {
					while(rs.next()) {
						Hierarchy hierarchy = new Hierarchy();
						// The Id is the int column turned into a string, matching the form used by
						// createHierarchy.
						hierarchy.hierarchy_id = sharedManager.getId("" + rs.getInt("hierarchy_id"));
						hierarchy.hierarchy_name = rs.getString("hierarchy_name");
						hierarchy.hierarchy_desc = rs.getString("hierarchy_desc");
						hierarchy.multipleParents = rs.getString("multipleParents").equalsIgnoreCase("Y")?true:false;
						hierarchy.recursion = rs.getString("allowsRecursion").equalsIgnoreCase("Y")?true:false;
						// Each hierarchy row costs one more query to load its node types.
						hierarchy.nodeTypes = getNodeTypesByHierarchyID(hierarchy.hierarchy_id);
						hierarchy.manager = this;
						hierarchy_v.add(hierarchy);
					}
					return new osid.hierarchy.impl.HierarchyIterator(hierarchy_v);
				}
				else {
					throw new HierarchyException("FAILED TO GET RESULTSET FORM DB BY HIEARCHY ID");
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
	
	/** Removes the given Hierarchy. 
	*/
	public void deleteHierarchy(Id hierarchyId) throws HierarchyException {
		try {
			DbcManager dbcManager = (DbcManager)this.getOwner().getContext("SQLMANAGER");
			if(null == dbcManager) {
				throw new HierarchyException("FAILED TO GET A SQL MANAGER");
			}
			Connection conn = dbcManager.getConnection();	
			// Link rows go first, so no type_x_hierarchy row is left naming a hierarchy that has
			// been removed.
			String removeRelationship_sql = "DELETE FROM type_x_hierarchy WHERE hierarchy_id=?";
			String removeHierarchy_sql = "DELETE FROM hierarchy where hierarchy_id = ?";
			
			PreparedStatement removeRelationship = conn.prepareStatement(removeRelationship_sql);
			removeRelationship.setString(1, hierarchyId.getIdString());
			int remove_ok = removeRelationship.executeUpdate(); // Step 1: remove relationship in DB is table "type_x_hierarchy" 
			PreparedStatement removeHierarchy = conn.prepareStatement(removeHierarchy_sql);
			removeHierarchy.setInt(1, Integer.parseInt(hierarchyId.getIdString().trim()));
			int update_ok = removeHierarchy.executeUpdate(); // Step 2: remove hierarchy in table "hierarchy"
			// Success needs exactly one hierarchy row deleted, with a link row for each node type.
			if(0 <= remove_ok && 1 == update_ok) { // update one row
				return;
			} else {
				throw new HierarchyException("FAILED TO REMOVE HIERARCHY FORM DB BY HIEARCHY ID");
			}
		} catch(Exception ex) {
			ex.printStackTrace();
			throw new HierarchyException(ex.getMessage());
		}
	}
	
	/** Returns a TypeIterator over all the possible NodeTypes. 
	*/
	public osid.shared.TypeIterator getNodeTypes() throws HierarchyException {
		ArrayList list = new ArrayList();
		try {
			// Reads every node type, not only those linked to some hierarchy.
			String getAllTypes= "SELECT type_id, type_name, type_desc FROM nodeType"; // create method to get all type info
			DbcManager dbcManager = (DbcManager)this.getOwner().getContext("SQLMANAGER");
			SharedManager sharedManager = (SharedManager)OsidLoader.getManager("osid.shared.SharedManager","osid.shared.impl",this.owner);
			if(null != dbcManager) {
				Connection conn = dbcManager.getConnection();			
				Statement stm = conn.createStatement();			
				ResultSet rs = stm.executeQuery(getAllTypes); // get all the types
				if(null != rs) {
					while(rs.next()) {
						NodeType nodeType = new NodeType(sharedManager.getId(rs.getString("type_id")),rs.getString("type_name"),rs.getString("type_desc"));
						list.add(nodeType);
					}
					return new osid.hierarchy.impl.TypeIterator(list);
				} 
				else {
					throw new HierarchyException("FAILED TO GET RESULTSET FORM DB FOR NODETYPES");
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
	/**
	Return a TypeIterator by given HiearchyId.
		
	@param hierarchy_id the Id of the hierarchy 
	@throws HierarchyException 
	*/
	protected osid.shared.TypeIterator getNodeTypesByHierarchyID(Id hierarchy_id) throws HierarchyException {
		ArrayList list = new ArrayList();
		try {
			// The join returns only the types linked to the given hierarchy. If there are none,
			// the iterator is empty.
			String getAllTypes = "SELECT nodeType.type_id, type_name, type_desc FROM nodeType, type_x_hierarchy WHERE type_x_hierarchy.hierarchy_id = ? and nodeType.type_id = type_x_hierarchy.type_id";
			DbcManager dbcManager = (DbcManager)this.getOwner().getContext("SQLMANAGER");
			SharedManager sharedManager = (SharedManager)OsidLoader.getManager("osid.shared.SharedManager","osid.shared.impl",this.owner);
			if(null != dbcManager) {
				Connection conn = dbcManager.getConnection();			
				PreparedStatement stm = conn.prepareStatement(getAllTypes);
				stm.setString(1, hierarchy_id.getIdString());
				ResultSet rs = stm.executeQuery(); // get all the types
				if(null != rs) {
					while(rs.next()) {
						NodeType nodeType = new NodeType(sharedManager.getId(rs.getString("type_id")),rs.getString("type_name"),rs.getString("type_desc"));
						list.add(nodeType);
					}
					return new osid.hierarchy.impl.TypeIterator(list);
				} 
				else {
					throw new HierarchyException("FAILED TO GET RESULTSET FORM DB FOR NODETYPES");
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
	
	
	/**
	Indicates that the service methods conform to osidVersion 1.0.
		
	@throws HierarchyException
	*/
	public void osidVersion_1_0() throws HierarchyException {
	}
}
