/* Stand-in for the outside OSID API (org.osid v2): written from this tree's callers. */
package org.osid.shared;

/**
 * A type: an authority, a domain and a keyword, with an optional description.
 */
public abstract class Type
	implements java.io.Serializable {

	private String authority;
	private String domain;
	private String keyword;
	private String description;

	protected Type(String authority, String domain, String keyword) {
		this(authority, domain, keyword, "");
	}

	protected Type(String authority, String domain, String keyword, String description) {
		this.authority = authority;
		this.domain = domain;
		this.keyword = keyword;
		this.description = description;
	}

	public String getAuthority() {
		return authority;
	}

	public String getDomain() {
		return domain;
	}

	public String getKeyword() {
		return keyword;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Two types are equal when their authority, domain and keyword are.
	 */
	public boolean isEqual(Type type) {
		return type != null && authority.equals(type.getAuthority())
			&& domain.equals(type.getDomain()) && keyword.equals(type.getKeyword());
	}
}
