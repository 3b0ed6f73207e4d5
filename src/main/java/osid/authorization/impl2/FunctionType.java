/*
 * A Type built with two fixed strings as its first constructor arguments and with the given type
 * and description as its last two, which are also kept in local fields.
 */
package osid.authorization.impl2;

import osid.authorization.AuthorizationException;
import osid.shared.Type;

public class FunctionType
	extends Type {


	private String type = null;
	private String desc = null;


	public FunctionType(String type, String desc) 
	throws AuthorizationException {

		super("authorization", "oki1 postgres DB", type, desc);

		this.type = type;
		this.desc = desc;
	}


	/**
	 * Changes only the local field; the value already passed to the superclass constructor is not
	 * touched.
	 */
	public void setType(String type) 
	throws AuthorizationException {

		this.type = type;
	}


	public void setDesc(String desc) 
	throws AuthorizationException {

		this.desc = desc;
	}


	public String getType() 
	throws AuthorizationException {

		return this.type;
	}


	public String getDesc() 
	throws AuthorizationException {

		return this.desc;
	}
}
