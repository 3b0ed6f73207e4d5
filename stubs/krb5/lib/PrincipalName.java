/* Stand-in for the krb5.lib Kerberos client (not available): written from this tree's callers, over Apache Kerby. */
package krb5.lib;

/**
 * A Kerberos principal: its name (components joined by "/") and its realm.
 */
public class PrincipalName
	implements java.io.Serializable {

	private String name;
	private String realm;

	public PrincipalName(String name, String realm) {
		this.name = name;
		this.realm = realm;
	}

	/**
	 * The principal as Kerby gives it (from a keytab or a ticket).
	 */
	public PrincipalName(org.apache.kerby.kerberos.kerb.type.base.PrincipalName principal) {
		this(String.join("/", principal.getNameStrings()), principal.getRealm());
	}

	/**
	 * The name without the realm.
	 */
	public String getNameString() {
		return name;
	}

	public String getRealm() {
		return realm;
	}

	public String toString() {
		return name + "@" + realm;
	}
}
