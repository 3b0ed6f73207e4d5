/*
 * An id whose equality and hash rest only on its string; isEqual accepts any osid.shared.Id,
 * equals only this class.
 */
package osid.shared.impl;

import osid.shared.SharedException;

/**
 * An id, equal to another by its string.
 */
public class Id implements osid.shared.Id, java.io.Serializable {

	private String idString;

	Id(String idString) {
		this.idString = idString;
	}

	public String getIdString() throws SharedException {
		return idString;
	}

	public boolean isEqual(osid.shared.Id id) throws SharedException {
		// A null argument gives false rather than an exception.
		return id != null && idString.equals(id.getIdString());
	}

	public boolean equals(Object o) {
		return o instanceof Id && idString.equals(((Id) o).idString);
	}

	public int hashCode() {
		// Hashes the same string equals compares, so equal ids land alike in hash maps.
		return idString.hashCode();
	}

	public String toString() {
		return idString;
	}
}
