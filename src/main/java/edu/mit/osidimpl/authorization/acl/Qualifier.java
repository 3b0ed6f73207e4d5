package edu.mit.osidimpl.authorization.acl;

import java.util.Vector;

import org.osid.authorization.AuthorizationException;
import org.osid.authorization.QualifierIterator;
import org.osid.shared.Id;
import org.osid.shared.Type;

/** 
 * This implementation of Qualifier contains just enough information to
 * bootstrap an example authorization.
 *
 */
public class Qualifier implements org.osid.authorization.Qualifier {
   
    private Id id;
    private Type type;
    private String referenceName;
    private String description;
    
    /**
     * referenceName and type are required, while description may be null.
     */
    public Qualifier(String referenceName, 
		     Type type, 
		     String description) throws AuthorizationException {

	if ((referenceName == null) ||
	    (type == null)) {
	    throw new AuthorizationException("Null argument");
	}

	this.referenceName = referenceName;
	this.type = type;
	this.description = description;
		
	// The Id is derived from referenceName, so the name is the key AuthorizationManager compares
	// for qualifiers.
	this.id = new edu.mit.osidimpl.shared.Id(referenceName);
    }


    /**
     * Gets the Id of this Qualifier.
     *
     */
    public Id getId() throws AuthorizationException {
	return id;
    }


    /**
     *	 Gets a non-localizable, non-displayable, short-hand identifier
     * name for this Qualifier.
     *
     */
    public String getReferenceName() throws AuthorizationException {
	return referenceName;
    }


    /**
     *	     Gets the text label for this Qualifier.
     *
     */
    public String getDescription() throws AuthorizationException {
	return description; 
    }


    /**
     *	     Is this <code>Qualifier</code> a node that has children?
     *
     */
    public boolean isParent() throws AuthorizationException {
	// Qualifiers here are flat. There are never parents or children, so this and the other
	// hierarchy tests always return false.
	return false; 
    }


    /**
     *	     Gets the <code>Type</code> of this
     * <code>Qualifier</code>.
     *
     */
    public Type getQualifierType() throws AuthorizationException {
	return type; 
    }


    /**
     *	     Updates the description. 
     *
     */
    public void updateDescription(String description) throws AuthorizationException {
	this.description = description; 
    }


    /**
     *	     Adds the parent of this <code>Qualifier</code>.
     *
     */
    public void addParent(Id parentQualifierId) throws AuthorizationException {
	// Hierarchy edits always throw, so a qualifier can never gain or lose a parent. This keeps
	// isChildOf and isDescendantOf consistently false.
	throw new AuthorizationException("Operation failed ");
    }


    /**
     *	     Removes the parent of this <code>Qualifier</code>.
     *
     */
    public void removeParent(Id parentQualifierId) throws AuthorizationException {
	throw new AuthorizationException("Operation failed ");
    }


    /**
     *	     Changes the parent of this Qualifier.
     *
     */
    public void changeParent(Id oldParentId, Id newParentId) throws AuthorizationException {
	throw new AuthorizationException("Operation failed ");
    }


    /**
     *	     Is this <code>Qualifer</code> an immediate child of the
     * specified parent id? 
     *
     */
    public boolean isChildOf(Id parentId) throws AuthorizationException {
	return false; 
    }


    /**
     *	 Is this <code>Qualifer</code> an direct or indirect
     * descendant of the specified ancestor id.
     *
     */
    public boolean isDescendantOf(Id ancestorId) throws AuthorizationException {
	return false; 
    }


    /**
     *	     Gets the children of this <code>Qualifier</code>
     *
     */
    public QualifierIterator getChildren() throws AuthorizationException {
	// A new empty iterator is returned on each call rather than null, so callers can loop without
	// a null check.
	return new edu.mit.osidimpl.authorization.shared.QualifierIterator(new Vector()); 
    }


    /**
     *	     Gets the parents of this <code>Qualifier</code>. Qualifiers
     * may have multiple parents.
     *
     */
    public QualifierIterator getParents() throws AuthorizationException {
	// As with getChildren, an empty iterator is returned, never null.
	return new edu.mit.osidimpl.authorization.shared.QualifierIterator(new Vector()); 
    }
}
