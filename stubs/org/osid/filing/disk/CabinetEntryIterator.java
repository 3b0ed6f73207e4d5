/* Stand-in for an implementation of the filing OSID (org.osid v2) on the local disk: written from edu.mit.osidimpl.repository.file's calls. */
package org.osid.filing.disk;

import java.util.Vector;

import org.osid.filing.FilingException;

/**
 * Iterates over a Vector of cabinet entries.
 */
public class CabinetEntryIterator implements org.osid.filing.CabinetEntryIterator {

	private Vector entries;
	private int i = 0;

	CabinetEntryIterator(Vector entries) {
		this.entries = entries;
	}

	public boolean hasNextCabinetEntry() throws FilingException {
		return i < entries.size();
	}

	public org.osid.filing.CabinetEntry nextCabinetEntry() throws FilingException {
		if (i >= entries.size()) {
			throw new FilingException("Iterator has no more elements ");
		}
		return (org.osid.filing.CabinetEntry) entries.elementAt(i++);
	}
}
