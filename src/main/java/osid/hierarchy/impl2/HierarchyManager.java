package osid.hierarchy.impl2;

import java.util.Map;
import java.util.Vector;

import osid.OsidException;
import osid.OsidLoader;
import osid.OsidOwner;
import osid.hierarchy.HierarchyException;
import osid.shared.Id;
import osid.shared.SharedException;
import osid.shared.SharedManager;
import osid.shared.Type;

/**
 * The HierarchyManager of the in-memory hierarchy: it creates, deletes and gets Hierarchies,
 * which are kept in a HierarchyStore. Configuration keys: HIERARCHY_STORE_FILE (the file the
 * hierarchies persist to; without it they live in memory only) and NO_ROOT_EXCEPTION_MSG (read
 * by Node).
 */
public class HierarchyManager implements osid.hierarchy.HierarchyManager {

	private OsidOwner owner = null;
	/**
	 * This is an empty in-memory store until updateConfiguration replaces it; nodes made before
	 * then get a null configuration.
	 */
	private HierarchyStore hierarchyStore = new HierarchyStore();

	public OsidOwner getOwner() throws HierarchyException {
		return owner;
	}

	public void updateOwner(OsidOwner owner) throws HierarchyException {
		this.owner = owner;
	}

	/**
	 * Takes the configuration and the hierarchies kept in the file it names, in place of the
	 * hierarchies held before.
	 */
	public void updateConfiguration(Map configuration) throws HierarchyException {
		// Hierarchies held before are dropped, and those already handed out keep writing to the
		// old store they reference.
		this.hierarchyStore = HierarchyStore.load(configuration);
	}

	/**
	 * Creates a hierarchy with a new id. A node has one parent, so a hierarchy that allows
	 * multiple parents cannot be created.
	 */
	public osid.hierarchy.Hierarchy createHierarchy(String name,
						Type[] nodeTypes,
						String description,
						boolean allowsMultipleParents,
						boolean allowsRecursion) throws HierarchyException {

		// Rejected before any id is made or anything is stored.
		if (allowsMultipleParents) {
			throw new HierarchyException("Hierarchy does not allow multiple parents ");
		}

		Id id = null;
		try {
			// A shared manager is loaded for each new hierarchy, with the owner held at that time.
			SharedManager sharedManager = (SharedManager) OsidLoader.getManager("osid.shared.SharedManager", "osid.shared.impl", owner);
			id = sharedManager.createId();
		}
		catch (OsidException ex) {
			throw new HierarchyException(ex.getMessage());
		}

		Hierarchy hierarchy = new Hierarchy(id, name, description, nodeTypes, allowsRecursion, hierarchyStore);
		// Added before store(), so the written file includes it.
		hierarchyStore.hierarchies.addElement(hierarchy);
		hierarchyStore.store();

		return hierarchy;
	}

	public osid.hierarchy.Hierarchy getHierarchy(Id hierarchyId) throws HierarchyException {

		try {
			for (int i = 0; i < hierarchyStore.hierarchies.size(); i++) {
				Hierarchy hierarchy = (Hierarchy) hierarchyStore.hierarchies.elementAt(i);
				if (hierarchy.getId().isEqual(hierarchyId)) {
					return hierarchy;
				}
			}
		}
		catch (SharedException ex) {
			throw new HierarchyException(ex.getMessage());
		}

		throw new HierarchyException("Unknown hierarchy id ");
	}

	public osid.hierarchy.HierarchyIterator getHierarchies() throws HierarchyException {
		return new HierarchyIterator((Vector) hierarchyStore.hierarchies.clone());
	}

	public void deleteHierarchy(Id hierarchyId) throws HierarchyException {
		// getHierarchy throws for an unknown id, so nothing is stored in that case.
		hierarchyStore.hierarchies.removeElement(getHierarchy(hierarchyId));
		hierarchyStore.store();
	}

	/**
	 * The node types of all hierarchies, each once.
	 */
	public osid.shared.TypeIterator getNodeTypes() throws HierarchyException {

		Vector v = new Vector();

		try {
			for (int i = 0; i < hierarchyStore.hierarchies.size(); i++) {
				osid.shared.TypeIterator types = ((Hierarchy) hierarchyStore.hierarchies.elementAt(i)).getNodeTypes();
				while (types.hasNext()) {
					Type type = types.next();
					boolean known = false;
					for (int j = 0; j < v.size(); j++) {
						// Duplicates are found with isEqual across all hierarchies, and types keep
						// the order they first appear in.
						known = known || ((Type) v.elementAt(j)).isEqual(type);
					}
					if (!known) {
						v.addElement(type);
					}
				}
			}
			return new TypeIterator(v);
		}
		catch (SharedException ex) {
			throw new HierarchyException(ex.getMessage());
		}
	}

	public void osidVersion_1_0() throws HierarchyException {
	}

}
