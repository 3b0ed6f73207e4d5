package osid.hierarchy.impl3;

import java.util.ArrayList;
import java.util.Map;

import osid.OsidLoader;
import osid.OsidOwner;
import osid.hierarchy.HierarchyException;
import osid.shared.Id;
import osid.shared.SharedManager;
import osid.shared.Type;
import osid.sql.Connection;
import osid.sql.ResultTable;
import osid.sql.Row;
import osid.sql.RowIterator;
import osid.sql.SqlManager;

/**
 * Hierarchy manager backed by the SQL tables hierarchy, type_x_hierarchy and nodeType, all reached
 * through the connection set up in updateConfiguration.
 */
public class HierarchyManager implements osid.hierarchy.HierarchyManager {

	private OsidOwner owner=null;
	private Map configuration=null;
	private Connection connection=null;

    /**
	   Returns the owner of this OSID.
	   
	    @return an owner; 
	    @throws osid.hierarchy.HierarchyException - if the 	implementation is unable to fulfill the request.	 
    */
    public OsidOwner getOwner()
    throws osid.hierarchy.HierarchyException {
		// The owner is created lazily on first request, so after updateOwner(null) the next call
		// builds a fresh one.
		try {
			if(null == owner) {
				owner = new OsidOwner();
			}
		}catch (Exception ex){
			ex.printStackTrace();
			throw new HierarchyException(ex.getMessage());
		}
		return owner;
	}
    
    /**
    * Replaces the owner of this OSID.
    *  
    * @param owner the new owner.
    * @throws osid.hierarchy.HierarchyException - if the   implementation is unable to fulfill the request.	  	       
    */
    public void updateOwner(OsidOwner owner)
		throws osid.hierarchy.HierarchyException {
			// Stored as given, null included. The loader calls in this class read this.owner
			// directly, so they see that null until getOwner runs.
			this.owner=owner; 
			
		}

    /**
	* Updates the configuration for the hierarchy system.
	  *  
      * @param configuration The configuration to update the hierarchy system with
      * @throws osid.hierarchy.HierarchyException - if the implementation is unable to fulfill the request.			
	*/
	public void updateConfiguration(java.util.Map configuration)
		throws osid.hierarchy.HierarchyException {
			try {
				// The SQL manager is loaded before anything is assigned, so a loader failure
				// leaves the previous configuration and connection in place.
				SqlManager sqlManager = (SqlManager) OsidLoader.getManager("osid.sql.SqlManager","osid.sql.impl",this.owner);
                this.configuration=configuration;
	 			// With a null map the configuration becomes null but the old connection is kept.
	 			// "DATABASEURL" is the only key read.
	 			if (null!=this.configuration){
		 			String databaseUrl = (String)this.configuration.get("DATABASEURL");
		 			this.connection =sqlManager.getConnection(databaseUrl);
	 			}
			} catch (Exception ex) {
				ex.printStackTrace();
				throw new HierarchyException(ex.getMessage());
			} 
		}
	
    /**
	     * gets the connection with the database sourece by the configuration
		 *
         * @return a sql connection;
         * @throws osid.hierarchy.HierarchyException - if the implementation is unable to fulfill the request.					 
	 */

