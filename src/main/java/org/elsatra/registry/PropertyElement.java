package org.elsatra.registry;

import org.osid.shared.SharedException;

/** PropertyElement.
 *
 * Properties:
 *   - id (domain/id@authority)
 *   - domain
 *   - id
 *   - authority
 */
public class PropertyElement {

	private String id;
	private String domain;
	private String authority;
	private String name;
	private String label;
	private String description;
	private String designation;
	private String syntax;
	private String access;
	private String units;
	
/**
 * PropertyElement
 *
 * @param id - domain/id@authority
 * @param registryAuthority - authority the id must belong to
 * @param designation - designating authority
 * @param name - java code name
 * @param label - label to use when asking the user for this property
 * @param description - explanation of this property
 * @param syntax - syntax of this property
 * @param access - accessability of the property
 * @param units - units that the property is in 
 * @throws SharedException A general unknown error
 **/

PropertyElement (
		String id,
		String registryAuthority,
		String designation,
		String name,
		String label,
		String description,
		String syntax,
		String access,
		String units)
	throws SharedException {
	
		// Parse the domain/id@authority
		int authorityIndex = id.indexOf('@');
		// The first '@' splits the id, so everything after it, extra '@' signs included, must
		// equal registryAuthority exactly.
		if (authorityIndex == -1) {
			System.err.println ("error parsing " + id);
			throw (new SharedException("Operation failed "));
		}
		String authority = id.substring(authorityIndex + 1);
		// An authority that differs even in case is refused, so a file can only define properties
		// for its own authority.
		if (authority.equals(registryAuthority) == false) {
			System.err.println ("authority " + authority + " unallowed");
			throw (new SharedException("Operation failed "));
		}

		String domainAndId = id.substring(0, authorityIndex);
		// The first '/' splits domain from id, so "d/a/b@x" gives domain "d" and id "a/b"; empty
		// parts are accepted.
		int idIndex = domainAndId.indexOf('/');
		if (idIndex == -1) {
			System.err.println ("error parsing " + id);
			throw (new SharedException("Operation failed "));
		}
		String domain = domainAndId.substring(0, idIndex);
		String localId = domainAndId.substring(idIndex + 1);
	
		// Set fields
		this.authority = authority;
		this.domain = domain;
		// The field id holds only the middle part; the full form is rebuilt by getQualifiedId.
		this.id     = localId;
		this.name   = name;
		this.label  = label;
		this.description = description;
		this.designation = designation;
		this.syntax = syntax;
		this.access = access;
		this.units  = units;

	}

	
	/**
	 * Get the element id
	 * 
	 * @return String the element id
	 */
	public String getId() {
		return id;
	}
	
	/**
	 * Get the element domain
	 * 
	 * @return String the element domain
	 */
	public String getDomain() {
			return domain;
	}
	
	/**
	 * Get the element authority
	 * 
	 * @return String the element authority
	 */
	public String getAuthority() {
			return authority;
	}
	
	/**
	 * Get the element qualified id
	 * 
	 * @return String the element qualified id
	 */
	public String getQualifiedId() {
			return OsidPropertyRegistry.getQualifiedId(domain, id, authority);
	}
	
	/**
	 * Get the designating authority for this property element
	 * 
	 * @return String the designation as provided by the constructer
	 */
		public String getDesignation() {
				return designation;
		}
		
	/**
	 * Get the java code name
	 * 
	 * @return String the java code name
	 */
		public String getName() {
				return name;
			}
		
	/**
	 * Get the label
	 * 
	 * @return String the label
	 */
		public String getLabel() {
			return label;
	}

	/**
	 * Get the description 
	 * 
	 * @return String the description of the property element
	 */
		public String getDescription() {
			return description;
		}

	/**
	 * Get the syntax
	 * 
	 * @return String the syntax of the property element 
	 */
		public String getSyntax() {
			return syntax;
		}

	/**
	 * Get the access
	 * 
	 * @return String the access of the property element 
	 */
		public String getAccess() {
			return access;
		}

	/**
	 * Get the units
	 * 
	 * @return String the units used by the property element 
	 */
		public String getUnits() {
			return units;
		}

		/**
		 * This method returns an instance qualified Id.
		 * An instance id is required when an property element has a multiple value syntax.
		 * For example, if the qualified id of a property element was: domain/host@authority
		 * the instance id returned by this element for an instance of 23 would be domain/host.23@authority.
		 * 
		 * @param instance an instance qualifier.  
		 * @return A Qualified Id string.
		 * 
		 */
		public String makeInstanceId(int instance){
			// Appends "." and the instance to the id part: domain "d", id "host", authority "a"
			// and instance 23 give "d/host.23@a".
			return OsidPropertyRegistry.getQualifiedId(domain, id + "." + instance, authority);
		}
		
		/**
		 * This method returns an instance qualified Id.
		 * An instance id is required when an property element has a multiple value syntax.
		 * For example, if the qualified id of a property element was: domain/host@authority
		 * the instance id returned by this element for an instance of 23 would be domain/host.23@authority.
		 * 
		 * @param instance a String instance qualifier.  
		 * @return A Qualified Id string.
		 * 	
		 */
		public String makeInstanceId(String instance){
			// Same as the int form; the string is appended as is, so a null instance gives
			// ".null".
			return OsidPropertyRegistry.getQualifiedId(domain, id + "." + instance, authority);
		}
}
