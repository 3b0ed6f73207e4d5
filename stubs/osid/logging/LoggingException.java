/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.logging;

/**
 * The exception of the logging OSID.
 */
public class LoggingException
	extends osid.OsidException {

	public LoggingException(String message) {
		super(message);
	}
}