	public Connection  getConnection()
		throws osid.hierarchy.HierarchyException {
			// Null until updateConfiguration has run with a non-null map; every query method in
			// this class depends on it.
			return connection;
		}
		
		
    /**
     * Creates a new hierarchy.
     * 
     * @param name - name of this hierarchy
     * @param nodeTypes - an array of types of nodes in this hierarchy
     * @param description - description of the hierarchy
     * @param allowsMultipleParents - clarification of whether a node in this
     *  hierarchy can have multiple parents
     * @param allowsRecursion - clarification of whether or not recursion is
     *  allowed (loops in hierarchy graph)
     * 
     * @return newly created hierarchy
     * @exception osid.hierarchy.HierarchyException - if the implementation is unable to fulfill the request. 
     */
    public osid.hierarchy.Hierarchy createHierarchy(String name, 
                                                    Type[] nodeTypes, 
                                                    String description, 
                                                    boolean allowsMultipleParents, 
                                                    boolean allowsRecursion)
    throws osid.hierarchy.HierarchyException {
		// Steps run in this order: take a key from the sequence, insert the hierarchy row, link
		// the node types, then re-read the row to build the returned object.
		try{
				Hierarchy a_hierarchy=null;
				SharedManager sharedManager = (SharedManager) OsidLoader.getManager("osid.shared.SharedManager","osid.shared.impl",this.owner);
				String createHierarchy_sql="INSERT INTO hierarchy values(?,?,?,?,?)";
				String getKey_sql="select nextval('seq_hierarchyid')";
				String getHierarchy_sql="SELECT * FROM hierarchy where hierarchy_id = ";
				RowIterator r_iter=null;	
				ResultTable table=null;		
				Row row=null;
				String key_str=null;
				Connection conn =this.getConnection();
				// The sequence value comes back as a string in column "nextval". With no row the
				// key stays null and the method fails below.
				table = conn.executeQuery(getKey_sql);
				r_iter= table.getRows();  
				if (r_iter.hasNext()){
					row = r_iter.next();
					key_str=(String)row.getColumnByName("nextval");
				}
				if (null!=key_str) {
					Integer key=new Integer(key_str);
					// Flags are stored as "Y" or "N" and read back case-insensitively, so a stored
					// "y" also counts as true.
					String multipleParents_str=allowsMultipleParents ? "Y":"N";
					String recursion_str=allowsRecursion ? "Y":"N";
					Object[] objs=new Object[]{key,name,description,multipleParents_str,recursion_str};
					conn.executeUpdate(createHierarchy_sql,objs,null,null);
					String insert_relation="INSERT INTO type_x_hierarchy values(?,?)";
					for (int i=0;i<nodeTypes.length ; i++ ){
						Type nodeType =nodeTypes[i];
						// Only NodeType entries get a type_x_hierarchy row, yet every entry,
						// NodeType or not, is kept in the returned nodeTypes below.
						if (nodeType instanceof NodeType){
							String type_id=((NodeType)nodeType).getId().getIdString();
							Object[] relationValues= new Object[]{type_id,key};
							conn.executeUpdate(insert_relation,relationValues,null,null);
						}
					}
					// key_str has already been parsed as an Integer above, so only an integer
					// string is joined into the query.
					table = conn.executeQuery(getHierarchy_sql+key_str);
					r_iter= table.getRows();
					if (r_iter.hasNext()){
						row = r_iter.next();
						a_hierarchy=new Hierarchy();
						a_hierarchy.hierarchy_id=sharedManager.getId(key_str);
			   			a_hierarchy.hierarchy_name=(String)row.getColumnByName("hierarchy_name");
			   			a_hierarchy.hierarchy_desc=(String)row.getColumnByName("hierarchy_desc");
			   			a_hierarchy.multipleParents=((String)row.getColumnByName("multipleparents")).equalsIgnoreCase("Y")?true:false;
						a_hierarchy.recursion=((String)row.getColumnByName("allowsrecursion")).equalsIgnoreCase("Y")?true:false;
						ArrayList list=new ArrayList();
			   			for (int i=0; i<nodeTypes.length;i++){
							list.add(nodeTypes[i]);
			   			}
						a_hierarchy.nodeTypes= new TypeIterator(list);
						a_hierarchy.manager=this;
					}else{
						throw new HierarchyException("FAILED TO GET A HIERARCHY FROM DATABASE");
					}
				}else{
					throw new HierarchyException("FAILED TO GET A KEY FOR HIERARCHAY FROM DATABASE.");
				}
				return a_hierarchy;
			}catch (Exception ex) {
				// Every failure, the HierarchyExceptions thrown above included, is rewrapped with
				// its message only; unlike the other methods no stack trace is printed.
				throw new HierarchyException(ex.getMessage());
			}
    } 
                          
    
    /**
     * Gets a hierarchy by Id
     *
     * @param hierarchyId - Id of hierarchy to retrieve
     * @return hierarchy
     * @exception osid.hierarchy.HierarchyException - if the implementation is unable to fulfill the 
	*  request.   
     */
    public osid.hierarchy.Hierarchy getHierarchy(Id hierarchyId)
    throws osid.hierarchy.HierarchyException {
		try {
			Hierarchy a_hierarchy;
			RowIterator r_iter;
			String getHierarchy_sql="SELECT * FROM hierarchy where hierarchy_id = ";
	   		ResultTable table;		
			Row row;
			Connection conn =this.getConnection();
	   			// The id is trimmed and forced through parseInt before being joined into the SQL,
	   			// so a blank or non-numeric id throws and is rewrapped.
	   			table = conn.executeQuery(getHierarchy_sql+Integer.parseInt(hierarchyId.getIdString().trim()));
	   			r_iter= table.getRows();  
			if (r_iter.hasNext()){
				row = r_iter.next();
				a_hierarchy=new Hierarchy();
				// The caller's Id object is kept rather than one rebuilt from the row.
				a_hierarchy.hierarchy_id=hierarchyId;
	   			a_hierarchy.hierarchy_name=(String)row.getColumnByName("hierarchy_name");
	   			a_hierarchy.hierarchy_desc=(String)row.getColumnByName("hierarchy_desc");
	   			a_hierarchy.multipleParents=((String)row.getColumnByName("multipleparents")).equalsIgnoreCase("Y")?true:false;
				a_hierarchy.recursion=((String)row.getColumnByName("allowsrecursion")).equalsIgnoreCase("Y")?true:false;
				a_hierarchy.nodeTypes=getNodeTypesByHierarchyID(hierarchyId);
				a_hierarchy.manager=this;
			}else{
				throw new HierarchyException("FAILED TO GET RESULTSET FORM DB BY HIEARCHY ID");
			}
			return a_hierarchy;
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new HierarchyException(ex.getMessage());
		}
    }
	
