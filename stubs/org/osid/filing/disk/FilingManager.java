/* Stand-in for an implementation of the filing OSID (org.osid v2) on the local disk: written from edu.mit.osidimpl.repository.file's calls. */
package org.osid.filing.disk;

import java.io.File;
import java.util.Properties;

import org.osid.OsidContext;
import org.osid.filing.FilingException;
import org.osid.shared.Id;
import org.osid.shared.SharedException;

/**
 * Directories and files on the local disk as cabinets and byte stores. An entry's id is
 * "file:" and its absolute path. It takes no configuration.
 */
public class FilingManager implements org.osid.filing.FilingManager, org.osid.OsidManager {

	private OsidContext context = null;

	public void assignOsidContext(OsidContext context) {
		this.context = context;
	}

	public OsidContext getOsidContext() {
		return context;
	}

	public void assignConfiguration(Properties configuration) {
	}

	/**
	 * The entry of an existing file or directory, by its id "file:<path>".
	 */
	public org.osid.filing.CabinetEntry getCabinetEntry(Id id) throws FilingException {
		try {
			String path = id.getIdString();
			if (path.startsWith("file:") && new File(path.substring(5)).exists()) {
				return entry(new File(path.substring(5)).getAbsoluteFile());
			}
		} catch (SharedException e) {
		}
		throw new FilingException("Unknown Id ");
	}

	static CabinetEntry entry(File file) {
		return file.isDirectory() ? new Cabinet(file) : new ByteStore(file);
	}
}
