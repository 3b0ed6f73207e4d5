/* Stand-in for the krb5.lib Kerberos client (not available): written from this tree's callers, over Apache Kerby. */
package krb5.lib.util;

import krb5.lib.PrincipalName;

/**
 * An entry of a keytab file: the principal whose key it holds.
 */
public class KeytabEntry {

	public PrincipalName princName;

	public KeytabEntry(PrincipalName princName) {
		this.princName = princName;
	}
}
