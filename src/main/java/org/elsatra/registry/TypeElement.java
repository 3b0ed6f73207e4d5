package org.elsatra.registry;

import org.osid.shared.SharedException;

/** TypeElement.
 *
 */
public class TypeElement {

	private String id;
	private String authority;
	private String domain;
	private String designation;
	private String name;
	private String label;
	private String description;
	private org.osid.shared.Type type;

	
/**
 * TypeElement
 *
 * @param id - domain/id@authority
 * @param regAuthority - authority the id must belong to
 * @param designation - designating authority
 * @param name - java code name
 * @param label - label to use when asking the user for this type
 * @param description - explanation of this type
 * @throws SharedException A general unknown error
 **/
	TypeElement (
		String id,
		String regAuthority,
		String designation,
		String name,
		String label,
		String description)
	throws SharedException {
		
		// Parse the domain/id@authority
		int authorityIndex = id.indexOf('@');
		// Without an '@' the id cannot be parsed and construction fails.
		if (authorityIndex == -1) {
			System.err.println ("error parsing " + id);
			throw (new SharedException("Operation failed "));
		}
		String authority = id.substring(authorityIndex + 1);
		// The text after the first '@' must equal regAuthority exactly, or the element is refused.
		if (authority.equals(regAuthority) == false) {
			System.err.println ("authority " + authority + " unallowed");
			throw (new SharedException("Operation failed "));
		}
		String domainAndId = id.substring(0, authorityIndex);
		// The first '/' splits domain from id, so "d/a/b@x" gives domain "d" and id "a/b".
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
		this.id     = localId;
		this.designation = designation;
		this.name = name;
		this.label = label;
		this.description = description;
		// The Type is built once here from the parsed parts and description, so getType returns
		// the same instance each time.
		this.type = new Type(this.authority, domain, this.id, this.description);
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
			return OsidTypeRegistry.getQualifiedId(domain, id, authority);
	}
	
	/**
	 * Get the designating authority for this type element.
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
	 * @return String the description of the type element
	 */
		public String getDescription() {
			return description;
		}

	/**
	 * Get the Type 
	 * 
	 * @return Type the Type for this element
	 */
		public org.osid.shared.Type getType() {
			return type;
		}
}
