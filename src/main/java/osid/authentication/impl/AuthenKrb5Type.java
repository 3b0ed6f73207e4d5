/*
 * A Type built with the fixed values authentication, MIT and Kerberos 5, marking Kerberos
 * authentication.
 */
package osid.authentication.impl;

import osid.authentication.AuthenticationException;
import osid.shared.Type;

/**
 * Authentication type for MIT Kerberos 5.
 */
public class AuthenKrb5Type extends Type
{
	public AuthenKrb5Type() throws AuthenticationException
	{
		 super("authentication",
			    "MIT",
			    "Kerberos 5"
			    );
	}
}
