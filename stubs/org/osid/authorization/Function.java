/* Stand-in for the outside OSID API (org.osid v2): written from this tree's callers. */
package org.osid.authorization;

import org.osid.shared.Id;
import org.osid.shared.Type;

/**
 * A function that an authorization allows.
 */
public interface Function {

	Id getId() throws AuthorizationException;
	String getReferenceName() throws AuthorizationException;
	String getDescription() throws AuthorizationException;
	Type getFunctionType() throws AuthorizationException;
	Id getQualifierHierarchyId() throws AuthorizationException;
	void updateDescription(String description) throws AuthorizationException;
}
