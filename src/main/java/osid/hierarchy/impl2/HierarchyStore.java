package osid.hierarchy.impl2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;
import java.util.Vector;

import osid.hierarchy.HierarchyException;

/**
 * Holds the hierarchies of a HierarchyManager and persists them. store() writes them all, their
 * Swing tree models and nodes included, to the file named in the configuration under
 * HIERARCHY_STORE_FILE; with no file named the hierarchies live in memory only.
 */
public class HierarchyStore implements java.io.Serializable {

	// The hierarchies, in the order they were created
	protected Vector hierarchies = new Vector();

	// The configuration handed to new nodes; not persisted, it comes from the manager
	protected transient Map configuration = null;

	// The file written by store(); not persisted, so a store read back writes where it was read from
	private transient String fileName = null;

	/**
	 * Returns the store kept in the file named under HIERARCHY_STORE_FILE, or an empty store when
	 * no file is named or the file does not exist yet.
	 */
	protected static HierarchyStore load(Map configuration) throws HierarchyException {

		HierarchyStore hierarchyStore = new HierarchyStore();
		// A null configuration behaves like one that names no file.
		String fileName = (configuration == null) ? null : (String) configuration.get("HIERARCHY_STORE_FILE");

		// A named file that does not exist yet gives an empty store, and the first store() creates
		// it.
		if (fileName != null && new File(fileName).exists()) {
			try {
				ObjectInputStream in = new ObjectInputStream(new FileInputStream(fileName));
				try {
					// The file must hold a serialized HierarchyStore; any other content is
					// reported as unreadable.
					hierarchyStore = (HierarchyStore) in.readObject();
				}
				finally {
					in.close();
				}
			}
			catch (Exception ex) {
				throw new HierarchyException("Cannot read hierarchy store " + fileName + ": " + ex);
			}
		}

		// Both fields are transient and come back null from the file, so they are set after
		// reading.
		hierarchyStore.configuration = configuration;
		hierarchyStore.fileName = fileName;
		return hierarchyStore;
	}

	/**
	 * Writes the whole store to its file. It is serialized first, so a failure leaves the file as
	 * it was.
	 */
	public void store() throws HierarchyException {

		if (fileName == null) {
			return;
		}

		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			// This writes every hierarchy, tree model and Node, so all of them must be
			// serializable.
			out.writeObject(this);
			out.close();

			// The file is opened only after serialization succeeds, so a serialization failure
			// leaves it untouched.
			FileOutputStream file = new FileOutputStream(fileName);
			try {
				file.write(bytes.toByteArray());
			}
			finally {
				file.close();
			}
		}
		catch (IOException ex) {
			throw new HierarchyException("Cannot write hierarchy store " + fileName + ": " + ex);
		}
	}

}
