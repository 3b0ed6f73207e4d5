package org.elsatra.registry;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.URL;
import java.util.HashMap;

import org.osid.shared.SharedException;

/**
 * OsidValueRegistry.
 * 
 * Static registry of value elements loaded from registry files.
 */
public abstract class OsidValueRegistry
		implements Serializable {
	// defeat public default constructor
	protected OsidValueRegistry() {
	}

	// list of elements
	private static HashMap elements = new HashMap();

	/**
	 * Find a given value element.
	 * 
	 * @param qualifiedId
	 *            the value qualified id domain/id@authority
	 * @return the value element; <code>null</code> if not found
	 */
	public static ValueElement getValueElement(String qualifiedId) {

		// Sanity check
		if (qualifiedId == null) {
			return null;
		}

		// Get the value
		return (ValueElement)elements.get(qualifiedId);
	}

	/**
	 * Find a given value element.
	 * 
	 * @param domain
	 *            the value domain
	 * @param id
	 *            the value id
	 * @param authority
	 *            the value's authority
	 * @return the value element; <code>null</code> if not found
	 */
	public static ValueElement getValueElement(String domain, String id, String authority) {
		// Sanity check
		if (domain != null && id != null && authority != null) {
			// Get the value
			return (ValueElement)elements.get(getQualifiedId(domain, id, authority));
		}
		return null;
	}

	/**
	 * Return an iterator over the elements of the registry.
	 * 
	 * @return ElementIterator the iterator
	 */
	public static ElementIterator getValueElements() {
		return new ElementIterator(elements.values());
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
		return new StringBuffer().append(domain).append("/").append(id).append("@").append(authority).toString();
	}

	/**
	 * Load value data from a value registry file. syntax <qualified id>:
	 * <designation>: <name>: <label>: <description>
	 * 
	 * @param authority
	 *            whose values to load
	 * @param file
	 *            to load the values from
	 */
	protected static synchronized void loadValueInfo(String authority, String file) {
		// Sanity check
		if (file == null) {
			return;
		}

		// Get the actual file
		URL url = RegistryFile.getFile(file);

		if (url == null) {
			System.out.println("OsidValueRegistry: unable to find " + file);
			return;
		}

		// Parse the file
		BufferedReader br;
		int line = 0;

		try {
			// The reader is opened from the URL's stream; it is closed only on reaching end of
			// file.
			br = new BufferedReader(new InputStreamReader(url.openStream()));
		} catch (IOException ie) {
			System.err.println("OsidValueRegistry: cannot open file " + file);
			return;
		}

		// Reads until end of file; blank and '#' lines are skipped but still counted in the line
		// number.
		while (true) {
			String buf;
			try {
				buf = br.readLine();
			} catch (IOException ie) {
				System.err.println("OsidValueRegistry: error reading file " + file);
				return;
			}

			// eof?
			if (buf == null) {
				try {
					br.close();
				} catch (IOException ie) {
				}
				return;
			}

			line++;

			String text = buf.trim();

			if (text.length() == 0)
				continue;

			if (text.startsWith("#"))
				continue;

			// Parse the value
			String id;
			String designation;
			String name;
			String label;
			String description;

			// Fields are split on the first four colons only, so the description may hold colons
			// and is taken whole from the fourth colon to the end.
			int idEnd = text.indexOf(':');
			// A malformed line ends the load at that point; values loaded before it stay in the
			// registry.
			if (idEnd == -1) {
				System.err.println("OsidValueRegistry: error in " + file + "at line " + line);
				return;
			} else {
				// The post-increment moves the search start past the colon just found.
				id = text.substring(0, idEnd++);
			}
			int desigEnd = text.indexOf(':', idEnd);
			if (desigEnd == -1) {
				System.err.println("OsidValueRegistry: error in " + file + "at line " + line);
				return;
			} else {
				designation = text.substring(idEnd, desigEnd++);
			}
			int nameEnd = text.indexOf(':', desigEnd);
			if (nameEnd == -1) {
				System.err.println("OsidValueRegistry: error in " + file + "at line " + line);
				return;
			} else {
				name = text.substring(desigEnd, nameEnd++);
			}
			int labelEnd = text.indexOf(':', nameEnd);
			if (labelEnd == -1) {
				System.err.println("OsidValueRegistry: error in " + file + "at line " + line);
				return;
			} else {
				label = text.substring(nameEnd, labelEnd++);
			}
			description = text.substring(labelEnd);

			// Check if an element already exists; it gets replaced
			ValueElement v = (ValueElement)elements.get(id);
			if (v != null) {
				System.err.println("OsidValueRegistry: value " + id + " already in registry");
			}
			// Create the element and add to registry
			try {
				v = new ValueElement(id, authority, designation, name, label, description);
			} catch (SharedException se) {
				// A line failing the authority or id format check is skipped and loading goes on.
				System.err.println("OsidValueRegistry: unable to create value " + id);
				continue;
			}
			// Keyed by the full qualified id as written, which getValueElement(domain, id,
			// authority) rebuilds with the same format.
			elements.put(id, v);
		}
	}
}
