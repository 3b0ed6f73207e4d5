/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.authorization;

import osid.shared.Id;
import osid.shared.Type;

/**
 * A qualifier: the scope of an authorization, kept in a hierarchy.
 */
public interface Qualifier {

	boolean hasChild() throws AuthorizationException;
	Id getId() throws AuthorizationException;
	String getDisplayName() throws AuthorizationException;
	String getDescription() throws AuthorizationException;
	boolean getHasChild() throws AuthorizationException;
	Type getQualifierType() throws AuthorizationException;
	void updateDisplayName(String displayName) throws AuthorizationException;
	void updateDescription(String description) throws AuthorizationException;
	void addParent(Id parentId) throws AuthorizationException;
	void removeParent(Id parentId) throws AuthorizationException;
	void changeParent(Id oldParentId, Id newParentId) throws AuthorizationException;
	boolean isChildOf(Id parentId) throws AuthorizationException;
	boolean isDescendantOf(Id qualifierId) throws AuthorizationException;
	boolean isParent() throws AuthorizationException;
	QualifierIterator getChildren() throws AuthorizationException;
	QualifierIterator getParents() throws AuthorizationException;
}
