/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.shared;

/**
 * A type: a domain, an authority and a keyword, with an optional description.
 */
public abstract class Type
	implements java.io.Serializable {

	private String domain;
	private String authority;
	private String keyword;
	private String description;

	protected Type(String domain, String authority, String keyword) {
		this(domain, authority, keyword, "");
	}

	protected Type(String domain, String authority, String keyword, String description) {
		this.domain = domain;
		this.authority = authority;
		this.keyword = keyword;
		this.description = description;
	}

	public String getDomain()
		throws SharedException {
		return domain;
	}

	public String getAuthority()
		throws SharedException {
		return authority;
	}

	public String getKeyword()
		throws SharedException {
		return keyword;
	}

	public String getDescription()
		throws SharedException {
		return description;
	}

	/**
	 * Two types are equal when their domain, authority and keyword are.
	 */
	public boolean isEqual(Type type) {
		return type != null && domain.equals(type.domain)
			&& authority.equals(type.authority) && keyword.equals(type.keyword);
	}
}
