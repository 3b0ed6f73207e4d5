/* Stand-in for an implementation of the filing OSID (osid v1) on the local disk: written from osid.dr.impl2's calls. */
package osid.filing.disk;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import osid.OsidException;
import osid.OsidLoader;
import osid.OsidOwner;
import osid.filing.FilingException;
import osid.shared.Id;
import osid.shared.SharedException;
import osid.shared.SharedManager;

/**
 * Directories and files on the local disk as cabinets and byte stores. Its roots are the
 * directories in configuration key Filing_Roots (separated by the path separator); the ids, made
 * by the SharedManager of package Shared_Implementation, are the entries' canonical paths.
 */
public class FilingManager implements osid.filing.FilingManager {

	private OsidOwner owner = null;
	private Vector roots = new Vector();
	private SharedManager sharedManager = null;

	public OsidOwner getOwner() throws FilingException {
		return owner;
	}

	public void updateOwner(OsidOwner owner) throws FilingException {
		this.owner = owner;
	}

	public void updateConfiguration(Map configuration) throws FilingException {
		String rootList = (String) configuration.get("Filing_Roots");
		String sharedManagerImplementation = (String) configuration.get("Shared_Implementation");
		if (rootList == null || sharedManagerImplementation == null) {
			throw new FilingException("Configuration error ");
		}
		try {
			sharedManager = (SharedManager) OsidLoader.getManager("osid.shared.SharedManager", sharedManagerImplementation, owner);
			roots = new Vector();
			for (StringTokenizer tokens = new StringTokenizer(rootList, File.pathSeparator); tokens.hasMoreTokens();) {
				roots.addElement(new File(tokens.nextToken()).getCanonicalFile());
			}
		} catch (OsidException | IOException e) {
			throw new FilingException("Configuration error " + e.getMessage());
		}
	}

	public void osidVersion_1_0() throws FilingException {
	}

	public osid.filing.CabinetEntryIterator listRoots() throws FilingException {
		Vector entries = new Vector();
		for (int i = 0; i < roots.size(); i++) {
			entries.addElement(entry((File) roots.elementAt(i)));
		}
		return new CabinetEntryIterator(entries);
	}

	/**
	 * The entry of an id that an existing file or directory under one of the roots has.
	 */
	public osid.filing.CabinetEntry getCabinetEntry(Id id) throws FilingException {
		try {
			File file = new File(id.getIdString()).getCanonicalFile();
			for (int i = 0; i < roots.size(); i++) {
				if (file.exists() && file.toPath().startsWith(((File) roots.elementAt(i)).toPath())) {
					return entry(file);
				}
			}
		} catch (IOException | SharedException e) {
		}
		throw new FilingException("Unknown Id ");
	}

	CabinetEntry entry(File file) {
		return file.isDirectory() ? new Cabinet(this, file) : new ByteStore(this, file);
	}

	Id getId(File file) throws FilingException {
		try {
			return sharedManager.getId(file.getPath());
		} catch (SharedException e) {
			throw new FilingException(e.getMessage());
		}
	}
}
