/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.dr;

/**
 * The exception of the dr OSID.
 */
public class DigitalRepositoryException
	extends osid.OsidException {

	public DigitalRepositoryException(String message) {
		super(message);
	}
}
