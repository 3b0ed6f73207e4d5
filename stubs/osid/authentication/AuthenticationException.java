/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.authentication;

/**
 * The exception of the authentication OSID.
 */
public class AuthenticationException
	extends osid.OsidException {

	public AuthenticationException(String message) {
		super(message);
	}
}
