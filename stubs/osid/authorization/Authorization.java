/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.authorization;

import java.util.Calendar;

import osid.shared.Agent;
import osid.shared.Id;

/**
 * An authorization: an agent may perform a function on a qualifier.
 */
public interface Authorization {

	Id getId() throws AuthorizationException;
	Calendar getEffectiveDate() throws AuthorizationException;
	Calendar getExpirationDate() throws AuthorizationException;
	Agent getModifiedBy() throws AuthorizationException;
	Calendar getModifiedDate() throws AuthorizationException;
	Function getFunction() throws AuthorizationException;
	Qualifier getQualifier() throws AuthorizationException;
	Agent getAgent() throws AuthorizationException;
	boolean isActiveNow() throws AuthorizationException;
	boolean isExplicit() throws AuthorizationException;
	void updateExpirationDate(Calendar expirationDate) throws AuthorizationException;
	void updateEffectiveDate(Calendar effectiveDate) throws AuthorizationException;
}
