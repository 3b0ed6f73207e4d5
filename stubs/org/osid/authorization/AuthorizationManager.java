/* Stand-in for the outside OSID API (org.osid v2): written from this tree's callers. */
package org.osid.authorization;

import org.osid.OsidException;
import org.osid.shared.Id;
import org.osid.shared.IdIterator;
import org.osid.shared.Type;
import org.osid.shared.TypeIterator;

/**
 * The authorization OSID: authorizations, functions and qualifiers.
 */
public interface AuthorizationManager {

	void initialize() throws OsidException;
	Authorization createDatedAuthorization(Id agentId, Id functionId, Id qualifierId, long effectiveDate, long expirationDate) throws AuthorizationException;
	Authorization createAuthorization(Id agentId, Id functionId, Id qualifierId) throws AuthorizationException;
	Function createFunction(Id functionId, String displayName, String description, Type functionType, Id qualifierHierarchyId) throws AuthorizationException;
	Qualifier createRootQualifier(Id qualifierId, String displayName, String description, Type qualifierType, Id qualifierHierarchyId) throws AuthorizationException;
	Qualifier createQualifier(Id qualifierId, String displayName, String description, Type qualifierType, Id parentId) throws AuthorizationException;
	void deleteAuthorization(Authorization authorization) throws AuthorizationException;
	void deleteFunction(Id functionId) throws AuthorizationException;
	void deleteQualifier(Id qualifierId) throws AuthorizationException;
	boolean isAuthorized(Id agentId, Id functionId, Id qualifierId) throws AuthorizationException;
	boolean isUserAuthorized(Id functionId, Id qualifierId) throws AuthorizationException;
	TypeIterator getFunctionTypes() throws AuthorizationException;
	FunctionIterator getFunctions(Type functionType) throws AuthorizationException;
	Function getFunction(Id functionId) throws AuthorizationException;
	boolean agentExists(Id agentId) throws AuthorizationException;
	TypeIterator getQualifierTypes() throws AuthorizationException;
	QualifierIterator getRootQualifiers(Id qualifierHierarchyId) throws AuthorizationException;
	QualifierIterator getQualifierChildren(Id qualifierId) throws AuthorizationException;
	QualifierIterator getQualifierDescendants(Id qualifierId) throws AuthorizationException;
	Qualifier getQualifier(Id qualifierId) throws AuthorizationException;
	IdIterator getWhoCanDo(Id functionId, Id qualifierId) throws AuthorizationException;
	AuthorizationIterator getExplicitUserAZs(Id functionId, Id qualifierId, boolean isActiveNowOnly) throws AuthorizationException;
	AuthorizationIterator getExplicitUserAZsByFuncType(Type functionType, Id qualifierId, boolean isActiveNowOnly) throws AuthorizationException;
	AuthorizationIterator getExplicitUserAZsForImplicitAZ(Authorization implicitAuthorization) throws AuthorizationException;
	AuthorizationIterator getAllUserAZs(Id functionId, Id qualifierId, boolean isActiveNowOnly) throws AuthorizationException;
	AuthorizationIterator getAllUserAZsByFuncType(Type functionType, Id qualifierId, boolean isActiveNowOnly) throws AuthorizationException;
	AuthorizationIterator getExplicitAZs(Id agentId, Id functionId, Id qualifierId, boolean isActiveNowOnly) throws AuthorizationException;
	AuthorizationIterator getExplicitAZsByFuncType(Id agentId, Type functionType, Id qualifierId, boolean isActiveNowOnly) throws AuthorizationException;
	AuthorizationIterator getAllAZs(Id agentId, Id functionId, Id qualifierId, boolean isActiveNowOnly) throws AuthorizationException;
	AuthorizationIterator getAllAZsByFuncType(Id agentId, Type functionType, Id qualifierId, boolean isActiveNowOnly) throws AuthorizationException;
	IdIterator getQualifierHierarchies() throws AuthorizationException;
	boolean supportsDesign() throws AuthorizationException;
	boolean supportsMaintenance() throws AuthorizationException;
}