    /**
    * Gets all Hierarchies in the implementation.
    *
    * @return the <code>HierarchyIterator</code> of all hierarchies in the implementation
    * @exception osid.hierarchy.HierarchyException - if the implementation is unable to fulfill the request.
    */
    public osid.hierarchy.HierarchyIterator getHierarchies()
    throws osid.hierarchy.HierarchyException {
        Hierarchy a_hierarchy=null;
		ArrayList hierarchy_v=new ArrayList();
		try {
			RowIterator r_iter;
			String getHierarchys_sql="SELECT * FROM hierarchy";
			SharedManager sharedManager = (SharedManager) OsidLoader.getManager("osid.shared.SharedManager","osid.shared.impl",this.owner);
			ResultTable table;		
			Row row;
			Connection conn =this.getConnection();
				table = conn.executeQuery(getHierarchys_sql);
				r_iter= table.getRows();  
			while (r_iter.hasNext()){
				row = r_iter.next();
				a_hierarchy=new Hierarchy();
				// Prefixing "" turns a null column into the string "null" instead of passing null
				// to getId.
				a_hierarchy.hierarchy_id=sharedManager.getId(""+(String)row.getColumnByName("hierarchy_id"));
	   			a_hierarchy.hierarchy_name=(String)row.getColumnByName("hierarchy_name");
	   			a_hierarchy.hierarchy_desc=(String)row.getColumnByName("hierarchy_desc");
	   			a_hierarchy.multipleParents=((String)row.getColumnByName("multipleparents")).equalsIgnoreCase("Y")?true:false;
				a_hierarchy.recursion=((String)row.getColumnByName("allowsrecursion")).equalsIgnoreCase("Y")?true:false;
				// Node types cost one extra query per hierarchy row.
				a_hierarchy.nodeTypes=getNodeTypesByHierarchyID(a_hierarchy.hierarchy_id);
				a_hierarchy.manager=this;
				hierarchy_v.add(a_hierarchy); 
			}
			return new HierarchyIterator(hierarchy_v);
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new HierarchyException(ex.getMessage());
		}

    }

