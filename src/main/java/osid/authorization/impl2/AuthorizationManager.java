/*
 * Implements an authorization service on top of a SQL database and a qualifier hierarchy.
 * updateConfiguration loads the SQL, hierarchy and shared managers named in a property map and
 * opens one connection; the other methods read these fields and fail or return null while they are
 * unset. Functions, qualifiers and authorizations are rows written and read with SQL through that
 * connection. Qualifiers are also nodes in a hierarchy kept in the qualifierHierarchy field, which
 * is found or created once and then reused by later calls. Queries turn rows back into Function,
 * Qualifier, Authorization and Agent objects, resolving ids and agents through the shared manager
 * and re-reading related rows with getFunction and getQualifier. Most methods print caught
 * exceptions and rethrow them as AuthorizationException with the original message.
 */
package osid.authorization.impl2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import osid.OsidLoader;
import osid.OsidOwner;
import osid.authorization.AuthorizationException;
import osid.hierarchy.Hierarchy;
import osid.hierarchy.HierarchyIterator;
import osid.hierarchy.HierarchyManager;
import osid.hierarchy.Node;
import osid.hierarchy.NodeIterator;
import osid.hierarchy.impl.NodeType;
import osid.shared.Agent;
import osid.shared.AgentIterator;
import osid.shared.Id;
import osid.shared.IdIterator;
import osid.shared.SharedManager;
import osid.shared.Type;
import osid.sql.Connection;
import osid.sql.ResultTable;
import osid.sql.Row;
import osid.sql.RowIterator;
import osid.sql.SqlManager;

/**
 * All state lives in instance fields filled by updateConfiguration and by the qualifier methods,
 * so every call on one instance shares the same connection, managers and current hierarchy.
 */
