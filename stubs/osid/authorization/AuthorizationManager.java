/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.authorization;

import java.util.Calendar;

import osid.OsidManager;
import osid.hierarchy.HierarchyManager;
import osid.shared.Agent;
import osid.shared.AgentIterator;
import osid.shared.Id;
import osid.shared.IdIterator;
import osid.shared.SharedManager;
import osid.shared.Type;
import osid.shared.TypeIterator;
import osid.sql.Connection;
import osid.sql.SqlManager;

/**
 * The authorization OSID: authorizations, functions and qualifiers.
 */
public interface AuthorizationManager
	extends OsidManager {

	SqlManager getSqlManager() throws AuthorizationException;
	Connection getSqlConnection() throws AuthorizationException;
	SharedManager getSharedManager() throws AuthorizationException;
	HierarchyManager getHierarchyManager() throws AuthorizationException;
	Authorization createDatedAuthorization(Id agentId, Id functionId, Id qualifierId, Calendar effectiveDate, Calendar expirationDate) throws AuthorizationException;
	Authorization createAuthorization(Id agentId, Id functionId, Id qualifierId) throws AuthorizationException;
	Function createFunction(Id functionId, String displayName, String description, Type functionType, Id qualifierHierarchyId) throws AuthorizationException;
	Qualifier createRootQualifier(Id qualifierId, String displayName, String description, Type qualifierType, Id qualifierHierarchyId) throws AuthorizationException;
	Qualifier createQualifier(Id qualifierId, String displayName, String description, Type qualifierType, Id parentId) throws AuthorizationException;
	void deleteAuthorization(Id authorizationId) throws AuthorizationException;
	void deleteFunction(Id functionId) throws AuthorizationException;
	void deleteQualifier(Id qualifierId) throws AuthorizationException;
	boolean isAuthorized(Id agentId, Id functionId, Id qualifierId) throws AuthorizationException;
	boolean isUserAuthorized(Id functionId, Id qualifierId) throws AuthorizationException;
	TypeIterator getFunctionTypes() throws AuthorizationException;
	FunctionIterator getFunctions(Type functionType) throws AuthorizationException;
	Function getFunction(Id id) throws AuthorizationException;
	boolean agentExists(Id agentId) throws AuthorizationException;
	TypeIterator getQualifierTypes() throws AuthorizationException;
	QualifierIterator getRootQualifiers(Id qualifierHierarchyId) throws AuthorizationException;
	QualifierIterator getQualifierChildren(Id qualifierId) throws AuthorizationException;
	QualifierIterator getQualifierDescendants(Id qualifierId) throws AuthorizationException;
	Qualifier getQualifier(Id id) throws AuthorizationException;
	AgentIterator getWhoCanDo(Id functionId, Id qualifierId, boolean isActiveNow) throws AuthorizationException;
	AuthorizationIterator getAllUserAZs(Id functionId, Id qualifierId, boolean isActiveNow) throws AuthorizationException;
	AuthorizationIterator getAllUserAZsByFuncType(Type functionType, Id qualifierId, boolean isActiveNow) throws AuthorizationException;
	AuthorizationIterator getExplicitAZsByFuncType(Agent agent, Type functionType, Id qualifierId, boolean isActiveNow) throws AuthorizationException;
	AuthorizationIterator getExplicitUserAZs(Id functionId, Id qualifierId, boolean isActiveNow) throws AuthorizationException;
	AuthorizationIterator getExplicitUserAZsByFuncType(Type functionType, Id qualifierId, boolean isActiveNow) throws AuthorizationException;
	AuthorizationIterator getAllAZs(Id agentId, Type functionType, Id qualifierId, boolean isActiveNow) throws AuthorizationException;
	AuthorizationIterator getAllAZsByFuncType(Agent agent, Type functionType, Id qualifierId, boolean isActiveNow) throws AuthorizationException;
	IdIterator getQualifierHierarchies() throws AuthorizationException;
	AuthorizationIterator getExplicitAZs(Id agentId, Id functionId, Id qualifierId, boolean isActiveNow) throws AuthorizationException;
}
