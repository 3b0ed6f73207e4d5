/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.authorization;

/**
 * The exception of the authorization OSID.
 */
public class AuthorizationException
	extends osid.OsidException {

	public AuthorizationException(String message) {
		super(message);
	}
}
