package edu.mit.osidimpl.authorization.acl;

import org.osid.authorization.AuthorizationException;
import org.osid.shared.Id;
import org.osid.shared.Type;

/** 
 * Implements org.osid.authorization.Function.
 *
 *
 */
public class Function implements org.osid.authorization.Function {
   
    private Id id;
    private Type type;
    private String referenceName;
    private String description;
    
    /**
     * referenceName and type are required, while description may be null.
     */
    public Function(String referenceName, 
		    Type type, 
		    String description) throws AuthorizationException {

	if ((referenceName == null) ||
	    (type == null)) {
	    throw new AuthorizationException("Null argument");
	}

	this.referenceName = referenceName;
	this.type = type;
	this.description = description;
		
	// The Id is derived from referenceName, so the name is the key AuthorizationManager compares.
	this.id = new edu.mit.osidimpl.shared.Id(referenceName);
    }


    /**
     * Gets the Id of this function.
     *
     */
    public Id getId() throws AuthorizationException {
	return id;
    }


    /**
     *	 Gets a non-localizable, non-displayable, short-hand identifier
     * Id for this Function.
     *
     */
    public String getReferenceName() throws AuthorizationException {
	return referenceName;
    }


    /**
     *	     Gets the text label for this function.
     *
     */
    public String getDescription() throws AuthorizationException {
	return description; 
    }


    /**
     *	     Gets the <code>Type</code> of this function.
     *
     */
    public Type getFunctionType() throws AuthorizationException {
	return type; 
    }


    /**
     *	 Gets an Id of the <code>PermissableHierarchy</code> associated
     * with this function.
     *
     */
    public Id getQualifierHierarchyId() throws AuthorizationException {
	// No qualifier hierarchy is linked, so callers always receive null.
	return null; 
    }


    /**
     *	     Updates the description. 
     *
     */
    public void updateDescription(String description) throws AuthorizationException {
	// Only the description can change; the Id stays tied to referenceName.
	this.description = description; 
    }
}