    /**
    * deletes a hierarchy specified by Id
    *
    * @param hierarchyId of Id to delete 
    * @exception osid.hierarchy.HierarchyException - if the implementation is unable to fulfill the request.
    */
    public void deleteHierarchy(Id hierarchyId)
    throws osid.hierarchy.HierarchyException  {
		try {
			Connection conn =this.getConnection();
			// Link rows are deleted before the hierarchy row they refer to, one for each node type.
			// Success requires exactly one hierarchy row removed.
			String removeRelationship_sql="DELETE FROM type_x_hierarchy WHERE hierarchy_id = ?";
	   		String removeHierarchy_sql = "DELETE FROM hierarchy where hierarchy_id = ?";
	   		// Same id rule as getHierarchy: trimmed, and it must parse as an integer.
	   		Object[] keyValues = new Object[]{new Integer(hierarchyId.getIdString().trim())};
	   		int remove_ok = conn.executeUpdate(removeRelationship_sql,keyValues,null,null);
	   		int update_ok = conn.executeUpdate(removeHierarchy_sql,keyValues,null,null);
			if( (0 > remove_ok)||(1 != update_ok ) ){
					throw new HierarchyException("FAILED TO REMOVE HIERARCHY FORM DB BY HIEARCHY ID");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new HierarchyException(ex.getMessage());
		}
    }
	
	/**
    * Gets all NodeTypes in the implementation.
    *
    * @return an iterator over all node types
    * @exception osid.hierarchy.HierarchyException - if the implementation is unable to fulfill the request.
    */
    public osid.shared.TypeIterator getNodeTypes()
    throws osid.hierarchy.HierarchyException {
		NodeType a_nodeType=null;
		ArrayList list = new ArrayList();
		try{
			RowIterator r_iter;
			// Lists every node type in the table, whether or not any hierarchy links to it.
			String getAllTypes = "SELECT type_id, type_name, type_desc FROM nodeType";
			SharedManager sharedManager = (SharedManager) OsidLoader.getManager("osid.shared.SharedManager","osid.shared.impl",this.owner);
			ResultTable table;		
			Row row;
			Connection conn =this.getConnection();
			table = conn.executeQuery(getAllTypes);
			r_iter= table.getRows();  
			while (r_iter.hasNext()){
				row = r_iter.next();
				new Hierarchy();
				String type_id = (String)row.getColumnByName("type_id");
				String type_name = (String)row.getColumnByName("type_name");
				String type_desc = (String)row.getColumnByName("type_desc");
				a_nodeType = new NodeType(sharedManager.getId(type_id),type_name,type_desc);
				list.add(a_nodeType);
			}
			return new TypeIterator(list);
		}catch (Exception ex) {
			ex.printStackTrace();
			throw new HierarchyException(ex.getMessage());
		}
    }
    
    /**
    * Gets the node types associated with the given hierarchy.
    */
    protected osid.shared.TypeIterator getNodeTypesByHierarchyID(Id hierarchy_id)
    throws osid.hierarchy.HierarchyException {
		NodeType a_nodeType=null;
		ArrayList list = new ArrayList();
		try{
			RowIterator r_iter;
			// The hierarchy id is parsed to an integer before joining; the join keeps only types
			// linked to that hierarchy through type_x_hierarchy.
			String getAllTypes = "SELECT nodeType.type_id, type_name, type_desc FROM nodeType, type_x_hierarchy " + 
														"WHERE type_x_hierarchy.hierarchy_id = '" + Integer.parseInt(hierarchy_id.getIdString().trim())+"'" +
														" and nodeType.type_id = type_x_hierarchy.type_id";
			SharedManager sharedManager = (SharedManager) OsidLoader.getManager("osid.shared.SharedManager","osid.shared.impl",this.owner);
			ResultTable table;		
			Row row;
			Connection conn =this.getConnection();
			table = conn.executeQuery(getAllTypes);
			r_iter= table.getRows();  
			while (r_iter.hasNext()){
				row = r_iter.next();
				new Hierarchy();
				String type_id = (String)row.getColumnByName("type_id");
				String type_name = (String)row.getColumnByName("type_name");
				String type_desc = (String)row.getColumnByName("type_desc");
				a_nodeType = new NodeType(sharedManager.getId(type_id),type_name,type_desc);
				list.add(a_nodeType);
			}
			return new TypeIterator(list);
		}catch (Exception ex) {
			ex.printStackTrace();
			throw new HierarchyException(ex.getMessage());
		}
	}
	/**
    * OSID Version 1.0
    *		
    * All Open Service Interface Definition interfaces must support the osidVersion() method. 
    * This method is used to verify support of a particular version of an OSID so that newer Managers
    * may support older services.
    *
    * @exception HierarchyException this exception should never be thrown.
    */
    public void osidVersion_1_0()
        throws osid.hierarchy.HierarchyException {
    }	
}
