/* Stand-in for the site's Kerberos KDC (not available): Apache Kerby's SimpleKdcServer, set up for this tree's runs and tests. */
package kdcserver;

import java.io.File;

import org.apache.kerby.kerberos.kerb.KrbException;
import org.apache.kerby.kerberos.kerb.server.SimpleKdcServer;

/**
 * A KDC on localhost (TCP only) for one realm, with one principal that has a password and a keytab.
 * Its database is kept in memory; its settings (krb5.conf, kdc.conf) go to the work folder.
 *
 * Arguments: realm, port, principal, password, work folder (the keytab is written there as
 * principal.keytab).
 */
public class KdcServer {

	public static SimpleKdcServer start(String realm, int port, String principal, String password, File workDir)
		throws KrbException {
		workDir.mkdirs();
		SimpleKdcServer kdc = new SimpleKdcServer();
		kdc.setWorkDir(workDir);
		kdc.setKdcRealm(realm);
		kdc.setKdcHost("localhost");
		kdc.setKdcTcpPort(port);
		kdc.setAllowUdp(false);
		kdc.init();
		kdc.start();
		kdc.createPrincipal(principal, password);
		File keytab = new File(workDir, principal + ".keytab");
		keytab.delete();
		kdc.exportPrincipal(principal, keytab);
		return kdc;
	}

	public static void main(String[] args)
		throws Exception {
		File workDir = new File(args[4]);
		start(args[0], Integer.parseInt(args[1]), args[2], args[3], workDir);
		System.out.println("KDC for " + args[0] + " on localhost:" + args[1] + " (TCP), principal " + args[2]
			+ ", keytab " + new File(workDir, args[2] + ".keytab").getAbsolutePath());
	}
}
