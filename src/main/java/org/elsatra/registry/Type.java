package org.elsatra.registry;

/** Type.
 *
 * An RI implementation of type.
 */

public class Type
	extends org.osid.shared.Type {

	/**
	 * Construct a type.
	 * 
	 * @param authority the type's authority
	 * @param domain the type's domain
	 * @param key the type's key
	 */
	public Type (String authority, String domain, String key) {
		super (authority, domain, key);
	}
	
	/**
	 * Construct a type.
	 * 
	 * @param authority the type's authority
	 * @param domain the type's domain
	 * @param key the type's key
	 * @param description the type's description
	 */
	public Type (String authority, String domain, String key, String description) {
		// The description form is the one used by TypeElement, which passes the element
		// description here.
		super (authority, domain, key, description);
	}
}
