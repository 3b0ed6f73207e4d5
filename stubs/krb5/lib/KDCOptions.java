/* Stand-in for the krb5.lib Kerberos client (not available): written from this tree's callers, over Apache Kerby. */
package krb5.lib;

/**
 * The options of an AS request. The callers ask for none, so Kerby's default ticket options apply.
 */
public class KDCOptions {

	public KDCOptions() {
	}
}
