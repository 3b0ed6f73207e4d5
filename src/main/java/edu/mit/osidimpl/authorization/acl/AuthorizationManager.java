package edu.mit.osidimpl.authorization.acl;

import edu.mit.osidimpl.authorization.shared.AuthorizationFunctionType;
import edu.mit.osidimpl.authorization.shared.AuthorizationQualifierType;
import edu.mit.osidimpl.manager.OsidLogger;
import edu.mit.osidimpl.manager.OsidManagerWithCascadingPropertiesAndLogging;

import java.util.Vector;

import org.osid.OsidException;
import org.osid.authorization.AuthorizationException;
import org.osid.authorization.AuthorizationIterator;
import org.osid.authorization.FunctionIterator;
import org.osid.authorization.QualifierIterator;
import org.osid.shared.Id;
import org.osid.shared.IdIterator;
import org.osid.shared.SharedException;
import org.osid.shared.Type;
import org.osid.shared.TypeIterator;

/**
 * Implementation of Authorization OSID
 *
 */
public class AuthorizationManager
	extends OsidManagerWithCascadingPropertiesAndLogging
	implements org.osid.authorization.AuthorizationManager {

    private Authorization authorization;
    private Function function;
    private Qualifier qualifier;
    private Id agentId;

    OsidLogger logger;

    private String root = null;

    public void initialize() throws OsidException {
	// logDebug and logTrace below use logger directly, so if this assignment is removed those
	// calls must go too, or initialize fails with a NullPointerException.
	logger = this.getLogger();	// comment this line out if logging is not used

	logger.logDebug("initializing AuthorizationManager");

	String property = null;

	// directory_root is optional; when it is absent, root stays null.
	if ((property = this.getConfiguration("directory_root")) != null) {
	    this.root = property;
	    logger.logTrace("directory_root=" + root);
	}

	// Function and Qualifier derive their Ids from their reference names. So a caller asks for
	// this grant with the Ids for "assertion" and "unqualified", together with this agent Id.
	agentId =  new edu.mit.osidimpl.shared.Id("fred flinstone");
	function = new Function("assertion", 
				AuthorizationFunctionType.ANY.getType(), 
				"Assertiveness gets you everywhere. At least here it does. Just say yes.");
	qualifier =  new Qualifier("unqualified", 
				   AuthorizationQualifierType.ANY.getType(), 
				   "We're not qualified to work here.");
	// The authorization is built last because it needs the agent, function and qualifier above.
	// This one instance is the whole list of grants, and every query compares against these four
	// fields.
	authorization = new Authorization(agentId, function, qualifier);
	

    }


    /**
     *	   Creates an <code>Authorization</code>
     * for the specified
     * <code>Agent</code>, <code>Function</code> and
     * <code>Qualifier</code> that is effective for a dated period. 
     * The <code>Agent,</code>,
     * <code>Function</code>, and <code>Qualifier</code>,
     * must exist prior to the <code>Authorization</code>'s
     * creation.
     *
     *
     * @param agentId the ID of the agent to use to create the
     * authorization
     * @param functionId the id of the function to use to create
     * the authorization
     * @param qualifierId the qualifierId to use to create the
     * authorization
     * @param effectiveDate the date this authorization becomes
     * effective, in milliseconds
     * @param expirationDate the date this authorization expires, in
     * milliseconds after January 1, 1970 AD
     *
     */
    public org.osid.authorization
	.Authorization createDatedAuthorization(Id agentId, 
						Id functionId, 
						Id qualifierId, 
						long effectiveDate, 
						long expirationDate) throws AuthorizationException {
	throw new AuthorizationException("Unimplemented method "); 
    }


    /**
     *	Creates an <code>Authorization</code>
     * for the specified
     * <code>Agent</code>, <code>Function</code> and
     * <code>Qualifier</code>. The <code>Agent</code>, <code>Function</code>, and <code>Qualifier</code> must
     * exist prior to the <code>Authorization</code>'s
     * creation. This permission will be effective immediately
     * and will expire until the next cycle. Cycle information is managed by the 
     * implementation.
     *
     * @param agentId the ID of the agent to use to create the
     * authorization
     * @param functionId the id of the function to use to create
     * the authorization
     * @param qualifierId the qualifierId to use to create the
     * authorization
     *
     */
    public org.osid.authorization
	.Authorization createAuthorization(Id agentId, Id functionId, Id qualifierId)
	throws AuthorizationException {
	throw new AuthorizationException("Unimplemented method "); 
    }


    /**
     *	     Creates an <code>Function</code>.
     *
     *
     * @param displayName name used to reference the function
     * @param description text label for the function
     * @param functionType the <code>Type</code> of this
     * <code>Function</code>
     * @param qualifierHierarchyId designated qualifier hierarchy
     * for this <code>Function</code>
     *
     */
    public org.osid.authorization
	.Function createFunction(Id functionId, String displayName, String description, Type functionType, Id qualifierHierarchyId) 
	throws AuthorizationException {	throw new AuthorizationException("Unimplemented method "); }


    /**
     *	     Creates a root <code>Qualifier</code> in the specified
     * hierarchy. Root qualifiers are parentless. Multiple calls to this
     * method with the same display name and hierarchy Id creates additional
     * roots. 
     *
     *
     * @param qualifierId the Id to assign to this
     * <code>Qualifier</code>
     * @param displayName the display name for this <code>Qualifier</code>
     * @param qualifierType the <code>Type</code> of this
     * <code>Qualifier</code>
     * @param qualifierHierarchyId designated hierarchy Id
     * for this <code>Qualifier</code>
     *
     */
    public org.osid.authorization
	.Qualifier createRootQualifier(Id qualifierId, String displayName, String description, Type qualifierType, Id qualifierHierarchyId)
	throws AuthorizationException {	
	throw new AuthorizationException("Unimplemented method "); }


    /**
     *	     Creates an <code>Qualifier</code>.
     *
     * @param displayName name used to reference the qualifier
     * @param description text label for the qualifier
     * @param qualifierType the <code>Type</code> of this
     * <code>Qualifier</code>
     * @param parentId the parent Id of the qualifier
     * <code>Qualifier</code> hierarchy
     *
     */
    public org.osid.authorization
	.Qualifier createQualifier(Id qualifierId, String displayName, String description, Type qualifierType, Id parentId)
	throws AuthorizationException {	
	throw new AuthorizationException("Unimplemented method "); }


    /**
     *	 Removes an <code>Authorization</code>.
     *
     *
     * @param authorization the <code>Authorization</code> to be
     * deleted
     *
     */
    public void deleteAuthorization(org.osid.authorization.Authorization authorization)
	throws AuthorizationException {	throw new AuthorizationException("Unimplemented method "); }


    /**
     *	 Removes an <code>Function</code>. No more
     * <code>Authorization</code>s may be made referencing this functionId.
     *
     *
     * @param functionId the id of the <code>Function</code> to be deleted
     *
     */
    public void deleteFunction(Id functionId) throws AuthorizationException {
	throw new AuthorizationException("Unimplemented method ");  }


    /**
     *	     Removes an <code>Qualifier</code>. If the qualifier has
     * children, the children are recursively deleted.
     *
     *
     * @param qualifierId the <code>Qualifier</code> to be deleted
     *
     */
    public void deleteQualifier(Id qualifierId) throws AuthorizationException {
	throw new AuthorizationException("Unimplemented method "); }


    /**
     *	     Are there any <code>Authorization</code>s for this
     * <code>Agent</code>, <code>Function</code> and
     * <code>Qualifier</code> combination?
     *
     *
     * @param agentId the <code>Agent</code> to check
     * @param functionId the specific <code>Function</code> where access
     * is desired
     * @param qualifierId the specific <code>Qualifier</code> where access
     * is desired
     *
     */
    public boolean isAuthorized(Id agentId, Id functionId, Id qualifierId) throws AuthorizationException {
	try {
	    // The agent is checked first, so a non-matching agent returns false without comparing the
	    // function or qualifier. Any SharedException from the Id comparisons reaches the caller as
	    // an AuthorizationException.
	    return isAgent(agentId) && isUserAuthorized(functionId, qualifierId);
	} catch (SharedException se) {
	    throw new AuthorizationException("Operation failed ");
	} }


    // the one authorization is fred's; a null agent, like a null function or qualifier, is not checked
    private boolean isAgent(Id agentId) throws SharedException {
	return agentId == null || agentId.isEqual(this.agentId);
    }


    /**
     *	 A convenience method to check if the currently authenticated
     * <code>Agent</code> is authorized.
     *
     *
     * @param functionId the specific <code>Function</code> where
     * access is desired
     * @param qualifierId the specific <code>Qualifier</code> where
     * access is desired
     *
     */
    public boolean isUserAuthorized(Id functionId, Id qualifierId) throws AuthorizationException {
	// a null function or qualifier asks only whether the authorization is active now
	try {
	    return (functionId == null || functionId.isEqual(function.getId())) &&
		(qualifierId == null || qualifierId.isEqual(qualifier.getId())) &&
		authorization.isActiveNow();
	} catch (SharedException se) {
	    throw new AuthorizationException("Operation failed ");
	}
    }


    /**
     *	 Returns a list of all supported <code>Function</code>
     * <code>Types</code>.
     *
     *
     */
    public TypeIterator getFunctionTypes() throws AuthorizationException {
	try {
	    return AuthorizationFunctionType.getTypes(); 
	} catch (SharedException se) {
	    throw new AuthorizationException("Operation failed "); 
	}
    }


    /**
     *	     Gets a list of all <code>Functions</code> corresponding
     * to specified
     * <code>Type</code>.
     *
     *
     * @param functionType the function Type to filter the lookup
     * Agent
     *
     */
    public FunctionIterator getFunctions(Type functionType) throws AuthorizationException {
	// functionType is not read. The iterator always holds the single function, even for a null or
	// non-matching type.
	Vector v = new Vector();
	v.addElement(function);
	return new edu.mit.osidimpl.authorization.shared.FunctionIterator(v); 
    }


    /**
     *	     Gets a <code>Function</code> by Id.
     *
     *
     * @param functionId the Id of the function to retrieve
     *
     */
    public org.osid.authorization
	.Function getFunction(Id functionId) throws AuthorizationException {
	throw new AuthorizationException("Unimplemented method "); 
    }


    /**
     *	 Checks system to see if this
     * <code>Agent</code> has ever been noticed.
     *
     *
     * @param agentId the Id of the agent to check
     *
     */
    public boolean agentExists(Id agentId) throws AuthorizationException {
	// Returns true for any argument, including null and Ids other than the one built in
	// initialize.
	return true; 
    }


    /**
     *	     Returns a list of <code>Type</code>s corresponding to all
     * the
     * <code>Qualifier</code>s in the system.
     *
     *
     */
    public TypeIterator getQualifierTypes() throws AuthorizationException {
	throw new AuthorizationException("Unimplemented method "); 
    }


    /**
     *	     Returns the root <code>Qualifier</code>s in the specified
     * hierarchy. 
     *
     *
     */
    public QualifierIterator getRootQualifiers(Id qualifierHierarchyId) throws AuthorizationException {
	throw new AuthorizationException("Unimplemented method "); 
    }


    /**
     *	     Gets the list of children from this parent
     * <code>Qualifier</code>.
     *
     *
     */
    public QualifierIterator getQualifierChildren(Id qualifierId) throws AuthorizationException {
	throw new AuthorizationException("Unimplemented method "); 
    }


    /**
     *	     Gets the descendants from this parent Qualifier including 
     * this parent. 
     *
     *
     * @param qualifierId
     *
     */
    public QualifierIterator getQualifierDescendants(Id qualifierId) throws AuthorizationException {
	throw new AuthorizationException("Unimplemented method "); 
    }


    /**
     *	 Gets the <code>Qualifier</code> corresponding to the specified
     * Id. 
     *
     *
     */
    public org.osid.authorization
	.Qualifier getQualifier(Id qualifierId) throws AuthorizationException {
	throw new AuthorizationException("Unimplemented method "); 
    }


    /**
     *	 Retrieves a list of <code>Agent</code>s who have access to
     * the specified function and qualifier. A <code>Group</code> will be used to
     * represent the transitive closure of all <code>Agent</code>s who
     * implicitly have access because of their membership in that group.
     *
     *
     * @param functionId
     * @param qualifierId
     *
     */
    public IdIterator getWhoCanDo(Id functionId, Id qualifierId) throws AuthorizationException {
	throw new AuthorizationException("Unimplemented method "); 
    }


    /**
     *	 Returns a list of all explicit <code>Authorization</code> for
     * this current user for a given function and qualifier. Explicit
     * Authorization carry a boolean for the user being denied the function. <br>
     *
     *
     * @param functionId the specific <code>Function</code> where
     * access is desired
     * @param qualifierId the specific <code>Qualifier</code> where
     * access is desired
     * @param isActiveNowOnly show the <code>Authorization</code>s
     * that are activeNow
     *
     */
    public AuthorizationIterator getExplicitUserAZs(Id functionId, Id qualifierId, boolean isActiveNowOnly) throws AuthorizationException {

	// Unlike isUserAuthorized, where a null function or qualifier matches anything, the list
	// queries reject null. The result holds either nothing or the single authorization instance.
	if ((functionId == null) || (qualifierId == null)) {
	    throw new AuthorizationException("Null argument");
	}

	Vector authorizations = new Vector();
	    
	// If a comparison throws, both handlers swallow it and the method returns an empty iterator
	// rather than failing.
	try {
	    // The user variants never call isAgent, so the one grant matches whoever asks, as long as
	    // the function and qualifier match.
	    if (functionId.isEqual(function.getId()) &&
		qualifierId.isEqual(qualifier.getId()) && 
		(!isActiveNowOnly || authorization.isActiveNow())) {
		authorizations.addElement(authorization);
	    }
	} catch (AuthorizationException ae) {
	    // we should never get here, because we're only working
	    // with an Id
	} catch (SharedException se) {
	    // likewise
	}

	return new edu.mit.osidimpl.authorization.shared.AuthorizationIterator(authorizations); 
    }


    /**
     *	 Returns a list of all explicit <code>Authorization</code> for
     * this current user for a given function type and qualifier. Explicit
     * Authorizations carry a boolean for the user being denied the function. <br>
     *
     *
     * @param functionType only get the <code>Authorization</code>s
     * that are for functions of this <code>Type</code>
     * @param qualifierId the specific <code>Qualifier</code> where
     * access is desired
     * @param isActiveNowOnly show the <code>Authorization</code>s
     * that are activeNow
     *
     */
    public AuthorizationIterator getExplicitUserAZsByFuncType(Type functionType, Id qualifierId, boolean isActiveNowOnly) throws AuthorizationException {

	if ((functionType == null) || (qualifierId == null)) {
	    throw new AuthorizationException("Null argument");
	}

	Vector authorizations = new Vector();
	    
	try {
	    // Matches on the function's Type rather than its Id. Any function Id is accepted as long
	    // as the type equals the one given in initialize.
	    if (functionType.isEqual(function.getFunctionType()) &&
		qualifierId.isEqual(qualifier.getId()) && 
		(!isActiveNowOnly || authorization.isActiveNow())) {
		authorizations.addElement(authorization);
	    }
	} catch (AuthorizationException ae) {
	    // we should never get here, because we're only working
	    // with an Id
	} catch (SharedException se) {
	    // likewise
	}

	return new edu.mit.osidimpl.authorization.shared.AuthorizationIterator(authorizations); 
    }


    /**
     *	 Retrieves a list of <code>Authorization</code>s that
     * underlie this implicit <code>Authorization</code>. If the
     * <code>Authorization</code> is explicit the iterator contains only itself.
     *
     *
     * @param implicitAuthorization
     *
     */
    public AuthorizationIterator getExplicitUserAZsForImplicitAZ(org.osid.authorization.Authorization implicitAuthorization) throws AuthorizationException {
	// The argument is not inspected, and the iterator is always empty.
	Vector authorizations = new Vector();
	return new edu.mit.osidimpl.authorization.shared.AuthorizationIterator(authorizations); 
    }


    /**
     *	 Returns a list of all implicit <code>Authorization</code> for
     * this current user for a given function type and qualifier. An implicit
     * <code>Authorization</code> reveals that this user has the priviledge
     * because of membership in a <code>Group</code>. <br>
     *
     *
     * @param functionId the specific <code>Function</code> where
     * access is desired
     * @param qualifierId the specific <code>Qualifier</code> where
     * access is desired
     * @param isActiveNowOnly show the <code>Authorization</code>s
     * that are activeNow
     *
     */
    public AuthorizationIterator getAllUserAZs(Id functionId, Id qualifierId, boolean isActiveNowOnly) throws AuthorizationException {
	if ((functionId == null) || (qualifierId == null)) {
	    throw new AuthorizationException("Null argument");
	}

	Vector authorizations = new Vector();
	    
	try {
	    // Same filter as getExplicitUserAZs, so for the same arguments both methods return the
	    // same zero-or-one list.
	    if (functionId.isEqual(function.getId()) &&
		qualifierId.isEqual(qualifier.getId()) && 
		(!isActiveNowOnly || authorization.isActiveNow())) {
		authorizations.addElement(authorization);
	    }
	} catch (AuthorizationException ae) {
	    // we should never get here, because we're only working
	    // with an Id
	} catch (SharedException se) {
	    // likewise
	}

	return new edu.mit.osidimpl.authorization.shared.AuthorizationIterator(authorizations); 
    }


    /**
     *	 Returns a list of all implicit <code>Authorization</code> for
     * this current user for a given function type and qualifier. An implicit
     * <code>Authorization</code> reveals that this user has the priviledge
     * because of membership in a <code>Group</code>. <br>
     *
     *
     * @param functionType only get the <code>Authorization</code>s
     * that are for functions of this <code>Type</code>
     * @param qualifierId the specific <code>Qualifier</code> where
     * access is desired
     * @param isActiveNowOnly show the <code>Authorization</code>s
     * that are activeNow
     *
     */
    public AuthorizationIterator getAllUserAZsByFuncType(Type functionType, Id qualifierId, boolean isActiveNowOnly) throws AuthorizationException {
	if ((functionType == null) || (qualifierId == null)) {
	    throw new AuthorizationException("Null argument");
	}

	Vector authorizations = new Vector();
	    
	try {
	    // Same filter as getExplicitUserAZsByFuncType, so for the same arguments both methods
	    // return the same list.
	    if (functionType.isEqual(function.getFunctionType()) &&
		qualifierId.isEqual(qualifier.getId()) && 
		(!isActiveNowOnly || authorization.isActiveNow())) {
		authorizations.addElement(authorization);
	    }
	} catch (AuthorizationException ae) {
	    // we should never get here, because we're only working
	    // with an Id
	} catch (SharedException se) {
	    // likewise
	}

	return new edu.mit.osidimpl.authorization.shared.AuthorizationIterator(authorizations); 
    }


    /**
     *	     Returns a list of all explicit <code>Authorization</code>s for
     * the specified
     * <code>Agent</code> for a specific <code>Function</code> and
     * <code>Qualifier</code>.
     *
     *
     * @param agentId the ID of the agent to use to get the
     * authorization
     * @param functionId the id of the function to use to get the
     * authorization
     * @param qualifierId the qualifier to use to get the
     * authorization
     *
     * @param isActiveNowOnly show only those <code>Authorization</code>s that are active now
     */

    public AuthorizationIterator 
	getExplicitAZs(Id agentId, Id functionId, Id qualifierId, boolean isActiveNowOnly) 
	throws AuthorizationException {

	// Only the function and qualifier are required here; a null agentId is allowed and passes
	// isAgent.
	if ((functionId == null) || (qualifierId == null)) {
	    throw new AuthorizationException("Null argument");
	}

	Vector authorizations = new Vector();
	    
	try {
	    // A null agentId matches, so a null agent with the right function and qualifier still
	    // returns the grant.
	    if (isAgent(agentId) &&
		functionId.isEqual(function.getId()) &&
		qualifierId.isEqual(qualifier.getId()) && 
		(!isActiveNowOnly || authorization.isActiveNow())) {
		authorizations.addElement(authorization);
	    }
	} catch (AuthorizationException ae) {
	    // we should never get here, because we're only working
	    // with an Id
	} catch (SharedException se) {
	    // likewise
	}

	return new edu.mit.osidimpl.authorization.shared.AuthorizationIterator(authorizations); 
    }


    /**
     *	 Returns an <code>AuthorizationIterator</code> for an agent for
     * a given function type and qualifier. <br>
     *
     *
     * @param agentId only get the <code>Authorization</code>s
     * currently for this <code>Agent</code>
     * @param functionType only get the <code>Authorization</code>s
     * for functions of this type
     * @param qualifierId the id of the qualifier in which to do the
     * authorization check
     * @param isActiveNowOnly show the <code>Authorization</code>s
     * that are activeNow
     *
     */
    public AuthorizationIterator getExplicitAZsByFuncType(Id agentId, Type functionType, Id qualifierId, boolean isActiveNowOnly) throws AuthorizationException {

	if ((functionType == null) || (qualifierId == null)) {
	    throw new AuthorizationException("Null argument");
	}

	Vector authorizations = new Vector();
	    
	try {
	    // The agent is checked by Id, the function by Type and the qualifier by Id. All three must
	    // match, plus the activity test when isActiveNowOnly is set.
	    if (isAgent(agentId) &&
		functionType.isEqual(function.getFunctionType()) &&
		qualifierId.isEqual(qualifier.getId()) && 
		(!isActiveNowOnly || authorization.isActiveNow())) {
		authorizations.addElement(authorization);
	    }
	} catch (AuthorizationException ae) {
	    // we should never get here, because we're only working
	    // with an Id
	} catch (SharedException se) {
	    // likewise
	}

	return new edu.mit.osidimpl.authorization.shared.AuthorizationIterator(authorizations); 
    }


    /**
     *	     Returns a list of all <code>Authorization</code>s
     * for this current <code>Agent</code> for the specified
     * <code>Function</code> and
     * <code>Qualifier</code>.
     *
     *
     * @param agentId the <code>Agent</code> to check
     * @param functionId the specific <code>Function</code> in which to check
     * @param qualifierId the specific <code>Qualifier</code> in which to check
     * @param isActiveNowOnly show the <code>Authorization</code>s
     * that are activeNow
     *
     */
    public AuthorizationIterator getAllAZs(Id agentId, Id functionId, Id qualifierId, boolean isActiveNowOnly) throws AuthorizationException {
	// Same checks as getExplicitAZs, so both methods return the same zero-or-one list for the same
	// arguments.
	if ((functionId == null) || (qualifierId == null)) {
	    throw new AuthorizationException("Null argument");
	}

	Vector authorizations = new Vector();
	    
	try {
	    if (isAgent(agentId) &&
		functionId.isEqual(function.getId()) &&
		qualifierId.isEqual(qualifier.getId()) && 
		(!isActiveNowOnly || authorization.isActiveNow())) {
		authorizations.addElement(authorization);
	    }
	} catch (AuthorizationException ae) {
	    // we should never get here, because we're only working
	    // with an Id
	} catch (SharedException se) {
	    // likewise
	}

	return new edu.mit.osidimpl.authorization.shared.AuthorizationIterator(authorizations); 
    }

    
    /**
     *	 Returns a list of all of implicit and explicit <code>Authorization</code>s
     * for this current <code>Agent</code> for the specified
     * <code>Function</code> and
     * <code>Qualifier</code>.
     *
     *
     * @param agentId the <code>Agent</code> to check
     * @param functionType only get the <code>Authorization</code>s
     * that are for functions of this <code>Type</code>
     * @param qualifierId the specific <code>Qualifier</code> in which to check
     * @param isActiveNowOnly show the <code>Authorization</code>s
     * that are activeNow
     *
     */
    public AuthorizationIterator getAllAZsByFuncType(Id agentId, Type functionType, Id qualifierId, boolean isActiveNowOnly) throws AuthorizationException {

	if ((functionType == null) || (qualifierId == null)) {
	    throw new AuthorizationException("Null argument");
	}

	Vector authorizations = new Vector();
	    
	try {
	    // Same filter as getExplicitAZsByFuncType.
	    if (isAgent(agentId) &&
		functionType.isEqual(function.getFunctionType()) &&
		qualifierId.isEqual(qualifier.getId()) && 
		(!isActiveNowOnly || authorization.isActiveNow())) {
		authorizations.addElement(authorization);
	    }
	} catch (AuthorizationException ae) {
	    // we should never get here, because we're only working
	    // with an Id
	} catch (SharedException se) {
	    // likewise
	}

	return new edu.mit.osidimpl.authorization.shared.AuthorizationIterator(authorizations); 
    }


    /**
     *	 Return all the qualifier hierarchies defined for authorization. 
     *
     * That is, if a ZIP code hierarchy and and NAICS code hierarchy and the
     * e-services hierarchy have been defined, return an iterator with those
     * hierarchies. 
     *
     */
    public IdIterator getQualifierHierarchies() throws AuthorizationException {
	throw new AuthorizationException("Unimplemented method "); 
    }


    /**
     *	 This method is inherited by all subinterfaces of OsidManager.
     * This overloads the method specified by <code>AllOsidInterfaces</code>.
     * If <code> supportsDesign()</code> returns <code> false</code>, this
     * method will throw an <code> Unimplemented</code> exception.
     *
     */
    public boolean supportsDesign() throws AuthorizationException {
	// Returns a constant and reads no state.
	return false;
    }

    
    /**
     *	   Does OSID Provider support the <code>AuthorizationMaintenance</code> interface?   Maintenance includes the ability to add, delete, and update authorizations.  Deletion includes the ability to remove all authorizations with respect to a given function and/or qualifier.
     *
     */
    public boolean supportsMaintenance() throws AuthorizationException {
	// Returns a constant; the create and delete methods above all throw.
	return false;
    }
}
