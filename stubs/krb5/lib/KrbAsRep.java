/* Stand-in for the krb5.lib Kerberos client (not available): written from this tree's callers, over Apache Kerby. */
package krb5.lib;

import krb5.lib.ccache.Credentials;

/**
 * The KDC's answer to an AS request, decrypted: the credentials it grants.
 */
public class KrbAsRep {

	private Credentials credentials;

	public KrbAsRep(Credentials credentials) {
		this.credentials = credentials;
	}

	public Credentials creds() {
		return credentials;
	}
}
