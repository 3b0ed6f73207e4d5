/*
 * Runs the shared hierarchy jobs on the osid.hierarchy.impl3 package. It is loaded through
 * OsidLoader and configured with only the database URL, with node types from that package's
 * NodeType.
 */
package osid.hierarchy.impl3;

import java.util.HashMap;

import osid.OsidLoader;
import osid.OsidOwner;
import osid.hierarchy.HierarchyJobs;
import osid.shared.Id;
import osid.shared.Type;

/**
 * The hierarchy jobs over the SQL OSID.
 */
public class HierarchyManagerTest extends HierarchyJobs {

	protected osid.hierarchy.HierarchyManager load(OsidOwner owner) throws Exception {
		osid.hierarchy.HierarchyManager manager = (osid.hierarchy.HierarchyManager)
			OsidLoader.getManager("osid.hierarchy.HierarchyManager", "osid.hierarchy.impl3", owner);
		HashMap configuration = new HashMap();
		configuration.put("DATABASEURL", DATABASEURL);
		manager.updateConfiguration(configuration);
		return manager;
	}

	/**
	 * The id, name and description come from setUp, where the id is the seeded node type "2".
	 */
	protected Type nodeType(Id id, String name, String desc) throws Exception {
		return new NodeType(id, name, desc);
	}
}
