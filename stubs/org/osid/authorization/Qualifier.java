/* Stand-in for the outside OSID API (org.osid v2): written from this tree's callers. */
package org.osid.authorization;

import org.osid.shared.Id;
import org.osid.shared.Type;

/**
 * A qualifier: the scope of an authorization, kept in a hierarchy.
 */
public interface Qualifier {

	Id getId() throws AuthorizationException;
	String getReferenceName() throws AuthorizationException;
	String getDescription() throws AuthorizationException;
	boolean isParent() throws AuthorizationException;
	Type getQualifierType() throws AuthorizationException;
	void updateDescription(String description) throws AuthorizationException;
	void addParent(Id parentQualifierId) throws AuthorizationException;
	void removeParent(Id parentQualifierId) throws AuthorizationException;
	void changeParent(Id oldParentId, Id newParentId) throws AuthorizationException;
	boolean isChildOf(Id parentId) throws AuthorizationException;
	boolean isDescendantOf(Id ancestorId) throws AuthorizationException;
	QualifierIterator getChildren() throws AuthorizationException;
	QualifierIterator getParents() throws AuthorizationException;
}
