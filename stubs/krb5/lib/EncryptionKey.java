/* Stand-in for the krb5.lib Kerberos client (not available): written from this tree's callers, over Apache Kerby. */
package krb5.lib;

import java.io.File;

/**
 * The long-term key of a principal, kept in a keytab: Kerby's client takes it from there, for the
 * principal of the request, when it decrypts the AS reply.
 */
public class EncryptionKey {

	private File keytab;

	public EncryptionKey(File keytab) {
		this.keytab = keytab;
	}

	public File getKeytab() {
		return keytab;
	}
}
