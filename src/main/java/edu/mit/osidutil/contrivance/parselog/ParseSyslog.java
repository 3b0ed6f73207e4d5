package edu.mit.osidutil.contrivance.parselog;

import edu.mit.osidutil.contrivance.DateUtils;
import edu.mit.osidutil.contrivance.DateUtilsException;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * This class specifies the behavior for parsing lines from syslog.
 * The Date, priority level, hostname, message, identity name, and process ID
 * can be retrieved.
 */

public class
ParseSyslog
{
	/**
	 * date
	 */
	private Date date = null;
	/**
	 * level
	 */
	private String level = null;
	/**
	 * message
	 */
	private String message = null;
	/**
	 * hostname
	 */
	private String hostname = null;
	/**
	 * the type of process that generated the message
	 */
	private String ident = null;
	/**
	 * the process ID associated with the "ident"
	 */
	private int pid = -1;

	/**
	 * Constructor
	 * Extracts the Date, hostname, message, identity name, and process ID.
	 *
	 * @param s		line from syslog.
	 * @param year	this is required since syslog does not save the year for the Date
	 */
	public
	ParseSyslog (
		String s,
		int year
	)
	throws
		ParseLogException
	{
		if (s == null)
			throw new ParseLogException("no line specified");
		parse(s, year);
	}

	/**
	 * Constructor
	 * Extracts the Date, hostname, message, identity name, and process ID.
	 *
	 * @param s		line from syslog.
	 */
	public
	ParseSyslog (
		String s
	)
	throws
		ParseLogException
	{
		if (s == null)
			throw new ParseLogException("no line specified");

		// The year is the current one in the default time zone; syslog lines carry no year of
		// their own.
		Calendar cal = new GregorianCalendar();
		int year = cal.get(Calendar.YEAR);

		parse(s, year);
	}

	/**
	 * Returns the date.
	 *
	 * @return	date, or null if no date could be extracted
	 */
	public Date
	getDate ()
	{
		return date;
	}

	/**
	 * Returns the priority level.
	 *
	 * @return	priority level
	 */
	public String
	getPriorityLevel ()
	{
		return level;
	}

	/**
	 * Returns the message.
	 *
	 * @return	message
	 */
	public String
	getMessage ()
	{
		return message;
	}

	/**
	 * Returns the hostname.
	 *
	 * @return	hostname, or null if hostname could not be extracted
	 */
	public String
	getHostname ()
	{
		return hostname;
	}

	/**
	 * Returns the identity of the process.
	 *
	 * @return	identity, or null if identity could not be extracted
	 */
	public String
	getIdent ()
	{
		return ident;
	}

	/**
	 * Returns the process ID.
	 *
	 * @return	process ID, or -1 if the process ID could not be extracted
	 */
	public int
	getPID ()
	{
		return pid;
	}

	/**
	 * This method does the actual parsing of the line.
	 *
	 * @param s		line from syslog
	 * @param year	this is required since syslog does not save the year for the Date
	 */
	private void
	parse (
		String s,
		int year
	)
	{
		// The header is everything before the first ": ". A line without one keeps its whole
		// text as the message, leaving date, hostname and ident null and pid at -1.
		int i = s.indexOf(": ");

		if (i == -1) {
			this.message = s;
			return;
		}

		String header = s.substring(0, i);
		// Skips the colon and the one character that follows it.
		this.message = s.substring(i + 2);

		/*
		 * The header contains the month, the day, the time, the
		 * hostname, the ident and the process ID
		 */

		 // get the offset of the first space

		i = header.indexOf(' ');

		// get the offset of the second space

		i = header.indexOf(' ', i + 2);

		// get the offset of the third space

		i = header.indexOf(' ', i + 2);
		// Each search starts two past the previous space so that a doubled space is stepped over,
		// e.g. "Jan  5 ..." gives spaces at 3 and then 6.
		int thirdSpaceOffset = i;

		try
		{
			String[] dateParts;
			dateParts = header.substring(0, thirdSpaceOffset).split(" +");

			// Month, day and time give three parts; otherwise the else branch parses the
			// prefix as it stands, without the year.
			if (dateParts.length == 3)
			{
				this.date = DateUtils.parseDateAndTime(
					dateParts[0] + " " + dateParts[1] + ", " + year + " " + dateParts[2]);
			}
			else
			{
				this.date = DateUtils.parseDateAndTime(
					header.substring(0, thirdSpaceOffset));
			}
		}
		catch(DateUtilsException due)
		{
			// An unparseable date leaves hostname, ident and pid unset; the message is still kept.
			return;
		}

		int nextSpaceOffset = header.indexOf(' ', thirdSpaceOffset + 1);

		if (nextSpaceOffset > 0)
		{
			this.hostname = header.substring(thirdSpaceOffset+1,
				nextSpaceOffset);
		}

		int lastSpaceOffset = header.indexOf(' ', nextSpaceOffset + 1);
		// The ident usually ends the header.
		if (lastSpaceOffset == -1 && nextSpaceOffset > 0)
			lastSpaceOffset = header.length();

		if (lastSpaceOffset > 0)
		{
			String ident = header.substring(nextSpaceOffset+1,
				lastSpaceOffset);

			// ident has the form name[pid]
			String[] parts = ident.split("\\[");
			// The ident is the text before '['. The pid is read only when a bracket is present,
			// and a non-numeric pid throws NumberFormatException out of the constructor.
			this.ident = parts[0];

			if (parts.length > 1)
			{
				i = parts[1].indexOf("]");
				this.pid = Integer.parseInt(parts[1].substring(0, i));
			}
		}
	}
}	// class ParseSyslog
