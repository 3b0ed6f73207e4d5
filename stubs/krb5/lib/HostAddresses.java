/* Stand-in for the krb5.lib Kerberos client (not available): written from this tree's callers, over Apache Kerby. */
package krb5.lib;

/**
 * The client addresses of an AS request. The callers give none, so the ticket holds no addresses.
 */
public class HostAddresses {

	public HostAddresses() {
	}
}