public class AuthorizationManager
  implements osid.authorization.AuthorizationManager {
	
	/**
	 * Current qualifier hierarchy, shared by all qualifier methods. Once it is non-null,
	 * obtainQualifierHierarchy and findQualifierHierarchy return it unchanged. Only
	 * createRootQualifier and getRootQualifiers, when given a hierarchy id, replace a hierarchy
	 * already held.
	 */
	private Hierarchy qualifierHierarchy = null;
	private OsidOwner owner = null;
	
	/**
	 * The map passed to updateConfiguration; it is kept here and also handed on to the hierarchy
	 * manager.
	 */
	private Map configuration = null;
	/**
	 * These four stay null until updateConfiguration reaches them, and most methods check
	 * connection or sharedManager for null before running any SQL.
	 */
	private SqlManager sqlManager = null;
	private Connection connection = null;
	private SharedManager sharedManager = null;
	private HierarchyManager hierarchyManager = null;
	
	
	/**
	 * @return OsidOwner
	 */
	public OsidOwner getOwner()
			throws AuthorizationException {
		try {
			// Created lazily on the first call, so the three manager loads in updateConfiguration
			// and later callers all get this one owner unless updateOwner replaces it.
			if(null==owner) {
				owner = new OsidOwner();
			}
		} catch (Exception ex){
			ex.printStackTrace();
			throw new AuthorizationException(ex.getMessage());
		}
		return owner;		
	}
	
	
	/**
	 * @param owner
	 */
	public void updateOwner(OsidOwner owner)
			throws AuthorizationException {
		// There is no null check; after passing null, the next getOwner call creates a fresh
		// owner.
		this.owner = owner;
	}
	
	
	public void updateConfiguration(Map map)
			throws AuthorizationException {
		
		try{
			configuration = map;
			
			// A null map throws inside the try block, so the catch below replaces its message with
			// ERROR_UPDATING_CONFIGURATION, as it does for any other failure.
			if(null == configuration) {
				throw new AuthorizationException("ERROR_UPDATING_CONFIGURATION: NO PROPERTIES FILE FOUND");
			}
			
			//get sql manager
			String sqlManagerSID   = (String)configuration.get("SQLMANAGERSID");
			// The order matters: the connection is opened last through sqlManager, so the SQL
			// manager must load successfully before getConnection can run.
			String sqlManagerIMPL  = (String)configuration.get("SQLMANAGERIMPL");
			//try to instantiate the SqlManager
			sqlManager = (SqlManager)OsidLoader.getManager(sqlManagerSID, sqlManagerIMPL, getOwner());
			
			//get hierarchymanager
			String hierarchyManagerSID   = (String) configuration.get("HIERARCHYMANAGERSID");
			String hierarchyManagerIMPL  = (String) configuration.get("HIERARCHYMANAGERIMPL");
			//try to instantiate the HierarchyManager
			hierarchyManager = (HierarchyManager)OsidLoader.getManager(hierarchyManagerSID, hierarchyManagerIMPL, getOwner());
			// The hierarchy manager receives the same map, so its own settings come from the same
			// properties.
			hierarchyManager.updateConfiguration(configuration);
			
			//get sharedmanager
			String sharedManagerSID   = (String) configuration.get("SHAREDMANAGERSID");
			String sharedManagerIMPL  = (String) configuration.get("SHAREDMANAGERIMPL");
			//try to instantiate the SharedManager
			sharedManager = (SharedManager)OsidLoader.getManager(sharedManagerSID, sharedManagerIMPL, getOwner());
			
			//get sql connection
			String databaseUrl = (String)configuration.get("DATABASEURL");
			//acquire a database connection
			connection = sqlManager.getConnection(databaseUrl);					
			
		}catch (Exception ex){
			// Fields set before the failing step stay set. For example, if opening the connection
			// fails, the three managers are already replaced while connection keeps its previous
			// value.
			ex.printStackTrace();
			throw new AuthorizationException("ERROR_UPDATING_CONFIGURATION");
		}		
	}
	
	/**
	 * Returns null until updateConfiguration has reached this manager.
	 */
	public SqlManager getSqlManager() throws AuthorizationException{
		return sqlManager;
	}
	public Connection getSqlConnection() throws AuthorizationException{
		return connection;
	}
	public SharedManager getSharedManager() throws AuthorizationException{
		return sharedManager;
	}
	public HierarchyManager getHierarchyManager() throws AuthorizationException{
		return hierarchyManager;
	}
	
	
	/**
	 * Create a new Authorization to make new function/qualifier/agent/dates come into being.
	 */
	public osid.authorization.Authorization createDatedAuthorization(Id agentId,
	                                                                 Id functionId,
	                                                                 Id qualifierId,
	                                                                 Calendar effectiveDate,
	                                                                 Calendar expirationDate) throws AuthorizationException {
		//		table - authorization
		String createAuthorization_sql = "INSERT INTO authorization VALUES(?,?,?,?,?,?,?,?,?,?)";
		try {
			// Both are needed: the insert runs on the connection, and the new authorization id
			// comes from sharedManager.
			if(null==connection || null==sharedManager) {
				throw new AuthorizationException("FAILED TO GET A SQL MANAGER OR SHAREDMANAGER");
			}	
			//@todo need to identify which is and which is not implicitGrant
			
			//need to get an auth id
			Id authorization_id = sharedManager.createId();
			// Active is decided once, from the dates at insert time, and stored as Y or N. Later
			// queries filter on that stored letter, not on the dates.
			boolean isActiveNow = isActiveNow(effectiveDate, expirationDate);
						
			//now create the authorization object, to be inserted to db
			Object[] objs = new Object[10];
			// The VALUES list is positional with ten placeholders, so this array must follow the
			// authorization table's column order. The effective date is written twice, in slots 4
			// and 6.
			objs[0] = authorization_id.getIdString();
			objs[1] = functionId.getIdString();
			objs[2] = qualifierId.getIdString();
			objs[3] = agentId.getIdString();
			objs[4] = effectiveDate;
			objs[5] = expirationDate;
			objs[6] = effectiveDate;
			objs[7] = "owner id";
			objs[8] = isActiveNow? "Y" : "N";
			// The last slot is Y, the value getExplicitAZs requires in is_explicit, and the
			// returned object is built with the matching true flag.
			objs[9] = "Y";
			//try to insert authorization into db			
			int insert_ok = connection.executeUpdate(createAuthorization_sql,objs,null,null);
			// Any update count other than one returns null instead of throwing, so callers must
			// check the result.
			if(1 != insert_ok) {
				//need to throw an exception
				return null;
			} else {
				// getFunction and getQualifier read their rows back; if either row is missing, the
				// authorization is built with a null function or qualifier.
				Authorization auth = new Authorization(authorization_id, 
						getFunction(functionId), 
						getQualifier(qualifierId),  
						isActiveNow, 
						true, 
						sharedManager.getAgent(agentId), 
						effectiveDate, 
						expirationDate, 
						null, 
						null,
						this);
				return auth;
			}						
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new AuthorizationException(ex.getMessage());
		}
	
	}
	
	
	//active now when it has begun and not yet expired; a date not given does not limit
	static boolean isActiveNow(Calendar effectiveDate, Calendar expirationDate) {
		// Example with now at noon: effective at 9:00 and no expiration gives true, and effective
		// tomorrow gives false. An expiration equal to now gives false because after is strict,
		// while an effective date equal to now counts as begun.
		Calendar now = Calendar.getInstance();
		return (null == effectiveDate || !effectiveDate.after(now)) && (null == expirationDate || expirationDate.after(now));
	}
	
	
	public osid.authorization.Authorization createAuthorization(Id agentId, Id functionId, Id qualifierId) throws AuthorizationException {
		// With no dates, isActiveNow returns true, so the row is stored with is_active Y and no
		// time limits.
		return createDatedAuthorization(agentId, functionId, qualifierId, null, null);
	}
	
	
	public osid.authorization.Function createFunction(Id functionId, String displayName, String description, Type functionType, Id qualifierHierarchyId) throws AuthorizationException {
		
		//table - function
		String createFunction_sql = "INSERT INTO function VALUES(?,?,?,?,?,?,?)";
		try {

			// Only the connection is checked, because the function id comes from the caller rather
			// than from the shared manager.
			if(null==connection) {
				throw new AuthorizationException("FAILED TO GET A SQL CONNECTION");
			}
			
			Object[] objs = new Object[7];
			objs[0] = functionId.getIdString();
			objs[1] = displayName;
			objs[2] = description;
			//convert from FunctionType to db string dataformat
			String functionType_str = null;
			// Only a FunctionType supplies the stored type string; any other Type, or null, stores
			// null in that column.
			if(functionType != null && functionType instanceof FunctionType) {
				functionType_str = ((FunctionType)functionType).getType();
			}
			objs[3] = functionType_str;
			//@todo how do we get the owner id?
			objs[4] = "owner id";;
			// Slot 5 takes the current time and slot 6 takes null. The returned Function gets null
			// for its remaining fields instead of reading the row back.
			objs[5] = Calendar.getInstance();
			objs[6] = null;			
			//try to insert function obj into db			
			int insert_ok = connection.executeUpdate(createFunction_sql,objs,null,null);
			// A count other than one returns null without an exception.
			if(1 != insert_ok) {
				//need to throw an exception
				return null;
			} else {
				Function function = new Function(functionId, displayName, description, functionType, null, null, null, this);
				return function;
			}
						
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new AuthorizationException(ex.getMessage());
		}
		
	}
	
	
	public osid.authorization.Qualifier createRootQualifier(Id qualifierId, String displayName, String description, Type qualifierType, Id qualifierHierarchyId) throws AuthorizationException {
		try {
			// Returns null instead of throwing when updateConfiguration has not loaded a hierarchy
			// manager.
			if(null == hierarchyManager) {				
				return null;
			}		
			
			//get the named qualifier hierarchy, else the current one
			if (null != qualifierHierarchyId){
				// A given hierarchy id replaces the held hierarchy. If that lookup yields null,
				// the next line creates a new hierarchy; with no id, the held hierarchy is reused.
				qualifierHierarchy = hierarchyManager.getHierarchy(qualifierHierarchyId);
			}
			qualifierHierarchy = obtainQualifierHierarchy(hierarchyManager);
			if (null == qualifierHierarchy){
				//hierarchy can not be instantiated
				return null;
			}
			//create root node
			qualifierHierarchy.createRootNode(qualifierId, qualifierType, displayName, "Qualifier Root Node");
			// Writes the row that getQualifier reads for name, description and type. It runs after
			// the node already exists in the hierarchy.
			insertQualifier(qualifierId, displayName, description, qualifierType);
					
			Qualifier qualifier = new Qualifier(qualifierId, displayName, description, qualifierType, qualifierHierarchy, this);
			return qualifier;			
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new AuthorizationException(ex.getMessage());
		}
	}
	
	
	public osid.authorization.Qualifier createQualifier(Id qualifierId, String displayName, String description, Type qualifierType, Id parentId) throws AuthorizationException {
		try {
			if(null == hierarchyManager) {
				return null;
			}	
			
			//get current qualifier hierarchy, else the stored one that holds the parent
			findQualifierHierarchy(parentId);
			qualifierHierarchy = obtainQualifierHierarchy(hierarchyManager);
			// A null parent returns null, but only after the two hierarchy steps above have run,
			// and they may have stored or created a hierarchy.
			if (null == qualifierHierarchy || null == parentId){
				//hierarchy can not be instantiated
				return null;
			}
			//create db node
			qualifierHierarchy.createNode(qualifierId, parentId, qualifierType, displayName, "Qualifier Node");
			insertQualifier(qualifierId, displayName, description, qualifierType);
					
			Qualifier qualifier = new Qualifier(qualifierId, displayName, description, qualifierType, qualifierHierarchy, this);
			return qualifier;
					
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new AuthorizationException(ex.getMessage());
		}
	}
	
	//keeps the qualifier's name, description and type where getQualifier reads them
	private void insertQualifier(Id qualifierId, String displayName, String description, Type qualifierType) throws Exception {
		//table - qualifier
		String createQualifier_sql = "INSERT INTO qualifier VALUES(?,?,?,?)";
		if(null == connection){
			throw new AuthorizationException("FAILED TO GET A SQL CONNECTION");
		}
		String qualifierType_str = (qualifierType instanceof NodeType)? ((NodeType)qualifierType).getDisplayName(): null;
		connection.executeUpdate(createQualifier_sql, new Object[]{qualifierId.getIdString(), displayName, description, qualifierType_str}, null, null);
	}
	
	//this is to instantiate the qualifierHierarchy object, it only instantiates one Hierarchy object in one session
	private Hierarchy obtainQualifierHierarchy(HierarchyManager manager) throws AuthorizationException {
		try {
			if (null != qualifierHierarchy){
				return qualifierHierarchy;
			}
			if (null == hierarchyManager){
				throw new AuthorizationException("FAILED TO GET A HIERARCHY MANAGER");
			}			
			//hierarchy and qualifier's parameters
            String hierarchy_name = "QualifierHierarchy";
            Type[] types = new Type[1];
            types[0] = new NodeType(sharedManager.getId("1"), "Qualifier", "Qualifier node");
            String hierarchy_desc = "This is a qualifier hierarchy";
            
			//instantiate hierarchy for qualifier
			qualifierHierarchy = hierarchyManager.createHierarchy(hierarchy_name, types, hierarchy_desc, false, false);		
			return qualifierHierarchy;
		} catch (Exception ex){
			ex.printStackTrace();
			throw new AuthorizationException(ex.getMessage());
		}
	}	
	
	//when no qualifier hierarchy is held yet, keeps the stored one that holds this qualifier's node, if any
	private Hierarchy findQualifierHierarchy(Id qualifierId) throws Exception {
		if (null != qualifierHierarchy){
			return qualifierHierarchy;
		}
		for (HierarchyIterator hierarchies = hierarchyManager.getHierarchies(); hierarchies.hasNext();) {
			Hierarchy hierarchy = hierarchies.next();
			for (NodeIterator nodes = hierarchy.getAllNodes(); nodes.hasNext();) {
				Node node = nodes.next();
				if (null != node && node.getId().isEqual(qualifierId)) {
					qualifierHierarchy = hierarchy;
					return qualifierHierarchy;
				}
			}
		}
		return null;
	}
	
	
	/**
	 *  Deletes the authorization with this id.
	 *
	 */
	public void deleteAuthorization(Id authorizationId) throws AuthorizationException {
		try {
			// A null id is rejected before the connection check; the exception is caught below and
			// rethrown with the same message.
			if(null == authorizationId) {
				throw new AuthorizationException("AUTHORIZATION CAN'T BE NULL");
			}			
			//table - authorization
			String deleteAuthorization_sql = "DELETE FROM authorization WHERE authorization_id = ?";
			if(null == connection){
				throw new AuthorizationException("FAILED TO GET A SQL CONNECTION");
			}
			int delete_ok = connection.executeUpdate(deleteAuthorization_sql, new Object[]{authorizationId.getIdString()}, null, null);
			// Exactly one row must be removed, so an unknown id, which matches zero rows, raises
			// an error.
			if(1 != delete_ok) {
				throw new AuthorizationException("FAILED TO DELETE THIS AUTHORIZATION");
			}			
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new AuthorizationException(ex.getMessage());
		}
	}
	

	/**
	 *  Deletes the function and all authorizations for it.
	 */
	public void deleteFunction(Id functionId) throws AuthorizationException {
		try {
			if(null==functionId){
				throw new AuthorizationException("FUNCTION_ID CAN'T BE NULL");
			}
			//table - function
			String deleteFunction_sql = "DELETE FROM function WHERE function_id=?";
			//table - authorization
			String deleteAuthorization_sql = "DELETE FROM authorization WHERE function_id =?";
			//table - authorization
			String function_in_authorization = new StringBuffer().append("SELECT function_id from authorization WHERE function_id ='")
																.append(escapeLiteral(functionId.getIdString())).append("'")
																.toString();
			if(null == connection){
				throw new AuthorizationException("FAILED TO GET A SQL CONNECTION");
			}			
			int delete_authorization = 0;
			int delete_function = 0;
			//execute the query
			ResultTable table = connection.executeQuery(function_in_authorization);
			RowIterator rows = table.getRows();
			if(rows.hasNext()) {
				Row row = rows.next();					
				// Authorizations are removed before the function row, so none is left naming a
				// deleted function.
				delete_authorization = connection.executeUpdate(deleteAuthorization_sql, new Object[]{functionId.getIdString()}, null, null);
				if(1 > delete_authorization) {
					throw new AuthorizationException("FAILED TO DELETE THIS FUNCTION FROM AUTHORIZATION");
				}									
			}			
			delete_function = connection.executeUpdate(deleteFunction_sql, new Object[]{functionId.getIdString()}, null, null);
			// The function row itself must match exactly once; an unknown id fails here even when
			// no authorizations existed.
			if(1 != delete_function) {
				throw new AuthorizationException("FAILED TO DELETE THIS FUNCTION");
			}			
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new AuthorizationException(ex.getMessage());
		}
	}
	
	
	public void deleteQualifier(Id qualifierId) throws AuthorizationException {
		try {
			if(null == qualifierId) {
				throw new AuthorizationException("QUALIFIERID CAN'T BE NULL");
			}
			//table - authorization
			String qualifier_in_authorization = new StringBuffer().append("SELECT * FROM authorization WHERE qualifier_id ='")
																	.append(escapeLiteral(qualifierId.getIdString())).append("'")
																	.toString();
			//table - authorization
			String deleteAuthorization_sql = " DELETE FROM authorization WHERE qualifier_id =?";
			if(null == connection){
				throw new AuthorizationException("FAILED TO GET A SQL CONNECTION");
			}			
			// Same probe as in deleteFunction: the authorization delete runs only when a matching
			// row exists, since zero deleted rows counts as failure.
			ResultTable table = connection.executeQuery(qualifier_in_authorization);
			RowIterator rows = table.getRows();
			int delete_authorization = 0;

			if(rows.hasNext()) {
				Row row = rows.next();									
				delete_authorization = connection.executeUpdate(deleteAuthorization_sql, new Object[]{qualifierId.getIdString()}, null, null);
				if(1 > delete_authorization) {
					throw new AuthorizationException("FAILED TO DELETE THIS QUALIFIER FROM AUTHORIZATION");
				}										
			}
			//get current qualifier hierarchy and delete node in qualifier hierarchy
			///@todo check if all children are being deleted as well
			if (null != hierarchyManager){				
				// The node is removed from the hierarchy after the authorization rows are gone. If
				// no hierarchy is held or found for the id, obtainQualifierHierarchy may create a
				// new one, and deleteNode is then called on it.
				findQualifierHierarchy(qualifierId);
				qualifierHierarchy = obtainQualifierHierarchy(hierarchyManager);
				if (null != qualifierHierarchy){
					//delete node in qualifier hierarchy
					qualifierHierarchy.deleteNode(qualifierId);
				}
			}
			//table - qualifier
			String deleteQualifier_sql = "DELETE FROM qualifier WHERE qualifier_id = ?";
			// The qualifier row is removed last and its count is not checked, so a missing row is
			// not an error.
			connection.executeUpdate(deleteQualifier_sql, new Object[]{qualifierId.getIdString()}, null, null);
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new AuthorizationException(ex.getMessage());
		}	
	}
	
	
	public boolean isAuthorized(Id agentId, Id functionId, Id qualifierId) throws AuthorizationException {
		// Counts only explicit authorizations whose stored is_active letter matches true, that is
		// Y; one matching row is enough to return true.
		return getExplicitAZs(agentId, functionId, qualifierId, true).hasNext();
	}
	
	
	/**
	 * Not implemented.
	 */
	public boolean isUserAuthorized(Id functionId, Id qualifierId) throws AuthorizationException {
		throw new AuthorizationException("Unimplemented method ");
	}
	
	
	/**
	 * Returns a set of all FunctionType supported
	 */
	public osid.shared.TypeIterator getFunctionTypes() throws AuthorizationException {
		
		ArrayList list = new ArrayList();
		//table - function_type
		String getAllFunctionType_sql = "SELECT function_type, type_desc FROM function_type";		
		try {
			// Every function_type row becomes a FunctionType. An empty table yields an empty
			// iterator, while a missing connection throws.
			if(null!=connection) {
				ResultTable table = connection.executeQuery(getAllFunctionType_sql);
				RowIterator rows = table.getRows();
				while(rows.hasNext()) {
					Row row = rows.next();
					String function_type = (String)row.getColumnByName("function_type");
					String type_desc = (String)row.getColumnByName("type_desc");
					FunctionType functionType = new FunctionType(function_type, type_desc);
					list.add(functionType);
				}//while
				return new TypeIterator(list);
			} else {
				throw new AuthorizationException("FAILED TO GET A SQL CONNECTION");
			}							
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new AuthorizationException(ex.getMessage());
		}
	}
	
	
	/**
	 * Returns a set of Functions, the types can be via getFunctionTypes().
	 */
	public osid.authorization.FunctionIterator getFunctions(Type functionType) throws AuthorizationException {
		
		ArrayList list = new ArrayList();
		try {
			// Returns null, not an empty iterator, for a null or non-FunctionType argument;
			// instanceof is already false for null, so the first test covers both cases.
			if(!(functionType instanceof FunctionType) || null == functionType) {
				return null;
			}
			String type_str = ((FunctionType)functionType).getType();
			// A null type string also gives null, as does a missing connection or shared manager
			// below.
			if(null != type_str) {
				//table - function
				String getFunctionsByType_sql = new StringBuffer().append("SELECT function_id, function_name, function_desc, modified_by, modified_date, qualifier_type FROM function WHERE function_type='")
																	.append(escapeLiteral(type_str)).append("'")
																	.toString();
				if(null!=connection && null != sharedManager) {
					ResultTable table = connection.executeQuery(getFunctionsByType_sql);
					RowIterator rows = table.getRows();
					while(rows.hasNext()) {
						Row row = rows.next();
						String function_id_str = (String)row.getColumnByName("function_id");
						String function_name = (String)row.getColumnByName("function_name");
						String function_desc = (String)row.getColumnByName("function_desc");
						String modified_by_str = (String)row.getColumnByName("modified_by");
						//@todo how to avoid the oracle case problem of "MODIFIED_DATE" vs "modified_date"
						Calendar modified_date = (Calendar)row.getColumnByName("modified_date");
						String qualifier_type_str = (String)row.getColumnByName("qualifier_type");						
						// Each function reuses the caller's type object. The qualifier type is
						// looked up again for each row, and modified_by is turned into an agent
						// through the shared manager.
						Function function = new Function(sharedManager.getId(function_id_str), 
								function_name, 
								function_desc, 
								functionType, 
								getQualifierType(qualifier_type_str), 
								sharedManager.getAgent(sharedManager.getId(modified_by_str)), 
								modified_date, 
								this);
						list.add(function);
					}//while
					return new FunctionIterator(list);
				} else {
					return null;
				}						
			} else {
				return null;
			}						
		} catch (Exception ex) {			
			// Unlike most methods here, this one rethrows without printing the stack trace.
			throw new AuthorizationException(ex.getMessage());
		}
	}	
	
		
	/**
	 * Returns a function associated with this id if any. If none, returns null.
	 */
	public osid.authorization.Function getFunction(Id id) throws AuthorizationException {
		try {
			//table - function
			String getFunctionById_sql = new StringBuffer().append("SELECT function_name, function_desc, function_type, modified_by, modified_date, qualifier_type FROM function where function_id = '")
																.append(escapeLiteral(id.getIdString())).append("'")
																.toString();
			if(null==connection || null == sharedManager) {
				throw new AuthorizationException("FAILED TO GET A SQL CONNECTION OR A SHAREDMANAGER");
			}
			ResultTable table = connection.executeQuery(getFunctionById_sql);
			RowIterator rows = table.getRows();

			// No row means null; if several rows share the id, only the first is used.
			if(!rows.hasNext()) {
				return null;
			}
			Row row = rows.next();
			String function_name = (String)row.getColumnByName("function_name");
			String function_desc = (String)row.getColumnByName("function_desc");
			String functionType_str = (String)row.getColumnByName("function_type");
			String modified_by_str = (String)row.getColumnByName("modified_by");
			//@todo how to avoid the oracle case problem of "MODIFIED_DATE" vs "modified_date"
			Calendar modified_date = (Calendar)row.getColumnByName("modified_date");
			String qualifierType_str = (String)row.getColumnByName("qualifier_type");

			// The two type strings become objects through two more queries, getFunctionType and
			// getQualifierType, each of which returns null when its table has no match.
			Function function = new Function(id, 
					function_name,
					function_desc,
					getFunctionType(functionType_str), 
					getQualifierType(qualifierType_str), 
					sharedManager.getAgent(sharedManager.getId(modified_by_str)), 
					modified_date, 
					this);
			return function;
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new AuthorizationException(ex.getMessage());
		}
		
	}
	
//return FunctionType with the same function type string type_str 
	private FunctionType getFunctionType(String type_str) throws AuthorizationException{
		//table - function_type
		String getAllFunctionType_sql = new StringBuffer().append("SELECT function_type, type_desc FROM function_type where function_type='").append(escapeLiteral(type_str)).append("'").toString();
		try {
			// Builds the FunctionType from the first function_type row whose name equals the
			// string, keeping that string as the type; no matching row gives null.
			if(null==connection) {
				throw new AuthorizationException("FAILED TO GET A SQL CONNECTION");
			}
			ResultTable table = connection.executeQuery(getAllFunctionType_sql);							
			RowIterator rows = table.getRows();
			if(!rows.hasNext())
				return null;
			Row row = rows.next();
			String type_desc = (String)row.getColumnByName("type_desc");
			FunctionType functionType = new FunctionType(type_str, type_desc);
			return functionType;						
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new AuthorizationException(ex.getMessage());
		}		
	}
	
	//return QualifierType with the same qualifier type string type_str
	private QualifierType getQualifierType(String type_str) throws AuthorizationException{
		//table - nodeType
		String getQualifierType_sql = new StringBuffer().append("SELECT type_id, type_desc FROM nodeType where type_name='").append(escapeLiteral(type_str)).append("'").toString();
		try {
			// Reads the nodeType table, not qualifier_type, matching type_name against the display
			// name that insertQualifier stored. The row's type_id string becomes an Id through the
			// shared manager.
			if(null==connection || null == sharedManager) {
				throw new AuthorizationException("FAILED TO GET A SQL CONNECTION OR SHAREDMANAGER");
			}
			ResultTable table = connection.executeQuery(getQualifierType_sql);							
			RowIterator rows = table.getRows();
			if(!rows.hasNext())
				return null;
			Row row = rows.next();
			String type_desc = (String)row.getColumnByName("type_desc");
			String type_id = 	(String)row.getColumnByName("type_id");	
			QualifierType qualifierType = new QualifierType(sharedManager.getId(type_id), type_str, type_desc);
			return qualifierType;						
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new AuthorizationException(ex.getMessage());
		}		
	}
	
	/**
	 * return true if agent exists.
	 */
	public boolean agentExists(Id agentId) throws AuthorizationException {
		try {
			if(null == agentId){
				throw new AuthorizationException("AGENT CAN'T BE NULL");
			}
			//table - agent_info
			String getAgent_sql = new StringBuffer().append("SELECT * FROM agent_info WHERE agent_id='")
					.append(escapeLiteral(agentId.getIdString())).append("'")
					.toString();
			if(null==connection) {
				throw new AuthorizationException("FAILED TO GET A SQL CONNECTION");
			}			
			ResultTable table = connection.executeQuery(getAgent_sql);			
			RowIterator rows = table.getRows();
			// One row in agent_info is enough for true; the row's contents are never read.
			if(!rows.hasNext())
				return false;
			Row row = rows.next();
						
			return true;			
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new AuthorizationException(ex.getMessage());
		}
	}

	
	
	/**
	 *  Returns a set of all the QualifierTypes
	 *
	 */
	public osid.shared.TypeIterator getQualifierTypes() throws AuthorizationException {
		
		ArrayList list = new ArrayList();		
		//table - qualifier_type
		String getAllQualifierType_sql = "SELECT id, qualifier_type, type_desc FROM qualifier_type";
		try {
			// Reads the qualifier_type table, which is a different table from the nodeType table
			// that getQualifierType uses for single lookups.
			if(null==connection || null == sharedManager) {
				throw new AuthorizationException("FAILED TO GET A SQL CONNECTION OR SHAREDMANAGER");
			}
			ResultTable table = connection.executeQuery(getAllQualifierType_sql);
			RowIterator rows = table.getRows();			
			while(rows.hasNext()) {
				Row row = rows.next();					
				String type_desc = (String)row.getColumnByName("type_desc");
				String type_id = (String)row.getColumnByName("id");
				String qualifier_type = (String)row.getColumnByName("qualifier_type");
				QualifierType qualifierType = new QualifierType(sharedManager.getId(type_id),qualifier_type,type_desc);
				list.add(qualifierType);
			}
		
			return new TypeIterator(list);
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new AuthorizationException(ex.getMessage());
		}
		
	}
	
	
	public osid.authorization.QualifierIterator getRootQualifiers(Id qualifierHierarchyId) throws AuthorizationException {
		try {
			// A given id replaces the held hierarchy and needs hierarchyManager. If the lookup
			// returns null, the next line falls back to obtainQualifierHierarchy, which creates
			// one.
			if (null != qualifierHierarchyId){
				qualifierHierarchy = hierarchyManager.getHierarchy(qualifierHierarchyId);
			}
			Hierarchy myHierarchy = (null==qualifierHierarchy)? obtainQualifierHierarchy(hierarchyManager): qualifierHierarchy;
			ArrayList list = new ArrayList();
			NodeIterator nodes = myHierarchy.getRootNodes();
			while(nodes.hasNext()){
				// Each root node is resolved through the qualifier table; a node with no qualifier
				// row adds null to the list.
				list.add(getQualifier(nodes.next().getId()));
			}
			return new QualifierIterator(list);
			
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new AuthorizationException(ex.getMessage());
		}
	}
	
	
	public osid.authorization.QualifierIterator getQualifierChildren(Id qualifierId) throws AuthorizationException {
		try {
			// findQualifierHierarchy stores any hierarchy it finds in the field, so reading
			// qualifierHierarchy in the second branch yields that same hierarchy.
			Hierarchy myHierarchy = (null==findQualifierHierarchy(qualifierId))? obtainQualifierHierarchy(hierarchyManager): qualifierHierarchy;
			if(null!=qualifierId){
				// The children come from a Qualifier built around the id and hierarchy. A null id
				// returns null rather than an empty iterator.
				return new Qualifier(qualifierId, myHierarchy, this).getChildren();
			}
			return null;
			
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new AuthorizationException(ex.getMessage());
		}		
	}	
	
	
	public osid.authorization.QualifierIterator getQualifierDescendants(Id qualifierId) throws AuthorizationException {
		try {
			Hierarchy myHierarchy = (null==findQualifierHierarchy(qualifierId))? obtainQualifierHierarchy(hierarchyManager): qualifierHierarchy;
			ArrayList list = new ArrayList();
			if(null!=qualifierId){
				//the children, each followed by its own descendants
				osid.authorization.QualifierIterator children = new Qualifier(qualifierId, myHierarchy, this).getChildren();
				while(children.hasNext()){
					osid.authorization.Qualifier child = children.next();
					list.add(child);
					osid.authorization.QualifierIterator descendants = getQualifierDescendants(child.getId());
					while(descendants.hasNext()){
						list.add(descendants.next());
					}
				}
			}
			return new QualifierIterator(list);
			
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new AuthorizationException(ex.getMessage());
		}		
	}	
	
	
	public osid.authorization.Qualifier getQualifier(Id id) throws AuthorizationException {
		try {
			//table - qualifier to get qualifier's info by id
			String getQualifierById_sql = new StringBuffer().append("SELECT qualifier_name, qualifier_desc, qualifier_type FROM qualifier where qualifier_id = '")
					.append(escapeLiteral(id.getIdString())).append("'").toString();
			if(null == connection){
				throw new AuthorizationException("FAILED TO GET A SQL MANAGER");
			}		
			ResultTable table = connection.executeQuery(getQualifierById_sql);
			RowIterator rows = table.getRows();
						
			// No row gives null. Otherwise the type string is resolved through getQualifierType
			// and the hierarchy through findQualifierHierarchy, which can yield null when no
			// hierarchy is held and none holds the node.
			if(!rows.hasNext()) {
				return null;
			}else {
				Row row = rows.next();
				String qualifier_name = (String)row.getColumnByName("qualifier_name");
				String qualifier_desc = (String)row.getColumnByName("qualifier_desc");
				String qualifier_type = (String)row.getColumnByName("qualifier_type");
				Qualifier qualifier = new Qualifier(id, qualifier_name, qualifier_desc, getQualifierType(qualifier_type), findQualifierHierarchy(id), this);
				return qualifier;
			}		
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new AuthorizationException(ex.getMessage());
		}
	}
	
	
	public AgentIterator getWhoCanDo(Id functionId, Id qualifierId, boolean isActiveNow) throws AuthorizationException {	
		String getWhoCanDo_sql = "";
		ArrayList list = new ArrayList();		
		try {			
			// Both ids are required. The agent is not part of the filter, so every agent with a
			// matching row is listed, explicit or not, and an agent appears once for each of its
			// rows.
			if (null != functionId && null != qualifierId){
				// The flag selects rows by the is_active letter stored at creation, so false
				// returns only the rows stored as inactive, not all rows.
				String isActive_str = isActiveNow? "Y" : "N";
				//make sql statement for getting agents which are authorized
				getWhoCanDo_sql = new StringBuffer().append("SELECT agent_id FROM authorization WHERE function_id='")
						.append(escapeLiteral(functionId.getIdString())).append("' and qualifier_id = '")
						.append(escapeLiteral(qualifierId.getIdString())).append("' and is_active ='")
						.append(isActive_str).append("'")
						.toString();
				if(null==connection || null == sharedManager) {
					throw new AuthorizationException("FAILED TO GET A SQL CONNECTION OR SHAREDMANAGER");
				}			
				ResultTable table = connection.executeQuery(getWhoCanDo_sql);
				//set up iterator of agents
				RowIterator rows = table.getRows();			
				while(rows.hasNext()) {
					Row row = rows.next();
					String agent_id = (String)row.getColumnByName("agent_id");					
					Agent agent = sharedManager.getAgent(sharedManager.getId(agent_id));
					list.add(agent);
				}//while		
				return new osid.authorization.impl2.AgentIterator(list);
			} else {
				throw new AuthorizationException("FUNCTION AND QUALIFIER CAN'T BE NULL");
			}			
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new AuthorizationException(ex.getMessage());
		}		
	}
	
	
	public osid.authorization.AuthorizationIterator getAllUserAZs(Id functionId, Id qualifierId, boolean isActiveNow) throws AuthorizationException {
		//get sql statement to select authorizations
		String getAuthorizations_sql = "";
		ArrayList list = new ArrayList();		
		try {			
			if (null != functionId && null != qualifierId){
				// The ids are trimmed before escaping here, which the other queries do not do.
				String isActive_str = isActiveNow? "Y" : "N";
				//make sql statement for getting the authorizations
				getAuthorizations_sql = new StringBuffer().append("SELECT authorization_id, agent_id, effective_date, expiration_date, modified_date, modified_by, is_explicit FROM authorization WHERE function_id='")
						.append(escapeLiteral(functionId.getIdString().trim())).append("' and qualifier_id = '")
						.append(escapeLiteral(qualifierId.getIdString().trim())).append("' and is_active ='")
						.append(isActive_str).append("'")
						.toString();
				if(null==connection || null == sharedManager) {
					throw new AuthorizationException("FAILED TO GET A SQL CONNECTION OR SHAREDMANAGER");
				}			
				ResultTable table = connection.executeQuery(getAuthorizations_sql);
				//set up iterator of authorizations
				RowIterator rows = table.getRows();			
				while(rows.hasNext()) {
					Row row = rows.next();
					String authorization_id_str = (String)row.getColumnByName("authorization_id");					
					String agent_id_str = (String)row.getColumnByName("agent_id");					
					Calendar effective_date = (Calendar)row.getColumnByName("effective_date");
					Calendar expiration_date = (Calendar)row.getColumnByName("expiration_date");
					Calendar modified_date = (Calendar)row.getColumnByName("modified_date");
					String modified_by = (String)row.getColumnByName("modified_by");
					String is_explicit_str = (String)row.getColumnByName("is_explicit");
					// The comparison ignores case, so both y and Y mark an explicit authorization.
					boolean isExplicit = is_explicit_str.equalsIgnoreCase("Y")? true: false;
					// The function and qualifier are read again for every row. The active flag
					// comes from the argument, which matches the stored letter the query filtered
					// on.
					Authorization authorization = new Authorization(sharedManager.getId(authorization_id_str),
							getFunction(functionId), 
							getQualifier(qualifierId), 
							isActiveNow, 
							isExplicit, 
							sharedManager.getAgent(sharedManager.getId(agent_id_str)), 
							effective_date, 
							expiration_date, 
							modified_date, 
							null, 
							this);
					list.add(authorization);
				}//while
				return new AuthorizationIterator(list);
			} else {
				throw new AuthorizationException("FUNCTION AND QUALIFIER CAN'T BE NULL");
			}							
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new AuthorizationException(ex.getMessage());
		}	
	}
	
	
	/**
	 *  Returns a set of all AuthorizationS for all functions of the functionType which are accessible by the qualifier.
	 *
	 */
	public osid.authorization.AuthorizationIterator getAllUserAZsByFuncType(Type functionType, 
			Id qualifierId, 
			boolean isActiveNow) throws AuthorizationException {
		ArrayList list = new ArrayList();
		try {			
			// Function ids come from the function table, matched on the type's keyword. The
			// distinct keyword means each function is queried once, and the results of
			// getAllUserAZs for each function are joined in table order.
			if (null != functionType && null != qualifierId){
				String isActive_str = isActiveNow? "Y" : "N";
				//get list of function_ids of the type
				//table - function
				String getFunctionByType_sql = new StringBuffer().append("SELECT distinct function_id FROM function WHERE function_type='")
																	.append(escapeLiteral(functionType.getKeyword())).append("'")
																	.toString();		
				if(null==connection || null == sharedManager) {
					throw new AuthorizationException("FAILED TO GET A SQL MANAGER OR SHAREDMANAGER");
				}			
				ResultTable table = connection.executeQuery(getFunctionByType_sql);
				RowIterator rows = table.getRows();
				while(rows.hasNext()) {
					Row row = rows.next();
					String function_id_str = (String)row.getColumnByName("function_id");
					Id functionId = sharedManager.getId(function_id_str);
					osid.authorization.AuthorizationIterator authorizations = getAllUserAZs(functionId, qualifierId, isActiveNow);
					while(authorizations.hasNext()) {
						list.add(authorizations.next());
					}
				}//while
				return new AuthorizationIterator(list);				
			} else {
				throw new AuthorizationException("FUNCTION AND QUALIFIER CAN'T BE NULL");
			}							
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new AuthorizationException(ex.getMessage());
		}		
	}
	
	
	public osid.authorization.AuthorizationIterator getExplicitAZs(Id agentId, 
			Id functionId, 
			Id qualifierId, 
			boolean isActiveNow) throws AuthorizationException {
		//get sql statement to select authorizations
		String getAuthorizations_sql = "";
		ArrayList list = new ArrayList();
		
		try {			
			if (null != functionId && null != qualifierId){
				// Adds the agent to the filter and requires is_explicit Y, so only the agent's own
				// explicit grants in the chosen active state are returned.
				String isActive_str = isActiveNow? "Y" : "N";
				//make sql statement for getting the explicit authorizations of the agent
				getAuthorizations_sql = new StringBuffer().append("SELECT authorization_id, effective_date, expiration_date, modified_date, modified_by FROM authorization WHERE function_id='")
																.append(escapeLiteral(functionId.getIdString())).append("' and qualifier_id ='")
																.append(escapeLiteral(qualifierId.getIdString())).append("' and agent_id ='")
																.append(escapeLiteral(agentId.getIdString())).append("' and is_active ='")
																.append(isActive_str).append("' and is_explicit = 'Y'")
																.toString();
				if(null==connection || null == sharedManager) {
					throw new AuthorizationException("FAILED TO GET A SQL CONNECTION OR SHAREDMANAGER");
				}			
				ResultTable table = connection.executeQuery(getAuthorizations_sql);
				//set up iterator of authorizations
				RowIterator rows = table.getRows();			
				while(rows.hasNext()) {
					Row row = rows.next();
					String authorization_id_str = (String)row.getColumnByName("authorization_id");					
						
					Calendar effective_date = (Calendar)row.getColumnByName("effective_date");
					Calendar expiration_date = (Calendar)row.getColumnByName("expiration_date");
					Calendar modified_date = (Calendar)row.getColumnByName("modified_date");
					String modified_by = (String)row.getColumnByName("modified_by");
					boolean isExplicit = true;
					// The agent is the caller's id resolved by the shared manager, and modified_by
					// from the row is resolved into a second agent.
					Authorization authorization = new Authorization(sharedManager.getId(authorization_id_str),
																	getFunction(functionId), 
																	getQualifier(qualifierId), 
					   												isActiveNow, 
					   												isExplicit, 
					   												sharedManager.getAgent(agentId), 
					   												effective_date, 
					   												expiration_date, 
					   												modified_date, 
					   												sharedManager.getAgent(sharedManager.getId(modified_by)), 
					   												this);
					list.add(authorization);
				}//while
				return new AuthorizationIterator(list);
			} else {
				throw new AuthorizationException("FUNCTION AND QUALIFIER CAN'T BE NULL");
			}							
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new AuthorizationException(ex.getMessage());
		}			
	}
/**
	 * Get the explicit authorizations of the agent for all functions of the type on the qualifier.
	 */
	public osid.authorization.AuthorizationIterator getExplicitAZsByFuncType(Agent agent, 
			Type functionType,
			Id qualifierId,
			boolean isActiveNow) throws AuthorizationException {
		
		ArrayList list = new ArrayList();
		try {			
			// All three arguments must be non-null. Each function of the type is checked with
			// getExplicitAZs for the agent's id, and the results are concatenated in table order.
			if (null != agent && null != functionType &&  null != qualifierId){
				String isActive_str = isActiveNow? "Y" : "N";
				//get list of function_ids of the type
				//table - function
				String getFunctionByType_sql = new StringBuffer().append("SELECT distinct function_id FROM function WHERE function_type='")
																.append(escapeLiteral(functionType.getKeyword())).append("'")
																.toString();		
				if(null==connection || null == sharedManager) {
					throw new AuthorizationException("FAILED TO GET A SQL CONNECTION OR SHAREDMANAGER");
				}			
				ResultTable table = connection.executeQuery(getFunctionByType_sql);
				RowIterator rows = table.getRows();
				while(rows.hasNext()) {
					Row row = rows.next();
					String function_id_str = (String)row.getColumnByName("function_id");
					Id functionId = sharedManager.getId(function_id_str);
					osid.authorization.AuthorizationIterator authorizations = getExplicitAZs(agent.getId(), functionId, qualifierId, isActiveNow);
					while(authorizations.hasNext()) {
						list.add(authorizations.next());
					}
				}
				return new AuthorizationIterator(list);
			} else {
				throw new AuthorizationException("AGENT, FUNCTIONTYPE AND QUALIFIER CAN'T BE NULL");
			}							
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new AuthorizationException(ex.getMessage());
		}		

	}
	
	/**
	 * Not implemented.
	 */
	public osid.authorization.AuthorizationIterator getExplicitUserAZs(Id functionId, Id qualifierId, boolean isActiveNow) throws AuthorizationException {
		throw new AuthorizationException("Unimplemented method ");		
	}
	
	
	public osid.authorization.AuthorizationIterator getExplicitUserAZsByFuncType(Type functionType, 
			Id qualifierId, 
			boolean isActiveNow) throws AuthorizationException {
		// Always throws, like the other unimplemented queries in this class.
		throw new AuthorizationException("Unimplemented method ");
	}

/**
	 * Not implemented.
	 */
	public osid.authorization.AuthorizationIterator getAllAZs(Id agentId, Type functionType, Id qualifierId, boolean isActiveNow) throws AuthorizationException {
		throw new AuthorizationException("Unimplemented method ");
	}

	
	public osid.authorization.AuthorizationIterator getAllAZsByFuncType(Agent agent, Type functionType, Id qualifierId, boolean isActiveNow) throws AuthorizationException {
		throw new AuthorizationException("Unimplemented method ");
	}


	
	public IdIterator getQualifierHierarchies() throws AuthorizationException {
		throw new AuthorizationException("Unimplemented method ");
	}

	   
	
	//doubles single quotes so the value stays inside a quoted SQL string literal
	private static String escapeLiteral(String value) {
		// A null value passes through unchanged as null.
		if (null == value) {
			return null;
		}
		StringBuffer buf = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			// Example: a'b becomes a''b, which SQL reads back as a'b inside the quotes; every
			// other character is copied unchanged.
			if (c == '\'') {
				buf.append('\'');
			}
			buf.append(c);
		}
		return buf.toString();
	}

    /**
    * Marks the OSID version this binding implements.
    */
    public void osidVersion_1_0() throws AuthorizationException {}


}//AuthorizationManager
