/* Stand-in for the krb5.lib Kerberos client (not available): written from this tree's callers, over Apache Kerby. */
package krb5.lib.ccache;

/**
 * Makes credentials caches. This stand-in keeps credentials only in the VM, in the Credentials objects
 * that the callers hold, so an in-VM cache needs nothing made.
 */
public class CCacheFactory {

	private static CCacheFactory factory = new CCacheFactory();

	public static CCacheFactory getFactory() {
		return factory;
	}

	public void newCCacheInstance(String kind) {
	}
}
