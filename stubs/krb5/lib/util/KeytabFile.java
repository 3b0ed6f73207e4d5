/* Stand-in for the krb5.lib Kerberos client (not available): written from this tree's callers, over Apache Kerby. */
package krb5.lib.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.kerby.kerberos.kerb.keytab.KeytabInputStream;

import krb5.lib.EncryptionKey;
import krb5.lib.PrincipalName;

/**
 * A keytab file (the MIT binary format), read in order through Kerby's keytab reader.
 */
public class KeytabFile {

	private String path;
	private KeytabInputStream in = null;
	private int version;

	public KeytabFile(String path) {
		this.path = path;
	}

	public void open()
		throws IOException {
		in = new KeytabInputStream(new FileInputStream(path));
		version = in.readShort();
	}

	/**
	 * The entry that the file holds first (the file must just have been opened).
	 */
	public KeytabEntry getFirstEntry()
		throws IOException {
		in.readInt();
		return new KeytabEntry(new PrincipalName(in.readPrincipal(version)));
	}

	/**
	 * The key of principal in this keytab.
	 */
	public EncryptionKey getEncryptionKey(PrincipalName principal) {
		return new EncryptionKey(new File(path));
	}

	public void close()
		throws IOException {
		in.close();
	}
}
