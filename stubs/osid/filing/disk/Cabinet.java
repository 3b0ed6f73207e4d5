/* Stand-in for an implementation of the filing OSID (osid v1) on the local disk: written from osid.dr.impl2's calls. */
package osid.filing.disk;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import osid.filing.FilingException;

/**
 * A directory: its entries are the files and directories in it, by name.
 */
public class Cabinet extends CabinetEntry implements osid.filing.Cabinet {

	Cabinet(FilingManager manager, File file) {
		super(manager, file);
	}

	public osid.filing.CabinetEntryIterator entries() throws FilingException {
		File[] files = file.listFiles();
		if (files == null) {
			throw new FilingException("Cannot list " + file);
		}
		Arrays.sort(files);
		Vector entries = new Vector();
		for (int i = 0; i < files.length; i++) {
			entries.addElement(manager.entry(files[i]));
		}
		return new CabinetEntryIterator(entries);
	}
}
