/*
 * Serializable holder that ties an authentication type, a user id and a credentials object
 * together. The constructor sets all three, and each can be replaced later. Getters return the
 * stored references as they are, and setters overwrite them. No member checks for null, so a
 * context whose credentials are null is a legal state.
 */
package osid.authentication.impl;

import java.io.Serializable;

import osid.authentication.AuthenticationException;
import osid.shared.Id;
import osid.shared.Type;

/**
 * Holds the authentication type, user id and credentials of an authenticated user.
 */

public class Context implements Serializable
{
	private Type type = null;
	private Id id = null;
	/**
	 * Typed as Object so any credentials class can be kept here; callers cast it back.
	 */
	private Object credentials = null;
	
	public Context(Type type, Id id, Object credentials) throws AuthenticationException
	{
		this.type = type;
		this.id = id;
		this.credentials = credentials;
	}

	public osid.shared.Type getType() throws AuthenticationException {
		return this.type;
	}

	public void setType(osid.shared.Type type) throws AuthenticationException {
		try{
			this.type = type;
		}
		catch(Exception ex){
			throw new AuthenticationException("Operation failed ");
		}
	}

	public osid.shared.Id getId() throws AuthenticationException {
		return this.id;
	}

	public void setId(osid.shared.Id id) throws AuthenticationException {
		try{
			this.id = id;
		}
		catch(Exception ex){
			throw new AuthenticationException("Operation failed ");
		}
	}

	public Object getCredentials() throws AuthenticationException {
		return this.credentials;
	}

	public void setCredentials(Object credentials) throws AuthenticationException {
		try{
			this.credentials = credentials;
		}
		catch(Exception ex){
			throw new AuthenticationException("Operation failed ");
		}
	}
}
