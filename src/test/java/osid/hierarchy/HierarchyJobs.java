/*
 * Abstract JUnit suite that runs the same hierarchy checks on any implementation through the
 * manager a host would load. Before each test, setUp asks the subclass to load and configure a
 * HierarchyManager and loads the shared manager with the same owner. It then has the subclass
 * build the one node type that every hierarchy here is given. Each test creates hierarchies and
 * nodes, then reads them back through the manager to check what was stored. The hierarchies and
 * nodes the tests create stay in the database that subclasses configure from DATABASEURL.
 */
package osid.hierarchy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

import osid.OsidLoader;
import osid.OsidOwner;
import osid.shared.Id;
import osid.shared.SharedManager;
import osid.shared.Type;
import osid.shared.TypeIterator;

/**
 * The jobs of a hierarchy implementation, run through the manager a host loads and configures.
 * Each implementation's test names its package and its node type.
 */
public abstract class HierarchyJobs {

	/**
	 * Subclasses put this in their configuration as DATABASEURL; stringtype=unspecified is the
	 * PostgreSQL JDBC setting that sends string parameters untyped, so the server infers their
	 * column type.
	 */
	public static final String DATABASEURL =
		"jdbc:postgresql://localhost/osid_test?user=osid&password=osid&stringtype=unspecified";

	protected HierarchyManager manager;
	protected SharedManager shared;
	/**
	 * The only node type the hierarchies in this suite are created with, so each of them has
	 * exactly one node type.
	 */
	private Type folder;

	/** Loads and configures the implementation's manager. */
	protected abstract HierarchyManager load(OsidOwner owner) throws Exception;

	/** A node type of the implementation; '2' is a seeded node type id. */
	protected abstract Type nodeType(Id id, String name, String desc) throws Exception;

	/**
	 * Order matters: the manager is loaded first, the shared manager gets the same owner object,
	 * and the node type needs an id from the shared manager.
	 */
	@Before
	public void setUp() throws Exception {
		OsidOwner owner = new OsidOwner();
		manager = load(owner);
		shared = (SharedManager) OsidLoader.getManager("osid.shared.SharedManager", "osid.shared.impl", owner);
		// The id "2" must already exist as a node type in the database, as the nodeType
		// documentation says; the shared manager only wraps the string.
		folder = nodeType(shared.getId("2"), "Folder", "Folder node");
	}

	/**
	 * Drains the iterator into a set of display names, so order does not matter and equal names
	 * merge; two nodes both named "Lab" give a set of size 1.
	 */
	private static Set names(NodeIterator nodes) throws Exception {
		Set names = new HashSet();
		while (nodes.hasNext()) {
			names.add(nodes.next().getDisplayName());
		}
		return names;
	}

	@Test
	public void hierarchiesAreCreatedListedUpdatedAndDeleted() throws Exception {
		// The fourth argument true is what makes allowsMultipleParents true below, and the fifth
		// is the recursion flag, as the impl2 tests show.
		Hierarchy created = manager.createHierarchy("courses", new Type[] {folder}, "all courses", true, false);
		Id id = created.getId();
		boolean listed = false;
		// The loop scans every hierarchy with |= rather than stopping at the first, because the
		// shared database can hold hierarchies from other tests and earlier runs.
		for (HierarchyIterator all = manager.getHierarchies(); all.hasNext();) {
			listed |= all.next().getId().isEqual(id);
		}
		assertTrue(listed);
		// The change is made on the created object but checked on a copy read back through the
		// manager, so it must reach the store.
		created.updateDescription("every course");
		Hierarchy read = manager.getHierarchy(id);
		assertEquals("courses", read.getDisplayName());
		assertEquals("every course", read.getDescription());
		assertTrue(read.allowsMultipleParents());
		// Exactly one node type must come back, matching the single folder type given at creation.
		TypeIterator types = read.getNodeTypes();
		assertTrue(types.hasNext());
		types.next();
		assertFalse(types.hasNext());
		assertTrue(manager.getNodeTypes().hasNext());
		manager.deleteHierarchy(id);
		// getHierarchy must throw HierarchyException for the deleted id; fail throws an
		// AssertionError, which this catch does not take.
		try {
			manager.getHierarchy(id);
			fail("deleted hierarchy found");
		} catch (HierarchyException e) {
		}
	}

	@Test
	public void nodesAreCreatedWalkedAndUpdated() throws Exception {
		Hierarchy hierarchy = manager.createHierarchy("campus", new Type[] {folder}, "rooms", true, false);
		// Fresh ids keep reruns from colliding with nodes left in the database by earlier runs.
		Id rootId = shared.createId(), aId = shared.createId(), bId = shared.createId();
		hierarchy.createRootNode(rootId, folder, "campus", "the campus");
		hierarchy.createNode(aId, rootId, folder, "building a", "first");
		hierarchy.createNode(bId, rootId, folder, "building b", "second");

		assertEquals(Set.of("campus", "building a", "building b"), names(hierarchy.getAllNodes()));
		assertEquals(Set.of("campus"), names(hierarchy.getRootNodes()));
		Node root = hierarchy.getNode(rootId);
		assertEquals(Set.of("building a", "building b"), names(root.getChildren()));
		assertTrue(root.isRoot());
		assertFalse(root.isLeaf());

		Node a = hierarchy.getNode(aId);
		assertEquals(Set.of("campus"), names(a.getParents()));
		assertTrue(a.isLeaf());
		assertFalse(a.isRoot());
		// A second parent is allowed only because this hierarchy was created with multiple
		// parents; each check re-reads the node instead of trusting the object a.
		a.addParent(bId);
		assertEquals(Set.of("campus", "building b"), names(hierarchy.getNode(aId).getParents()));
		// After this, building b is a's only parent: the tree becomes campus, then b, then a.
		a.removeParent(rootId);
		assertEquals(Set.of("building b"), names(hierarchy.getNode(aId).getParents()));

		a.updateDisplayName("hall a");
		a.updateDescription("renamed");
		Node read = hierarchy.getNode(aId);
		assertEquals("hall a", read.getDisplayName());
		assertEquals("renamed", read.getDescription());

		// The id of building b is reused as a root in a second hierarchy; deleting it there must
		// not touch the node in the first hierarchy, as the last assertion shows, together with
		// the rename to "hall a".
		Hierarchy other = manager.createHierarchy("annex", new Type[] {folder}, "", true, false);
		other.createRootNode(bId, folder, "building b", "second");
		other.deleteNode(bId);
		assertFalse(other.getAllNodes().hasNext());
		assertEquals(Set.of("campus", "hall a", "building b"), names(hierarchy.getAllNodes()));
	}

	@Test
	public void mistakesGiveHierarchyException() throws Exception {
		// Unlike the other tests, this hierarchy does not allow multiple parents.
		Hierarchy hierarchy = manager.createHierarchy("checks", new Type[] {folder}, "", false, false);
		Id rootId = shared.createId();
		hierarchy.createRootNode(rootId, folder, "root", "");
		Type other = new Type("other", "test", "other") {};
		// Each loop pass triggers only the mistake chosen by i; if that call returns normally,
		// fail reports it by name, and only HierarchyException counts as passing.
		String[] mistakes = {"unknown hierarchy", "unknown node", "foreign type"};
		for (int i = 0; i < mistakes.length; i++) {
			try {
				if (i == 0) manager.getHierarchy(shared.getId("999999"));
				if (i == 1) hierarchy.getNode(shared.createId());
				if (i == 2) hierarchy.createNode(shared.createId(), rootId, other, "x", "");
				fail(mistakes[i] + " accepted");
			} catch (HierarchyException e) {
			}
		}
	}
}
