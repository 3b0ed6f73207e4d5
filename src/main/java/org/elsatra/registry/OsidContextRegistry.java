package org.elsatra.registry;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import org.osid.shared.SharedException;

/**
 * OsidContextRegistry.
 * 
 * Static registry of context elements loaded from registry files.
 */
public abstract class OsidContextRegistry
		implements Serializable {
	// defeat public default constructor
	protected OsidContextRegistry() {
	}

	// list of elements
	private static HashMap elements = new HashMap();

	/**
	 * Find a given context element.
	 * 
	 * @param qualifiedId
	 *            the context qualified id domain/id@authority
	 * @return the context element; <code>null</code> if not found
	 */
	public static ValueElement getContextElement(String qualifiedId) {
		// Sanity check
		if (qualifiedId == null) {
			return null;
		}
		// The key must equal a line's first field exactly; the first colon ends that field, so a
		// key never holds a colon.
		return (ValueElement)elements.get(qualifiedId);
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
	 * Load context data from a registry file. syntax <qualified id>:
	 * <designation>: <name>: <label>: <description>
	 * 
	 * @param authority
	 *            whose contexts to load
	 * @param file
	 *            to load the contexts from
	 */
	protected static synchronized void loadContextInfo(String authority, String file) {
		// Five fields, not trimmed: "a/b@c: d: n: l: text" gives " d", leading space included.
		Iterator i = RegistryReader.readEntries("OsidContextRegistry", file, 5).iterator();
		while (i.hasNext()) {
			String[] entry = (String[])i.next();
			try {
				// Keyed by the qualified id alone, so a later line with the same id from any
				// authority's file replaces the earlier element.
				elements.put(entry[0], new ValueElement(entry[0], authority, entry[1], entry[2], entry[3], entry[4]));
			} catch (SharedException se) {
				// Only this entry is dropped; loading goes on with the next.
				System.err.println("OsidContextRegistry: unable to create context " + entry[0]);
			}
		}
	}
}
