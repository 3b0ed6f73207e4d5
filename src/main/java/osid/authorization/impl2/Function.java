/*
 * Represents one function record with its display name, description, function and qualifier types
 * and audit data, and lets a caller rename it or change its description. Each change is a
 * single-row UPDATE on the function table keyed by the id string, run through the manager's SQL
 * connection. The cached field changes only after the connection reports exactly one updated row.
 * Any failure reaches the caller as an AuthorizationException carrying the original message.
 */
package osid.authorization.impl2;

import java.util.Calendar;

import osid.authorization.AuthorizationException;
import osid.shared.Agent;
import osid.shared.Id;
import osid.shared.Type;
import osid.sql.Connection;

public class Function
	implements osid.authorization.Function {

	private Id id = null;
	private String name = null;
	private String desc = null;
	private Type functionType = null;
	private Type qualifierType = null;
	private Agent modifiedBy = null;
	private Calendar modifiedDate = null;
	private AuthorizationManager manager = null;


	public Function()
	throws AuthorizationException {
	}


	/**
	 * Only id and manager are set, which is enough for the update methods; the other getters
	 * return null.
	 */
	public Function(Id id, AuthorizationManager manager)
	throws AuthorizationException {

		this.id = id;
		this.manager = manager;
	}


	public Function(Id id, String displayName,
	                String description, Type functionType,
	                Type qualifierType, Agent modifiedBy,
	                Calendar modifiedDate, AuthorizationManager manager)
	throws AuthorizationException {

		this.id = id;
		this.name = displayName;
		this.desc = description;
		this.functionType = functionType;
		this.qualifierType = qualifierType;
		this.modifiedBy = modifiedBy;
		this.modifiedDate = modifiedDate;

		this.manager = manager;
	}


	public Id getId()
	throws AuthorizationException {

		return this.id;
	}


	public String getDisplayName()
	throws AuthorizationException {

		return this.name;
	}


	public String getDescription()
	throws AuthorizationException {

		return this.desc;
	}


	public Type getFunctionType()
	throws AuthorizationException {

		return this.functionType;
	}


	public Agent getModifiedBy()
	throws AuthorizationException {

		return this.modifiedBy;
	}


	public Calendar getModifiedDate()
	throws AuthorizationException {

		return this.modifiedDate;
	}


	public Type getQualifierType()
	throws AuthorizationException {

		return this.qualifierType;
	}


	public void updateDisplayName (String displayName)
	throws AuthorizationException {

		try {

			String updateName_sql = "UPDATE function set function_name = ? WHERE function_id = ?";
			Connection connection = this.manager.getSqlConnection();

			if (null == connection) {
				throw new AuthorizationException ("FAILED TO GET A SQL MANAGER");
			}

			Object objs [] = new Object[2];
			// The name is trimmed before it is stored, so "  Edit  " is written as "Edit". A null
			// name fails here and leaves through the catch below as an AuthorizationException.
			objs[0] = displayName.trim();
			objs[1] = this.id.getIdString();

			int update_ok = connection.executeUpdate (updateName_sql, objs, null, null);

			// Zero rows, meaning no function has this id, or more than one row is treated as
			// failure, and the name is left unchanged.
			if (1 != update_ok) {
				throw new AuthorizationException ("FAILED TO UPDATE FUNCTION NAME");
			}
			// The cache receives the same trimmed text that was written to the row.
			this.name = displayName.trim();
		}
		catch (Exception ex) {
			ex.printStackTrace();
			throw new AuthorizationException(ex.getMessage());
		}
	}
			

	public void updateDescription (String description)
	throws AuthorizationException {

		try {

			String updateDesc_sql = "UPDATE function set function_desc = ? WHERE function_id = ?";
			Connection connection = this.manager.getSqlConnection();

			if (null == connection) {
				throw new AuthorizationException ("FAILED TO GET A SQL MANAGER");
			}

			Object objs [] = new Object[2];
			// Trimmed like the display name, and a null description fails the same way.
			objs[0] = description.trim();
			objs[1] = this.id.getIdString();

			int update_ok = connection.executeUpdate (updateDesc_sql, objs, null, null);

			if (1 != update_ok) {
				throw new AuthorizationException ("FAILED TO UPDATE FUNCTION DESCRIPTION");
			}
			this.desc = description.trim();
		}
		catch (Exception ex) {
			ex.printStackTrace();
			// This rewraps the AuthorizationExceptions thrown inside the try as well, so only
			// their message text survives.
			throw new AuthorizationException(ex.getMessage());
		}

	}
	
	public Id getQualifierHierarchyId()
		throws AuthorizationException{
			// Always throws an AuthorizationException; this class gives no qualifier hierarchy id.
			throw new AuthorizationException ("Unimplemented method ");
		}
}
