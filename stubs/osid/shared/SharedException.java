/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.shared;

/**
 * The exception of the shared OSID.
 */
public class SharedException
	extends osid.OsidException {

	public SharedException(String message) {
		super(message);
	}
}
