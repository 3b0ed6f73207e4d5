/*
 * Holds one authorization record in memory, with its agent, function, qualifier, date window and
 * flags, and offers getters plus two methods that change a date in the authorization table through
 * the manager's SQL connection. Each update recomputes the active flag from the new date and the
 * stored other date. It writes both values in one UPDATE keyed by the id string. Only after
 * exactly one row has changed does it copy the new values into this object, so a failed update
 * leaves the cached fields as they were.
 */
package osid.authorization.impl2;

import java.util.Calendar;

import osid.authorization.AuthorizationException;
import osid.shared.Agent;
import osid.shared.Id;
import osid.sql.Connection;

public class Authorization
	implements osid.authorization.Authorization {

	private Id id = null;
	private Calendar effectiveDate =  null;
	private Calendar expirationDate = null;
	private Agent modifiedBy = null;
	private Calendar modifiedDate = null;
	private osid.authorization.Function function = null;
	private osid.authorization.Qualifier qualifier = null;
	private Agent agent = null;
	private boolean is_active = false;
	private boolean is_explicit = false;
	private AuthorizationManager manager = null;


	/**
	 * Leaves every field null or false; both update methods dereference manager and id, so an
	 * object built this way cannot be updated.
	 */
	public Authorization()
	throws AuthorizationException {
	}


	/**
	 * Only id and manager are set; the getters return null for the rest, and an update passes null
	 * as the stored other date when it recomputes the active flag.
	 */
	public Authorization(Id id, AuthorizationManager manager)
	throws AuthorizationException {

		this.id = id;
		this.manager = manager;
	}


	public Authorization(Id id, osid.authorization.Function function,
	                     osid.authorization.Qualifier qualifier, boolean isActiveNow,
	                     boolean isExplicit, Agent agent,
	                     Calendar effectiveDate, Calendar expirationDate,
	                     Calendar modifiedDate, Agent modifiedBy,
	                     AuthorizationManager manager)

	throws AuthorizationException {

		this.id = id;
		this.effectiveDate = effectiveDate;
		this.expirationDate = expirationDate;
		this.modifiedBy = modifiedBy;
		this.modifiedDate = modifiedDate;
		this.function = function;
		this.qualifier = qualifier;
		this.agent = agent;
		this.is_active = isActiveNow;
		this.is_explicit = isExplicit;

		this.manager = manager;
	}


	public Id getId()
	throws AuthorizationException {

		return this.id;
	}


	public Calendar getEffectiveDate()
	throws AuthorizationException {

		return this.effectiveDate;
	}


	public Calendar getExpirationDate()
	throws AuthorizationException {

		return this.expirationDate;
	}


	public Agent getModifiedBy()
	throws AuthorizationException {

		return this.modifiedBy;
	}


	public Calendar getModifiedDate()
	throws AuthorizationException {

		return this.modifiedDate;
	}


	public osid.authorization.Function getFunction()
	throws AuthorizationException {

		return this.function;
	}


	public osid.authorization.Qualifier getQualifier()
	throws AuthorizationException {

		return this.qualifier;
	}


	public Agent getAgent()
	throws AuthorizationException {

		return this.agent;
	}


	/**
	 * Returns the value given at construction or computed by the last successful update; it is not
	 * checked against the clock when read.
	 */
	public boolean isActiveNow ()
	throws AuthorizationException {

		return this.is_active;
	}


	public boolean isExplicit () 
	throws AuthorizationException {

		return this.is_explicit;
	}

	public void updateExpirationDate (Calendar expirationDate)
	throws AuthorizationException {

		try {

			String updateExpirationDate_sql = "UPDATE authorization set expiration_date = ?, is_active = ? WHERE authorization_id = ?";

			Connection connection = this.manager.getSqlConnection();

			if (null == connection) {
				throw new AuthorizationException("FAILED TO GET A SQL MANAGER");
			}

			// The new expiration date is paired with the stored effective date, so the flag
			// written describes the whole window after the change.
			boolean isActiveNow = AuthorizationManager.isActiveNow(this.effectiveDate, expirationDate);
			Object objs [] = new Object[3];
			objs[0] = expirationDate;
			// The flag is stored as the text "Y" or "N", not as a boolean column.
			objs[1] = isActiveNow? "Y" : "N";
			objs[2] = this.id.getIdString();

			int update_ok = connection.executeUpdate (updateExpirationDate_sql, objs, null, null);

			// Any count other than one, including zero when no row has this id, counts as failure,
			// and the cached fields stay unchanged.
			if (1 != update_ok) {
				throw new AuthorizationException("FAILED TO UPDATE EXPIRATION DATE");
			}
			this.expirationDate = expirationDate;
			this.is_active = isActiveNow;
		}
		catch (Exception ex) {
			ex.printStackTrace();
			// Every exception is rewrapped here, including the AuthorizationExceptions thrown
			// above, so callers get only the message text.
			throw new AuthorizationException(ex.getMessage());
		}
	}


	public void updateEffectiveDate (Calendar effectiveDate)
	throws AuthorizationException {

		try {

			String updateEffectiveDate = "UPDATE authorization set effective_date = ?, is_active = ? WHERE authorization_id = ?";

			Connection connection = this.manager.getSqlConnection();

			if (null == connection) {
				throw new AuthorizationException("FAILED TO GET A SQL MANAGER");
			}

			// Mirrors updateExpirationDate: the new effective date is checked against the stored
			// expiration date.
			boolean isActiveNow = AuthorizationManager.isActiveNow(effectiveDate, this.expirationDate);
			Object objs [] = new Object[3];
			objs[0] = effectiveDate;
			objs[1] = isActiveNow? "Y" : "N";
			objs[2] = this.id.getIdString();

			int update_ok = connection.executeUpdate (updateEffectiveDate, objs, null, null);

			if (1 != update_ok) {
				throw new AuthorizationException("FAILED TO UPDATE EFFECTIVE DATE");
			}
			this.effectiveDate = effectiveDate;
			this.is_active = isActiveNow;
		}
		catch (Exception ex) {
			ex.printStackTrace();
			throw new AuthorizationException(ex.getMessage());
		}
	}
}
