/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.authorization;

import java.util.Calendar;

import osid.shared.Agent;
import osid.shared.Id;
import osid.shared.Type;

/**
 * A function that an authorization allows.
 */
public interface Function {

	Id getId() throws AuthorizationException;
	String getDisplayName() throws AuthorizationException;
	String getDescription() throws AuthorizationException;
	Type getFunctionType() throws AuthorizationException;
	Agent getModifiedBy() throws AuthorizationException;
	Calendar getModifiedDate() throws AuthorizationException;
	Type getQualifierType() throws AuthorizationException;
	void updateDisplayName(String displayName) throws AuthorizationException;
	void updateDescription(String description) throws AuthorizationException;
	Id getQualifierHierarchyId() throws AuthorizationException;
}
