/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.filing;

/**
 * The exception of the filing OSID.
 */
public class FilingException
	extends osid.OsidException {

	public FilingException(String message) {
		super(message);
	}
}
