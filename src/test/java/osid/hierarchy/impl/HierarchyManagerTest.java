/*
 * Runs the shared hierarchy jobs on the osid.hierarchy.impl package. It is loaded by package name
 * through OsidLoader and configured with the suite's database URL and a MAXROWS of "2", and its
 * node types come from that package's NodeType.
 */
package osid.hierarchy.impl;

import java.util.HashMap;

import osid.OsidLoader;
import osid.OsidOwner;
import osid.hierarchy.HierarchyJobs;
import osid.shared.Id;
import osid.shared.Type;

/**
 * The hierarchy jobs over the DBC OSID, whose manager the hierarchy manager registers in the owner.
 */
public class HierarchyManagerTest extends HierarchyJobs {

	protected osid.hierarchy.HierarchyManager load(OsidOwner owner) throws Exception {
		osid.hierarchy.HierarchyManager manager = (osid.hierarchy.HierarchyManager)
			OsidLoader.getManager("osid.hierarchy.HierarchyManager", "osid.hierarchy.impl", owner);
		HashMap configuration = new HashMap();
		configuration.put("DATABASEURL", DATABASEURL);
		// Configuration values are all strings; of the two subclasses, only this one sets MAXROWS.
		configuration.put("MAXROWS", "2");
		manager.updateConfiguration(configuration);
		return manager;
	}

	protected Type nodeType(Id id, String name, String desc) throws Exception {
		return new NodeType(id, name, desc);
	}
}
