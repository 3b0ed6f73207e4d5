package osid.hierarchy.impl3;

import java.util.ArrayList;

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
 * A node bound to one hierarchy. Parent links live in parent_x_child, keyed by parent id, child id
 * and hierarchy id.
 */
public class Node implements osid.hierarchy.Node{
	protected Id node_id=null;
	protected String node_name= null;
	protected String node_desc=null;
	protected Type node_type=null;
	protected osid.hierarchy.Hierarchy hierarchy=null;
	protected HierarchyManager manager=null;
	
	public Node() throws HierarchyException{
		
	}
	
	/**
	 * Leaves hierarchy and manager null; the query and update methods need both, so nodes built
	 * here serve only the plain getters.
	 */
	public Node(Id id, String name, String desc, Type type) throws HierarchyException{
		this.node_id=id;
		this.node_name=name;
		this.node_desc=desc;
		this.node_type=type;
	}
	
	/**
	 * Only this constructor sets hierarchy and manager; name, description and type stay null.
	 */
	public Node(Id id,osid.hierarchy.Hierarchy hierarchy,HierarchyManager manager)  throws HierarchyException{
		this.node_id=id;
		this.hierarchy=hierarchy;
		this.manager=manager;
	}
	/**
	* Gets this unique Id for this node
	*
	* @return Id of node*/
	public Id getId()
	throws osid.hierarchy.HierarchyException{
		return this.node_id;
	}

	/**
	 * Gets the display name for this node
	 *
	 * @return String display name
	 */
	public String getDisplayName()
	throws osid.hierarchy.HierarchyException{
		return this.node_name;
	}

    /**
	* Gets the description of this node
     *
     * @return the description for this node
     * @exception osid.hierarchy.HierarchyException -  if the implementation is unable to fulfill the request.
     */
    public String getDescription()
    throws osid.hierarchy.HierarchyException{
		return this.node_desc;
	}

	/**
	* Gets the parents for this node
	*
	* @return an iterator over the parent nodes
	* @exception osid.hierarchy.HierarchyException - if the implementation is unable to fulfill the request.
	*/
	public osid.hierarchy.NodeIterator getParents()
	throws osid.hierarchy.HierarchyException{
		RowIterator r_iter;
		ResultTable table;
		Row row;
		Id nodeId;
		osid.hierarchy.Node a_node;
		ArrayList node_v= new ArrayList();
		try {
			SharedManager sharedManager = (SharedManager) OsidLoader.getManager("osid.shared.SharedManager","osid.shared.impl",(manager.getOwner()));
			Connection conn =manager.getConnection();
			// quoteLiteral keeps the node id inside its quoted literal, and the hierarchy id goes
			// through parseInt. DISTINCT drops repeated link rows, and parent_id<>child_id skips
			// self-links.
			String getParents_sql ="SELECT distinct parent_id from parent_x_child where child_id = '" + quoteLiteral(this.node_id.getIdString())+"'"+
			" and hierarchy_id = '" +Integer.parseInt(this.hierarchy.getId().getIdString().trim())+"' and parent_id<>child_id";
			table = conn.executeQuery(getParents_sql);
			r_iter= table.getRows();  
			while(r_iter.hasNext()){
				row = r_iter.next();
				nodeId=sharedManager.getId((String)row.getColumnByName("parent_id"));
				// Each parent is resolved through the hierarchy, one lookup per row.
				a_node = this.hierarchy.getNode(nodeId);
				node_v.add(a_node);
			}
			return new NodeIterator(node_v);
		}catch (Exception ex) {
			ex.printStackTrace();
			throw new HierarchyException(ex.getMessage());
		}
	}

