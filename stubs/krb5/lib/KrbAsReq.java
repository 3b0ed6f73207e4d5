/* Stand-in for the krb5.lib Kerberos client (not available): written from this tree's callers, over Apache Kerby. */
package krb5.lib;

import java.io.IOException;

import org.apache.kerby.kerberos.kerb.KrbException;
import org.apache.kerby.kerberos.kerb.client.KrbClient;

import krb5.lib.ccache.Credentials;

/**
 * An AS request for a ticket-granting ticket of a client principal. Kerby's client sends the request
 * and reads the reply in one exchange, which needs the client's key (to pre-authenticate and to
 * decrypt the reply): send() therefore names the KDC, and getKrbAsRep, given the password or the
 * keytab key, makes the exchange over TCP.
 */
public class KrbAsReq {

	private PrincipalName client;
	private String host = null;
	private int port = 88;

	/**
	 * The slots that every caller leaves null take Kerby's defaults.
	 */
	public KrbAsReq(KDCOptions options, PrincipalName client, Object p3, Object p4, Object p5, Object p6,
		Object p7, HostAddresses addresses, Object p9) {
		this.client = client;
	}

	/**
	 * Addresses the request to kdc, "host" or "host:port" (port 88 by default).
	 */
	public void send(String kdc) {
		int colon = kdc.lastIndexOf(':');
		host = colon < 0 ? kdc : kdc.substring(0, colon);
		if (colon >= 0) {
			port = Integer.parseInt(kdc.substring(colon + 1));
		}
	}

	public KrbAsRep getKrbAsRep(StringBuffer password)
		throws KrbException, IOException {
		return new KrbAsRep(new Credentials(kdcClient().requestTgt(client.toString(), password.toString())));
	}

	public KrbAsRep getKrbAsRep(EncryptionKey key)
		throws KrbException, IOException {
		return new KrbAsRep(new Credentials(kdcClient().requestTgt(client.toString(), key.getKeytab())));
	}

	private KrbClient kdcClient()
		throws KrbException {
		if (host == null) {
			throw new KrbException("the request was not sent to a KDC");
		}
		KrbClient kdcClient = new KrbClient();
		kdcClient.setKdcHost(host);
		kdcClient.setKdcTcpPort(port);
		kdcClient.setAllowUdp(false);
		kdcClient.setKdcRealm(client.getRealm());
		kdcClient.init();
		return kdcClient;
	}
}
