package org.elsatra.registry;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.URL;
import java.util.HashMap;

import org.osid.shared.SharedException;

/**
 * OsidTypeRegistry.
 * 
 * Static registry of type elements loaded from registry files.
 */
public abstract class OsidTypeRegistry
		implements Serializable {
	// defeat public default constructor
	protected OsidTypeRegistry() {
	}

	// list of elements
	private static HashMap elements = new HashMap();

	/**
	 * Find a given type element.
	 * 
	 * @param type
	 *            the type whose element to get
	 * @return the type element; <code>null</code> if not found
	 */
	public static TypeElement getTypeElement(org.osid.shared.Type type) {
		// A null type yields null rather than a lookup on a "null/null@null" key.
		if (type == null) {
			return null;
		}
		// The key is rebuilt as domain/keyword@authority, the same form loadTypeInfo stores, so a
		// loaded element is found by value and not by Type identity.
		return getTypeElement(getQualifiedId(type.getDomain(), type.getKeyword(), type.getAuthority()));
	}

	/**
	 * Find a given type element
	 * 
	 * @param qualifiedId
	 *            the type qualified id domain/id@authority
	 * @return the type element; <code>null</code> if not found
	 */
	public static TypeElement getTypeElement(String qualifiedId) {

		// Sanity check
		if (qualifiedId == null) {
			return null;
		}

		// Get the type
		TypeElement t = (TypeElement)elements.get(qualifiedId);

		// If not found, then create a new type
		if (t == null) {
			// An unknown id still yields an element built from the id itself, so a caller gets
			// null only for a malformed id.
			org.osid.shared.Type type;
			try {
				// makeType returns null when the id lacks an '@' or a '/' before it, which ends
				// the lookup with null below.
				type = makeType(qualifiedId);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			if (type == null) {
				return null;
			}
			try {
				// The element built here is returned but never put in the map, so each miss makes
				// a fresh instance and the registry contents stay as loaded.
				t = new TypeElement(qualifiedId, type.getAuthority(), qualifiedId, qualifiedId, qualifiedId, "");
			} catch (SharedException se) {
				// On failure t stays null, so null is returned.
				se.printStackTrace();
			}
		}
		return t;
	}

	/**
	 * Find a given type element.
	 * 
	 * @param domain
	 *            the type domain
	 * @param id
	 *            the type id
	 * @param authority
	 *            the type's authority
	 * @return the type element; <code>null</code> if not found
	 */
	public static TypeElement getTypeElement(String domain, String id, String authority) {
		// Sanity check
		if (domain != null && id != null && authority != null) {
			String qid = getQualifiedId(domain, id, authority);

			// Get the type
			TypeElement t = (TypeElement)elements.get(qid);

			// If not found, then create a new type
			if (t == null) {
				try {
					// Because regAuthority is the same authority that builds qid, the
					// constructor's authority check always passes here.
					t = new TypeElement(qid, authority, qid, qid, qid, "");
				} catch (SharedException se) {
					se.printStackTrace();
				}
			}
			return t;
		}
		return null;
	}

	/**
	 * Make a type.
	 * 
	 * @param qualifiedId
	 *            the type qualified id domain/id@authority
	 * @return the type; <code>null</code> if unable to create
	 */
	public static org.osid.shared.Type makeType(String qualifiedId) {
		// Parse the domain/id@authority
		if (qualifiedId == null) {
			return null;
		}

		// Split the authority off
		int authorityIndex = qualifiedId.indexOf('@');
		// The first '@' splits the id, so for "a/b@c@d" the authority is "c@d".
		if (authorityIndex == -1) {
			return null;
		}
		String authority = qualifiedId.substring(authorityIndex + 1);

		// Split the domain from the id
		String domainAndId = qualifiedId.substring(0, authorityIndex);
		// The first '/' splits domain from id, so "a/b/c@x" gives domain "a" and id "b/c"; an
		// empty part such as "/b@x" is still accepted.
		int idIndex = domainAndId.indexOf('/');
		if (idIndex == -1) {
			return null;
		}
		String domain = domainAndId.substring(0, idIndex);
		String id = domainAndId.substring(idIndex + 1);

		// Everything parsed okay, so the type is legal
		return new Type(authority, domain, id);
	}

	/**
	 * Return an iterator over the elements of the registry.
	 * 
	 * @return ElementIterator the iterator
	 */
	public static ElementIterator getTypeElements() {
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
		// StringBuffer prints null as "null", so a null part turns into that text instead of
		// failing.
		return new StringBuffer().append(domain).append("/").append(id).append("@").append(authority).toString();
	}

	/**
	 * Load type data from a registry file. syntax <qualified id>:
	 * <designation>: <name>: <label>: <description>
	 * 
	 * @param authority
	 *            whose types to load
	 * @param file
	 *            to load the types from
	 */
	protected static synchronized void loadTypeInfo(String authority, String file) {
		// Sanity check
		if (file == null) {
			return;
		}

		// Get the actual file
		URL url = RegistryFile.getFile(file);

		if (url == null) {
			System.out.println("OsidTypeRegistry: unable to find " + file);
			return;
		}

		// Parse the file
		BufferedReader br;
		// Counts every line read, including blank and comment lines, so error messages match the
		// physical line in the file.
		int line = 0;

		try {
			br = new BufferedReader(new InputStreamReader(url.openStream()));
		} catch (IOException ie) {
			System.err.println("OsidTypeRegistry: unable to open file " + file + " (" + ie.getMessage() + ")");
			return;
		}

		// Reads until end of file, skipping blank and '#' lines; a read error ends the load with
		// the lines already added kept in the map.
		while (true) {
			String buf;

			try {
				buf = br.readLine();
			} catch (IOException ie) {
				System.err.println("OsidTypeRegistry: error reading file " + file);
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

			// Parse the line
			String id;
			String designation;
			String name;
			String label;
			String description;

			// Fields are split on the first four colons only, so the description may itself hold
			// colons: "d/k@a:x:n:l:text: more" gives description "text: more". Fields are not
			// trimmed.
			int idEnd = text.indexOf(':');
			// A line with fewer than four colons ends the whole load at that point and leaves the
			// reader open.
			if (idEnd == -1) {
				System.err.println("OsidTypeRegistry: error in " + file + "at line " + line);
				return;
			} else {
				// The post-increment moves the search start past the colon just found.
				id = text.substring(0, idEnd++);
			}
			int desigEnd = text.indexOf(':', idEnd);
			if (desigEnd == -1) {
				System.err.println("OsidTypeRegistry: error in " + file + "at line " + line);
				return;
			} else {
				designation = text.substring(idEnd, desigEnd++);
			}
			int nameEnd = text.indexOf(':', desigEnd);
			if (nameEnd == -1) {
				System.err.println("OsidTypeRegistry: error in " + file + "at line " + line);
				return;
			} else {
				name = text.substring(desigEnd, nameEnd++);
			}
			int labelEnd = text.indexOf(':', nameEnd);
			if (labelEnd == -1) {
				System.err.println("OsidTypeRegistry:error in " + file + "at line " + line);
				return;
			} else {
				label = text.substring(nameEnd, labelEnd++);
			}
			description = text.substring(labelEnd);

			// Check if an element already exists
			TypeElement t = (TypeElement)elements.get(id);
			// A duplicate id stops the load of the rest of the file, so the first definition
			// always wins.
			if (t != null) {
				// All done
				return;
			}

			// Create the element and add to registry
			try {
				t = new TypeElement(id, authority, designation, name, label, description);
			} catch (SharedException se) {
				// An element that fails its authority or format check is skipped, and parsing goes
				// on with the next line.
				System.err.println("OsidTypeRegistry: unable to add Type " + id);
				continue;
			}
			elements.put(id, t);
		}
	}
}
