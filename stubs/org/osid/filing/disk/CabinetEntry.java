/* Stand-in for an implementation of the filing OSID (org.osid v2) on the local disk: written from edu.mit.osidimpl.repository.file's calls. */
package org.osid.filing.disk;

import java.io.File;

import org.osid.filing.FilingException;
import org.osid.shared.Id;
import org.osid.shared.SharedException;

/**
 * A file or directory of the local disk.
 */
public abstract class CabinetEntry implements org.osid.filing.CabinetEntry {

	protected File file;

	protected CabinetEntry(File file) {
		this.file = file;
	}

	public String getDisplayName() throws FilingException {
		return file.getName();
	}

	public Id getId() {
		final String id = "file:" + file.getAbsolutePath();
		return new Id() {
			public String getIdString() {
				return id;
			}

			public boolean isEqual(Id other) throws SharedException {
				return other != null && id.equals(other.getIdString());
			}
		};
	}
}
