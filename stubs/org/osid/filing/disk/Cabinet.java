/* Stand-in for an implementation of the filing OSID (org.osid v2) on the local disk: written from edu.mit.osidimpl.repository.file's calls. */
package org.osid.filing.disk;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

import org.osid.filing.FilingException;

/**
 * A directory: its entries are the files and directories in it, by name.
 */
public class Cabinet extends CabinetEntry implements org.osid.filing.Cabinet {

	Cabinet(File file) {
		super(file);
	}

	public org.osid.filing.Cabinet createCabinet(String displayName) throws FilingException {
		File directory = new File(file, displayName);
		if (!directory.mkdir()) {
			throw new FilingException("Cannot create " + directory);
		}
		return new Cabinet(directory);
	}

	public org.osid.filing.ByteStore createByteStore(String displayName) throws FilingException {
		File store = new File(file, displayName);
		try {
			if (store.createNewFile()) {
				return new ByteStore(store);
			}
		} catch (IOException e) {
		}
		throw new FilingException("Cannot create " + store);
	}

	public org.osid.filing.CabinetEntryIterator entries() throws FilingException {
		File[] files = file.listFiles();
		if (files == null) {
			throw new FilingException("Cannot list " + file);
		}
		Arrays.sort(files);
		Vector entries = new Vector();
		for (int i = 0; i < files.length; i++) {
			entries.addElement(FilingManager.entry(files[i]));
		}
		return new CabinetEntryIterator(entries);
	}
}
