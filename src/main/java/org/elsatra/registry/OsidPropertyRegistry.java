package org.elsatra.registry;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import org.osid.shared.SharedException;

/**
 * OsidPropertyRegistry.
 * 
 * Static registry of property elements loaded from registry files.
 */
public abstract class OsidPropertyRegistry
		implements Serializable {
	// defeat public default constructor
	protected OsidPropertyRegistry() {
	}

	// list of elements
	private static HashMap elements = new HashMap();

	/**
	 * Find a given property element.
	 * 
	 * @param qualifiedId
	 *            the property qualified id domain/id@authority
	 * @return the property element; <code>null</code> if not found
	 */
	public static PropertyElement getPropertyElement(String qualifiedId) {
		// Sanity check
		if (qualifiedId == null) {
			return null;
		}
		// The key must equal a line's first field exactly; the first colon ends that field, so a
		// key never holds a colon.
		return (PropertyElement)elements.get(qualifiedId);
	}

	/**
	 * Return the qualified id.
	 * 
	 * @param domain
	 *            the domain
	 * @param id
	 *            the id
	 * @param authority
	 *            the authority
	 * @return String the qualified id
	 */
	public static String getQualifiedId(String domain, String id, String authority) {
		// Shared with the value registry, so every registry builds ids the same way.
		return OsidValueRegistry.getQualifiedId(domain, id, authority);
	}

	/**
	 * Load property data from a registry file. syntax <qualified id>:
	 * <designation>: <name>: <label>: <description>: <syntax>: <access>: <units>
	 * 
	 * @param authority
	 *            whose properties to load
	 * @param file
	 *            to load the properties from
	 */
	protected static synchronized void loadPropertyInfo(String authority, String file) {
		// Eight fields, not trimmed, so each field after the first keeps any space that follows
		// its colon.
		Iterator i = RegistryReader.readEntries("OsidPropertyRegistry", file, 8).iterator();
		while (i.hasNext()) {
			String[] entry = (String[])i.next();
			try {
				// Keyed by the qualified id alone, so a later line with the same id from any
				// authority's file replaces the earlier element.
				elements.put(entry[0], new PropertyElement(entry[0], authority, entry[1], entry[2], entry[3], entry[4], entry[5], entry[6], entry[7]));
			} catch (SharedException se) {
				// Only this entry is dropped; loading goes on with the next.
				System.err.println("OsidPropertyRegistry: unable to create property " + entry[0]);
			}
		}
	}
}