	/**
	* Gets the children of this node
	*
	* @return an iterator over the child nodes
	* @exception osid.hierarchy.HierarchyException - if the implementation is unable to fulfill the request.
	*/
	public osid.hierarchy.NodeIterator getChildren()
		throws osid.hierarchy.HierarchyException{
			RowIterator r_iter;
			ResultTable table;
			Id nodeId;
			Row row;
			osid.hierarchy.Node a_node;
			ArrayList node_v = new ArrayList();
			try{
				SharedManager sharedManager = (SharedManager) OsidLoader.getManager("osid.shared.SharedManager","osid.shared.impl",(manager.getOwner()));
				Connection conn=manager.getConnection();
				// Mirror of getParents with parent and child swapped.
				String getChildren_sql="SELECT distinct child_id from parent_x_child where parent_id = '" +quoteLiteral(this.node_id.getIdString())+"'"+
				" and hierarchy_id = '" +Integer.parseInt(this.hierarchy.getId().getIdString().trim())+"' and child_id <> parent_id";
				table= conn.executeQuery(getChildren_sql);
				r_iter = table.getRows();
				while(r_iter.hasNext()){
					row = r_iter.next();
					nodeId =sharedManager.getId((String)row.getColumnByName("child_id"));
					a_node = this.hierarchy.getNode(nodeId);
					node_v.add(a_node);
				}
				return new NodeIterator(node_v);
			}catch (Exception ex){
				ex.printStackTrace();
				throw new HierarchyException(ex.getMessage());
			}
		}


    /**
     * Gets the type of this node
     *
     * @return the type of this node
     */
    public Type getType()
    throws osid.hierarchy.HierarchyException{
		return this.node_type;
	}
    
