/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.grading;

/**
 * The exception of the grading OSID.
 */
public class GradingException
	extends osid.OsidException {

	public GradingException(String message) {
		super(message);
	}
}
