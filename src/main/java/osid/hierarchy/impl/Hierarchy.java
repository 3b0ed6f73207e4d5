/*
 * Stores and reads one hierarchy's nodes in SQL tables reached through the DbcManager that the
 * manager's owner context holds under SQLMANAGER. A node is a row in node, and its place in this
 * hierarchy is a row in parent_x_child keyed by hierarchy_id; a root is linked to itself, which
 * createRootNode and getRootNodes both rely on. getAllNodes gathers node ids from the link rows
 * and loads each one through getNodeById, and getNode scans that result. Every database method
 * wraps any failure, its own included, in a new HierarchyException carrying the original message.
 */
package osid.hierarchy.impl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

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

/**
 * implementation of OSID Hierarchy
 */
public class Hierarchy
  implements osid.hierarchy.Hierarchy {

  /**
   * Key written to and matched against hierarchy_id in parent_x_child; no constructor sets it, so
   * it must be assigned before createNode, deleteNode, getAllNodes, getRootNodes or
   * updateDescription, which all dereference it.
   */
  protected Id hierarchy_id = null;
  protected String hierarchy_name = null;
  protected String hierarchy_desc = null;
  /**
   * These two flags are only reported by allowsMultipleParents and allowsRecursion; createNode
   * does not check either of them.
   */
  protected boolean multipleParents = false;
  protected boolean recursion = false;
  /**
   * Returned as is by getNodeTypes; nothing here fills it, and createNode checks the class of a
   * type rather than this list.
   */
  protected osid.shared.TypeIterator nodeTypes = null;

  /**
   * Gives access to the owner context that holds the SQLMANAGER entry and to the owner passed to
   * OsidLoader; every database method goes through it.
   */
  protected osid.hierarchy.HierarchyManager manager = null;

  /**
   * Leaves manager null, so the caller must assign manager before any database method is used.
   */
  public Hierarchy()
    throws
      HierarchyException {

  }

  public Hierarchy(osid.hierarchy.HierarchyManager manager)
    throws
      HierarchyException {
    this.manager = manager;
  }


  public Id getId()
    throws
      HierarchyException {
    return hierarchy_id;
  }
  public String getDisplayName()
    throws
      HierarchyException {
    return hierarchy_name;
  }
  public String getDescription()
    throws
      HierarchyException {
    return hierarchy_desc;
  }


  public void updateDescription(String description)
    throws
      HierarchyException {
    try{
      //update hierarchy table:
      DbcManager dbcManager = (DbcManager) this.manager.getOwner().getContext("SQLMANAGER");
      String updateDesc_sql = "UPDATE HIERARCHY set hierarchy_desc = ? WHERE hierarchy_id = ?";
      String hierarchyIdString = hierarchy_id.getIdString();

      if (null != dbcManager) {
        Connection conn = dbcManager.getConnection();
        PreparedStatement statement = conn.prepareStatement(updateDesc_sql);
        statement.setString(1, description);
        statement.setString(2, hierarchyIdString);
        int update_ok = statement.executeUpdate();
        // The cached description changes only after exactly one row was updated; zero rows, as for
        // an unknown hierarchy_id, leaves it as it was and fails.
        if (1 == update_ok) {
          this.hierarchy_desc = description;
        }else{
          throw new HierarchyException("FAILED TO UPDATE HIERARCHY DESC");
        }
      }else{
        throw new HierarchyException("FAILED TO GET A SQL MANAGER");
      }
    }catch(Exception ex){
      // Every exception, including the two thrown above, is printed and replaced by a new
      // HierarchyException with the same message, so callers see only that type.
      ex.printStackTrace();
      throw new HierarchyException(ex.getMessage());
    }
  }

  public osid.hierarchy.Node createRootNode(Id nodeId, Type type,
                                            String name, String desc)
    throws
      HierarchyException {
    // Passing nodeId as its own parent stores the self-link that getRootNodes looks for.
    return createNode(nodeId, nodeId, type, name, desc);
  }

  public osid.hierarchy.Node createNode(Id nodeId, Id parentId, Type type,
                                        String name, String desc)
    throws
      HierarchyException {
    try{
      // The column order of both inserts follows the bind positions below: node gets id, name,
      // description and type id; parent_x_child gets parent id, child id and hierarchy id.
      String createNodeById_sql = "INSERT INTO node values(?,?,?,?)";
      String createRelation_sql = "INSERT INTO parent_x_child values(?,?,?)";

      DbcManager dbcManager = (DbcManager) this.manager.getOwner().getContext("SQLMANAGER");
      if (null != dbcManager) {

        //insert to DB node table
        Connection conn = dbcManager.getConnection();
        PreparedStatement statement = conn.prepareStatement(createNodeById_sql);
        statement.setString(1, nodeId.getIdString());
        statement.setString(2, name);
        statement.setString(3, desc);
        String typeId = null;
        // The type is checked before the insert runs, so a null or non-NodeType type writes
        // nothing to the database.
        if (null != type && (type instanceof NodeType)) {
          typeId = ( (NodeType) type).getId().getIdString();
          statement.setString(4, typeId);
        }else{
         throw new HierarchyException("Type is not a valid type");
        }

        int insert_ok = statement.executeUpdate();
        if (1 != insert_ok) {
          throw new HierarchyException("FAILED TO INSERT A NODE TO DB BY NODE ID");
        }

        //insert to DB parent_x_child table
        PreparedStatement statement1 = conn.prepareStatement(createRelation_sql);
        statement1.setString(1,parentId.getIdString());
        statement1.setString(2, nodeId.getIdString());
        // The link row stores the hierarchy id as an int, so its string must parse as one: "12"
        // becomes 12, while a non-numeric string throws NumberFormatException, which the catch
        // turns into a HierarchyException.
        statement1.setInt(3, new Integer(hierarchy_id.getIdString()).intValue());
        int insert1_ok = statement1.executeUpdate();
        if (1 != insert1_ok) {
              throw new HierarchyException("FAILED TO INSERT PARENT_X_CHILD TO DB BY NODE ID");
            }

        // The returned node is built from the arguments, not read back from the table, and gets
        // this hierarchy and manager so its own calls reach the same database.
        osid.hierarchy.Node node = new Node(nodeId, name, desc, type);
        ( (Node) node).manager = this.manager;
        ( (Node) node).hierarchy = this;
        return node;
      }
      else{
        throw new HierarchyException("FAILED TO GET A SQL MANAGER");
      }
    }catch(Exception ex){
      ex.printStackTrace();
      throw new HierarchyException(ex.getMessage());
    }
  }

  public void addNodeType(Type type)
    throws
      HierarchyException {
    throw new HierarchyException("NEED TO BE DONE");
  }

  public void removeNodeType(Type type)
    throws
      HierarchyException {
    throw new HierarchyException("NOT IMPLEMENTED");
  }

  /**
   * Removes this hierarchy's link rows first, then the node row unless another hierarchy still
   * links the node, so no link is left pointing at a deleted node.
   */
  public void deleteNode(Id nodeId)
    throws
      HierarchyException {
    try{
      DbcManager dbcManager = (DbcManager) this.manager.getOwner().getContext("SQLMANAGER");
      if (null != dbcManager) {
        Connection conn = dbcManager.getConnection();
        //delete record from parent_x_child
        String delete_str1 = "DELETE FROM parent_x_child WHERE (child_id = ? or parent_id = ?) and hierarchy_id = ?";
        // Clears links where the node is either child or parent, in this hierarchy only; the node
        // rows of its children are left in place.
        PreparedStatement stm1 = conn.prepareStatement(delete_str1);
        stm1.setString(1, nodeId.getIdString());
        stm1.setString(2, nodeId.getIdString());
        stm1.setString(3, hierarchy_id.getIdString());
        stm1.executeUpdate();
        //delete record from node
        String delete_str2 = "DELETE FROM node WHERE node_id = ? and not exists (SELECT 1 FROM parent_x_child WHERE child_id = ?)";
        // A root's self-link in this hierarchy was already removed by the first statement, so only
        // links from elsewhere can keep the row.
        PreparedStatement stm2 = conn.prepareStatement(delete_str2);
        stm2.setString(1, nodeId.getIdString());
        stm2.setString(2, nodeId.getIdString());
        stm2.executeUpdate();
      }
      else{
        throw new HierarchyException("FAILED TO GET A SQL MANAGER");
      }
    }catch(Exception ex){
      ex.printStackTrace();
      throw new HierarchyException(ex.getMessage());
    }
  }

  public osid.hierarchy.NodeIterator getAllNodes()
    throws
      HierarchyException {
    // Collects Ids from both columns so nodes seen only as parents are included; the set keeps one
    // entry per Id as far as Id's equals and hashCode match, so a root's self-link yields it once.
    HashSet set = new HashSet();
    java.util.ArrayList node_v = new java.util.ArrayList();

    try{
      String getNodes_sql = "SELECT parent_id, child_id FROM parent_x_child WHERE hierarchy_id = ?";
      SharedManager sharedManager = (SharedManager)
        OsidLoader.getManager("osid.shared.SharedManager","osid.shared.impl",
                              this.manager.getOwner());

      DbcManager dbcManager = (DbcManager) this.manager.getOwner().getContext("SQLMANAGER");
      if (null != dbcManager) {

        Connection conn = dbcManager.getConnection();
        PreparedStatement stm = conn.prepareStatement(getNodes_sql);
        stm.setString(1, hierarchy_id.getIdString());
        ResultSet rs = stm.executeQuery();
        if (null != rs) {
          while (rs.next()) {
            Id parent_nodeId = sharedManager.getId(rs.getString(1));
            set.add(parent_nodeId);
            Id child_nodeId = sharedManager.getId(rs.getString(2));
            set.add(child_nodeId);
          }

          // Each Id is loaded with its own query in set iteration order, which is unordered; a
          // link whose node row is missing adds a null, since getNodeById returns null then.
          Iterator it = set.iterator();
          while (it.hasNext()) {
            Id nodeId = (Id) it.next();
            osid.hierarchy.Node a_node = getNodeById(nodeId);
            node_v.add(a_node);
          }

          return new osid.hierarchy.impl.NodeIterator(node_v);
        }else{
          return null;
        }
      }else{
        throw new HierarchyException("FAILED TO GET A SQL MANAGER");
      }
    }catch(Exception ex){
      ex.printStackTrace();
      throw new HierarchyException(ex.getMessage());
    }
  }

  public osid.hierarchy.NodeIterator getRootNodes()
    throws
      HierarchyException {
// use (parent_id = child_id) in parent_x_child relation to locate the root node.
    java.util.ArrayList node_v = new java.util.ArrayList();
    try{
    SharedManager sharedManager = (SharedManager)
      OsidLoader.getManager("osid.shared.SharedManager","osid.shared.impl",
                            this.manager.getOwner());
    DbcManager dbcManager = (DbcManager) this.manager.getOwner().getContext("SQLMANAGER");
    if (null != dbcManager) {
         Connection conn = dbcManager.getConnection();
         // distinct keeps a root listed once even if its self-link was stored more than once.
         String getAllRoots_sql = "SELECT distinct parent_id from parent_x_child where parent_id = child_id  and hierarchy_id = ?";
         PreparedStatement stm = conn.prepareStatement(getAllRoots_sql);
         // Only this query trims the hierarchy id string before binding it.
         stm.setString(1, getId().getIdString().trim());
         ResultSet rs = stm.executeQuery();

         if (null != rs) {
           while (rs.next()) {
             Id nodeId = sharedManager.getId(rs.getString(1));
             osid.hierarchy.Node a_node = getNodeById(nodeId);
             node_v.add(a_node);
           }
            return new osid.hierarchy.impl.NodeIterator(node_v);
         }else{
         throw new HierarchyException("FAILED TO GET NODE ID FORM DB BY HIEARCHY ID");
         }
    }else{
     throw new HierarchyException("FAILED TO GET A SQL MANAGER");
    }
    }catch(Exception ex){
      ex.printStackTrace();
      throw new HierarchyException(ex.getMessage());
    }

  }

  public osid.hierarchy.Node getNode(Id nodeId)
    throws
      HierarchyException {
    try{
      osid.hierarchy.Node a_node = null;
      // Finds the node by loading every node of the hierarchy from the database, so cost grows
      // with its size; a node row with no link in this hierarchy is reported as not found.
      osid.hierarchy.NodeIterator res = getAllNodes();
      // The flag is needed because a_node still holds the last node checked when the loop ends
      // without a match.
      boolean exist = false;
      while (res.hasNext()) {
          a_node = res.next();
          if(a_node.getId().isEqual(nodeId)){
            exist = true;
            break;
          }
      }
      if(exist){
         return a_node;
      }else{
         throw new HierarchyException("NODE NOT FOUND ");
      }
    }catch(Exception ex){
          ex.printStackTrace();
          throw new HierarchyException(ex.getMessage());
        }
  }

  //return null if node not found
  public osid.hierarchy.Node getNodeById(Id nodeId)
    throws
      HierarchyException {

    try{
      DbcManager dbcManager = (DbcManager) this.manager.getOwner().getContext("SQLMANAGER");
        SharedManager sharedManager = (SharedManager)
          OsidLoader.getManager("osid.shared.SharedManager","osid.shared.impl",
                                this.manager.getOwner());
      if (null != dbcManager) {
         Connection conn = dbcManager.getConnection();
         String getNodeById_sql = "SELECT node_name, node_desc, type_id from node where node_id = ?";
         PreparedStatement stm = conn.prepareStatement(getNodeById_sql);
         stm.setString(1, nodeId.getIdString());
         ResultSet rs = stm.executeQuery();
         Node node = null;

         if (null != rs) {
           // Only the first matching row is read; with none, node stays null and is returned as
           // null.
           if (rs.next()) {
             //set all feilds, based on node_id.
             node = new Node();
             node.node_id = nodeId;
             node.hierarchy = this;
             node.manager = this.manager;
             node.node_name = rs.getString(1);
             node.node_desc = rs.getString(2);
             //get nodeType:
             node.node_type = getNodeTypeById(sharedManager.getId(rs.getString(3)));
           }
           return node;
         }else{
            throw new HierarchyException("FAILED TO GET NODE FORM DB BY NODE ID FOR THIS HIERARCHY");
         }
      }else{
       throw new HierarchyException("FAILED TO GET A SQL MANAGER");
      }
    }catch(Exception ex){
      ex.printStackTrace();
      throw new HierarchyException(ex.getMessage());
    }
  }

  /**
   * Builds a NodeType from the nodeType row for typeId, or returns null when there is none; like
   * getNodeById it reads only the first row.
   */
  protected osid.shared.Type getNodeTypeById(Id typeId)
    throws
      HierarchyException {

    try{
      DbcManager dbcManager = (DbcManager) this.manager.getOwner().getContext("SQLMANAGER");
      if (null != dbcManager) {
         Connection conn = dbcManager.getConnection();
         String getNodeTypeById_sql = "SELECT type_name, type_desc from nodeType where type_id = ?";
         PreparedStatement stm = conn.prepareStatement(getNodeTypeById_sql);
         stm.setString(1, typeId.getIdString());
         ResultSet rs = stm.executeQuery();
         Type nodeType = null;

         if (null != rs) {
           if (rs.next()) {
             //set all feilds, based on type_id.
             nodeType = new NodeType(typeId, rs.getString(1),rs.getString(2));

           }
           return nodeType;
         }else{
            throw new HierarchyException("FAILED TO GET NODETYPE FORM DB BY NODETYPE ID FOR THIS HIERARCHY");
         }
      }else{
       throw new HierarchyException("FAILED TO GET A SQL MANAGER");
      }
    }catch(Exception ex){
      ex.printStackTrace();
      throw new HierarchyException(ex.getMessage());
    }
  }

  public osid.shared.TypeIterator getNodeTypes()
    throws
      HierarchyException {
    return nodeTypes;
  }

  public osid.hierarchy.TraversalInfoIterator traverse(Id startId, int mode,
      int direction, int levels)
    throws
      HierarchyException {

return null;
  }

  public boolean allowsMultipleParents()
    throws
      HierarchyException {
    return multipleParents;
  }

  public boolean allowsRecursion()
    throws
      HierarchyException {
    return recursion;
  }

};
