package org.elsatra.registry;

import org.osid.shared.SharedException;

/** ValueElement.
 *
 */
public class ValueElement {

	private String id;
	private String authority;
	private String domain;
	private String name;
	private String label;
	private String description;
	private String designation;
	
/**
 * ValueElement
 *
 * @param id - domain/id@authority
 * @param regAuthority - authority the id must belong to
 * @param designation - designating authority
 * @param name - java code name
 * @param label - label to use when asking the user for this value
 * @param description - explanation of this value
 * @throws SharedException A general unknown error
 **/
	ValueElement (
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
		// The authority after the first '@' must equal regAuthority exactly, so a file cannot add
		// values for another authority.
		if (authority.equals(regAuthority) == false) {
			System.err.println ("authority " + authority + " unallowed");
			throw (new SharedException("Operation failed "));
		}
		
		String domainAndId = id.substring(0, authorityIndex);
		// The first '/' splits domain from id; empty domain or id parts are accepted.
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
		this.name = name;
		this.label = label;
		this.description = description;
		this.designation = designation;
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
			// Rebuilds domain/id@authority, which matches the map key only when the file's id used
			// this exact form.
			return OsidValueRegistry.getQualifiedId(domain, id, authority);
	}
	
	/**
	 * Get the designating authority for this value element
	 * 
	 * @return String the designation as provided by the constructer
	 */
		public String getDesignation() {
				return designation;
		}
		
	/**
	 * Get the name
	 * 
	 * @return String the name 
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
	 * @return String the description of the value element
	 */
		public String getDescription() {
			return description;
		}
}
