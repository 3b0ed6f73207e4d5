/* Stand-in for an implementation of the filing OSID (osid v1) on the local disk: written from osid.dr.impl2's calls. */
package osid.filing.disk;

import java.io.File;

import osid.filing.FilingException;
import osid.shared.Id;

/**
 * A file or directory of the local disk.
 */
public abstract class CabinetEntry implements osid.filing.CabinetEntry {

	protected FilingManager manager;
	protected File file;

	protected CabinetEntry(FilingManager manager, File file) {
		this.manager = manager;
		this.file = file;
	}

	public String getDisplayName() throws FilingException {
		return file.getName();
	}

	public Id getId() throws FilingException {
		return manager.getId(file);
	}

	public long getLastModifiedTime() throws FilingException {
		return file.lastModified();
	}
}
