/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.authentication;

import osid.OsidManager;
import osid.shared.Id;
import osid.shared.Type;
import osid.shared.TypeIterator;

/**
 * The authentication OSID: authenticates the user by authentication type.
 */
public interface AuthenticationManager
	extends OsidManager {

	void authenticateUser(Type authenticationType) throws AuthenticationException;
	void destroyAuthentication() throws AuthenticationException;
	void destroyAuthenticationForType(Type authenticationType) throws AuthenticationException;
	TypeIterator getAuthenticationTypes() throws AuthenticationException;
	Id getUserId(Type authenticationType) throws AuthenticationException;
	boolean isUserAuthenticated(Type authenticationType) throws AuthenticationException;
}
