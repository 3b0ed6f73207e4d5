/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid;

/**
 * The base checked exception of the OSID v1 API.
 */
public class OsidException
	extends Exception {

	public OsidException(String message) {
		super(message);
	}
}