    /**
     * Updates the displayName of this node.
     *
     * @param name the display name to set
     * @return void
     * @exception osid.hierarchy.HierarchyException -  if the implementation is unable to fulfill the request.
     */
    public void updateDisplayName(String name)
		throws osid.hierarchy.HierarchyException {
			try{
				String updateName_sql = "UPDATE node set node_name = ? WHERE node_id = ?";
				Object[] values=new Object[]{name,this.node_id.getIdString()};
				Connection conn =manager.getConnection();
				// The cached name changes only when exactly one node row was updated, keeping it
				// in step with the table.
				int update_ok = conn.executeUpdate(updateName_sql,values,null,null);
				if (1 != update_ok){
					throw new HierarchyException("FAILED TO UPDATE NAME FOR THIS NODE");
				}else{
					this.node_name=name;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				throw new HierarchyException(ex.getMessage());
			}
		}


    /**
     * Updates the description of this node.
     *
     * @param desc description of this node
     * @return void
     * @exception osid.hierarchy.HierarchyException - if the implementation is unable to fulfill the request.
     */
    public void updateDescription(String desc)
	throws osid.hierarchy.HierarchyException {
			try{
				String updateDesc_sql="UPDATE node set node_desc = ? WHERE node_id = ?";
				Object[] values=new Object[]{desc,this.node_id.getIdString()};
				Connection conn = manager.getConnection();
				// Same rule as updateDisplayName: the cached description changes only after
				// exactly one row was updated.
				int update_ok = conn.executeUpdate(updateDesc_sql,values,null,null);
				if (1 != update_ok){
					throw new HierarchyException("FAILED TO UPDATE DESC FOR THIS NODE");
				}else{
					this.node_desc=desc;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				throw new HierarchyException(ex.getMessage());
			}
		}
	

    /**
    * Indicates if this node is a leaf node (a node with no children)
    * 
    * @return true or false to indicate if this is a leaf node
    * @exception osid.hierarchy.HierarchyException - if the implementation is unable to fulfill the request.
    */
    public boolean isLeaf()
    throws osid.hierarchy.HierarchyException  {
		// Any failure while reading the children is reported as a leaf rather than thrown.
		try{
			osid.hierarchy.NodeIterator nodeIterator = this.getChildren();
			if(!nodeIterator.hasNext()){
				return true;
			}else{
				return false;
			}
		}catch (Exception ex){
			ex.printStackTrace();
			return true;
		}
		
	}


	/**
	 * Indicates if this is a root node
	 *
	 * @return true or false to indicate if this is a root node
	 * @exception osid.hierarchy.HierarchyException - if the implementation is unable to fulfill the request.
	 */
	public boolean isRoot()
    throws osid.hierarchy.HierarchyException  {
		// Any failure while reading the parents is reported as a root rather than thrown.
		try{
			osid.hierarchy.NodeIterator nodeIterator = this.getParents();
			if(!nodeIterator.hasNext()){
				return true;
			}else{
				return false;
			}
		}catch (Exception ex){
			ex.printStackTrace();
			return true;
		}
	}


	/**
	* Adds a parent to this node
	*
	* @param nodeId Id of the new parent node
	* @exception osid.hierarchy.HierarchyException - if the implementation is unable to fulfill the request.
	*/
	public void addParent(Id nodeId)
    throws osid.hierarchy.HierarchyException{
		String addParent_sql="INSERT INTO parent_x_child values(?,?,?)";
		try{
			// Checks run in this order: already a parent, the multiple-parent rule, self-link,
			// then membership in the hierarchy. Walking the parents also yields parent_total for
			// the single-parent rule.
			osid.hierarchy.NodeIterator parents = this.getParents();
			int parent_total=0;
			osid.hierarchy.Node a_parent;
			while(parents.hasNext()){
				a_parent = parents.next();
				if(a_parent.getId().isEqual(nodeId)){
					throw new HierarchyException("THE NEW NODE IS THIS NODE's PARENT ALREADY");
				}
				parent_total++;
			}
			// In a single-parent hierarchy a new parent is accepted only while the node has none.
			if(this.hierarchy.allowsMultipleParents()||parent_total==0){
				if (!(nodeId.isEqual(this.node_id))){
					osid.hierarchy.Node node =this.hierarchy.getNode(nodeId);
					// A null node means the id is not part of this hierarchy.
					if (null!=node){
						Connection conn=manager.getConnection();
						// Values follow the parent_x_child column order: parent id, child id, then
						// hierarchy id as an Integer.
						Object[] objs=new Object[]{nodeId.getIdString(),this.node_id.getIdString(),new Integer(this.hierarchy.getId().getIdString())};
						int insert_ok=conn.executeUpdate(addParent_sql,objs,null,null);
						if (1!=insert_ok){
							throw new HierarchyException("FAILED TO ADD PARENT FOR THIS NODE");
						}
					}else{
						throw new HierarchyException("PARENT ID IS NOT IN THIS HIERARCHY");
					}
				}else{
					throw new HierarchyException("CAN'T INSERT THIS ID, PARENT AND CHILD CAN'T BE THE SAME");
				}
			}else{
				throw new HierarchyException("CAN'T INSERT THIS ID, THIS HIERARCHY DOES NOT ALLOW MULTIPLE PARENTS");
			}
		}catch (Exception ex){
			ex.printStackTrace();
			throw new HierarchyException (ex.getMessage());
		}
	}

    /**
     * Removes a parent from this node
     *
     * @param nodeId Id of the parent node to remove
     * @exception osid.hierarchy.HierarchyException - if the implementation is unable to fulfill the request.
     */
    public void removeParent(Id nodeId)
    throws osid.hierarchy.HierarchyException  {
		try{
			if (!(nodeId.isEqual(this.node_id))){
				Connection conn= manager.getConnection();
				String removeParent_sql= "DELETE FROM parent_x_child where parent_id = ?"+
        									" and child_id = ?"+
        									" and hierarchy_id = ?";
				// The hierarchy id is trimmed and must parse as an integer. Success requires
				// exactly one link row deleted.
				Object[] objs=new Object[]{nodeId.getIdString(),this.node_id.getIdString(),new Integer(this.hierarchy.getId().getIdString().trim())};
				int remove_ok =conn.executeUpdate(removeParent_sql,objs,null,null);
				if(1!=remove_ok){
					throw new HierarchyException("FAILED TO REMOVE PARENT FOR THIS NODE");
				}
			}else{
				throw new HierarchyException("CAN'T INSERT THIS ID, PARENT AND CHILD CAN'T BE THE SAME");
			}
		}catch (Exception ex){
			ex.printStackTrace();
			throw new HierarchyException(ex.getMessage());
		}
		
	}


    /**
     * Changes one of this node's parents for another. Not implemented; always throws.
     *
     * @param oldParentId Id of parent node to remove
     * @param newParentId Id of parent node to add
     * @exception osid.hierarchy.HierarchyException always
     */
    public void changeParent(Id oldParentId, Id newParentId)
    throws osid.hierarchy.HierarchyException  {
		throw new HierarchyException("Unimplemented method ");

    }

    /**
     * Doubles each single quote so the value can sit inside a '...' SQL literal; for example
     * O'Neil becomes O''Neil. A null value throws NullPointerException.
     */
    private static String quoteLiteral(String value) {
		return value.replace("'", "''");
	}

    
}
