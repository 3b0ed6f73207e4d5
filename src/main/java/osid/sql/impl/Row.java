package osid.sql.impl;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;

import osid.shared.SharedException;

/**
 * One row of a query. Dates and timestamps come back as Calendars. By name, any other value
 * comes back as its string; the columns in order keep the driver's types (Integer, Long, String...).
 */
public class Row implements osid.sql.Row {

	private String[] names;

	private Object[] values;

	Row(String[] names, Object[] values) {
		this.names = names;
		this.values = values;
		// This rewrites the given array in place. java.sql.Date, Time and Timestamp all extend
		// java.util.Date, so each becomes a Calendar in the default time zone.
		for (int i = 0; i < values.length; i++) {
			if (values[i] instanceof java.util.Date) {
				Calendar calendar = Calendar.getInstance();
				calendar.setTime((java.util.Date) values[i]);
				values[i] = calendar;
			}
		}
	}

	/**
	 * The value of the column whose name is given, in any case.
	 */
	public Object getColumnByName(String name) throws SharedException {
		// When two columns share a label, the first one matches.
		for (int i = 0; i < names.length; i++) {
			if (names[i].equalsIgnoreCase(name)) {
				Object value = values[i];
				// Null and Calendar come back as they are, anything else by its toString, e.g.
				// Integer 42 as "42".
				return value == null || value instanceof Calendar ? value : value.toString();
			}
		}
		throw new SharedException("NO COLUMN " + name);
	}

	public osid.shared.ObjectIterator getColumns() throws SharedException {
		final Iterator iterator = Arrays.asList(values).iterator();
		return new osid.shared.ObjectIterator() {
			public boolean hasNext() {
				return iterator.hasNext();
			}

			public Object next() {
				return iterator.next();
			}
		};
	}
}
