/* Stand-in for the outside OSID API (org.osid v2): written from this tree's callers. */
package org.osid.authorization;

import org.osid.shared.Id;

/**
 * An authorization: an agent may perform a function on a qualifier.
 */
public interface Authorization {

	long getEffectiveDate() throws AuthorizationException;
	long getExpirationDate() throws AuthorizationException;
	Id getModifiedBy() throws AuthorizationException;
	long getModifiedDate() throws AuthorizationException;
	Function getFunction() throws AuthorizationException;
	Qualifier getQualifier() throws AuthorizationException;
	Id getAgentId() throws AuthorizationException;
	boolean isActiveNow() throws AuthorizationException;
	boolean isExplicit() throws AuthorizationException;
	void updateExpirationDate(long expirationDate) throws AuthorizationException;
	void updateEffectiveDate(long effectiveDate) throws AuthorizationException;
}
