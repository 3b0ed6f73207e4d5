/* Stand-in for the krb5.lib Kerberos client (not available): written from this tree's callers, over Apache Kerby. */
package krb5.lib.ccache;

import java.io.IOException;
import java.util.Arrays;

import org.apache.kerby.kerberos.kerb.type.ticket.TgtTicket;

import krb5.lib.PrincipalName;

/**
 * The credentials of a ticket-granting ticket: the client principal, the encoded ticket and its
 * session key. Serializable, so that they can be kept with an owner.
 */
public class Credentials
	implements java.io.Serializable {

	private PrincipalName client;
	private byte[] ticket;
	private byte[] sessionKey;

	public Credentials(TgtTicket tgt)
		throws IOException {
		client = new PrincipalName(tgt.getClientPrincipal());
		ticket = tgt.getTicket().encode();
		sessionKey = tgt.getSessionKey().getKeyData();
	}

	public PrincipalName client() {
		return client;
	}

	/**
	 * Wipes the session key and drops the ticket.
	 */
	public void destroy() {
		if (sessionKey != null) {
			Arrays.fill(sessionKey, (byte) 0);
		}
		sessionKey = null;
		ticket = null;
	}
}
