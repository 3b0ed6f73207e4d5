/*
 * Represents a grant of a function over a qualifier to one agent, valid from its creation time
 * until sunset on that same UTC day. The end is never stored. It is recomputed from the start on
 * every expiration or activity check, so moving the effective date also moves the expiration.
 */
package edu.mit.osidimpl.authorization.acl;

import com.web_tomorrow.utils.suntimes.SunTimes;
import com.web_tomorrow.utils.suntimes.SunTimesException;
import com.web_tomorrow.utils.suntimes.Time;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.osid.authorization.AuthorizationException;
import org.osid.shared.Id;

public class Authorization implements org.osid.authorization.Authorization {

	/**
	 * Also reported as the modified date; updateEffectiveDate changes it in place.
	 */
	private Date start; //Date of creation 
	private Date end;
	private Function function;
	private Qualifier qualifier;
	private Id agentId;
	private double latitude;
	private double longitude;
	
	public Authorization(Id agentId, Function function, Qualifier qualifier) {
		this.agentId = agentId;
		this.function = function;
		this.qualifier = qualifier;
		this.start = new Date();
		
	}

	public long getEffectiveDate() throws AuthorizationException {
		return this.start.getTime();
	}

	public long getExpirationDate() throws AuthorizationException {
		return calculateExpirationDate();
	}

	public Id getModifiedBy() throws AuthorizationException {
		return this.agentId;
	}

	public long getModifiedDate() throws AuthorizationException {
		return this.start.getTime();
	}

	public org.osid.authorization.Function getFunction() throws AuthorizationException {
		return this.function;
	}

	public org.osid.authorization.Qualifier getQualifier() throws AuthorizationException {
		return this.qualifier;
	}

	public Id getAgentId() throws AuthorizationException {
		return this.agentId;
	}

	public boolean isActiveNow() throws AuthorizationException 
	{
		long expires =  calculateExpirationDate();
		Date date = new Date();
		// Active only when now is at or after the start and strictly before sunset.
		if (date.getTime() < this.start.getTime() || date.getTime() >= expires)
		{
			return false;
		}
		else
		{
			return true;
		}
	}
					 
	public boolean isExplicit() throws AuthorizationException {
		return true;
	}

	public void updateExpirationDate(long expirationDate) throws AuthorizationException {
		// Expiration always follows from the start date and cannot be set directly.
		throw new AuthorizationException("Permission denied");
	}

	public void updateEffectiveDate(long effectiveDate) throws AuthorizationException {
	    start.setTime(effectiveDate);
	}	
	
	// expiration is sunset on the day of the start date
	private long calculateExpirationDate ( )
	{
		SunTimes st = new SunTimes(); 
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		cal.setTime(this.start);
		try 
		{
		   // Calendar months are zero-based, hence the +1. A zenith of 90 + 50/60 = 90.8333
		   // degrees is passed to the sunset calculation with the longitude and latitude fields.
		   Time sunset = st.getSunsetTimeUTC(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) +1, cal.get(Calendar.DATE), this.longitude, this.latitude,90 + (50.0/60));
		   cal.set(Calendar.HOUR_OF_DAY,sunset.getHour());
		   cal.set(Calendar.MINUTE,sunset.getMinute());
		   cal.set(Calendar.SECOND,sunset.getSecond());
		}
		catch (SunTimesException se)
		{
			// On failure the calendar keeps the start time, so the expiration equals the start and
			// isActiveNow returns false.
			System.out.println(se.getMessage());
		}
		return cal.getTimeInMillis();
	}
	
}
