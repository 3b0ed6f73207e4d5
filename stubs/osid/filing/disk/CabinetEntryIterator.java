/* Stand-in for an implementation of the filing OSID (osid v1) on the local disk: written from osid.dr.impl2's calls. */
package osid.filing.disk;

import java.util.Vector;

import osid.filing.FilingException;

/**
 * Iterates over a Vector of cabinet entries.
 */
public class CabinetEntryIterator implements osid.filing.CabinetEntryIterator {

	private Vector entries;
	private int i = 0;

	CabinetEntryIterator(Vector entries) {
		this.entries = entries;
	}

	public boolean hasNext() throws FilingException {
		return i < entries.size();
	}

	public osid.filing.CabinetEntry next() throws FilingException {
		if (i >= entries.size()) {
			throw new FilingException("Iterator has no more elements ");
		}
		return (osid.filing.CabinetEntry) entries.elementAt(i++);
	}
}
