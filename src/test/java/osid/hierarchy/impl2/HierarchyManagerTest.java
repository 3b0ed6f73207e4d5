/*
 * JUnit tests of osid.hierarchy.impl2, which keeps its hierarchies in a file rather than a
 * database. Each call to manager() loads a new manager with a new owner and points it at one file
 * in this test's temporary folder. A test writes through one manager and checks the result through
 * a second one on the same file, so only what was stored is seen. id() turns fixed strings into
 * ids, so the same node can be named again after reloading, and the count helpers drain an
 * iterator to measure it.
 */
package osid.hierarchy.impl2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import osid.OsidLoader;
import osid.OsidOwner;
import osid.hierarchy.Hierarchy;
import osid.hierarchy.HierarchyException;
import osid.hierarchy.HierarchyIterator;
import osid.hierarchy.HierarchyManager;
import osid.hierarchy.Node;
import osid.hierarchy.NodeIterator;
import osid.shared.Id;
import osid.shared.SharedManager;
import osid.shared.Type;
import osid.shared.TypeIterator;

/**
 * The in-memory hierarchy, loaded and configured as a host does, persisting to a file.
 */
public class HierarchyManagerTest {

	/**
	 * These three types differ only in their keyword; the hierarchies below take two of them each.
	 */
	static final Type COURSE = new NodeType("course");
	static final Type SECTION = new NodeType("section");
	static final Type ROOM = new NodeType("room");

	/**
	 * JUnit gives every test a new empty folder and deletes it afterwards, so each test starts
	 * with no stored hierarchies.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void hierarchiesAreCreatedListedUpdatedAndDeleted() throws Exception {
		HierarchyManager manager = manager();
		Hierarchy courses = manager.createHierarchy("Courses", new Type[] {COURSE, SECTION}, "all courses", false, false);
		Hierarchy rooms = manager.createHierarchy("Rooms", new Type[] {ROOM, COURSE}, "all rooms", false, true);
		assertEquals(2, count(manager.getHierarchies()));
		// COURSE is in both hierarchies but counted once: {COURSE, SECTION} together with {ROOM,
		// COURSE} gives 3 distinct types.
		assertEquals(3, count(manager.getNodeTypes()));
		assertEquals(2, count(rooms.getNodeTypes()));
		assertTrue(rooms.allowsRecursion());

		// The update goes through a hierarchy fetched from the manager, not the courses object,
		// and is checked after a reload.
		manager.getHierarchy(courses.getId()).updateDescription("courses of 2005");
		manager.deleteHierarchy(rooms.getId());

		// A second manager reads the same file: only Courses remains after the delete, and it
		// carries the new description.
		HierarchyManager reloaded = manager();
		HierarchyIterator hierarchies = reloaded.getHierarchies();
		Hierarchy stored = hierarchies.next();
		assertFalse(hierarchies.hasNext());
		assertEquals("Courses", stored.getDisplayName());
		assertEquals("courses of 2005", stored.getDescription());
		assertEquals("courses of 2005", reloaded.getHierarchy(courses.getId()).getDescription());
	}

	@Test
	public void nodesAreCreatedWalkedUpdatedAndStored() throws Exception {
		HierarchyManager manager = manager();
		Hierarchy hierarchy = manager.createHierarchy("Courses", new Type[] {COURSE, SECTION}, "all courses", false, false);
		Node course = hierarchy.createRootNode(id("c1"), COURSE, "Physics", "physics course");
		hierarchy.createRootNode(id("c2"), COURSE, "Chemistry", "chemistry course");
		Node lecture = hierarchy.createNode(id("s1"), id("c1"), SECTION, "Lecture", "lecture section");
		hierarchy.createNode(id("s2"), id("c1"), SECTION, "Lab", "lab section");
		hierarchy.createNode(id("s3"), id("c2"), SECTION, "Lab", "lab section");
		// Deleting s3 leaves c1, c2, s1 and s2, which are the 4 nodes counted below, with c2 now
		// childless.
		hierarchy.deleteNode(id("s3"));

		assertEquals(4, count(hierarchy.getAllNodes()));
		assertEquals(2, count(hierarchy.getRootNodes()));
		assertEquals("Lecture", hierarchy.getNode(id("s1")).getDisplayName());
		assertEquals(2, count(course.getChildren()));
		assertFalse(course.getParents().hasNext());
		assertEquals("Physics", lecture.getParents().next().getDisplayName());
		assertTrue(course.isRoot());
		assertFalse(course.isLeaf());
		assertFalse(lecture.isRoot());
		assertTrue(lecture.isLeaf());

		lecture.updateDisplayName("Lectures");
		lecture.updateDescription("the lectures");

		// A fresh manager reads the file, so the rename and the parent link must both have been
		// stored.
		Hierarchy stored = manager().getHierarchy(hierarchy.getId());
		Node storedLecture = stored.getNode(id("s1"));
		assertEquals("Lectures", storedLecture.getDisplayName());
		assertEquals("the lectures", storedLecture.getDescription());
		assertEquals("Physics", storedLecture.getParents().next().getDisplayName());
		assertEquals(4, count(stored.getAllNodes()));
	}

	@Test
	public void aNodeHasOneParent() throws Exception {
		HierarchyManager manager = manager();
		Hierarchy hierarchy = manager.createHierarchy("Courses", new Type[] {COURSE, SECTION}, "all courses", false, false);
		hierarchy.createRootNode(id("c1"), COURSE, "Physics", "physics course");
		hierarchy.createRootNode(id("c2"), COURSE, "Chemistry", "chemistry course");
		Node lab = hierarchy.createNode(id("s1"), id("c1"), SECTION, "Lab", "lab section");
		assertFalse(hierarchy.allowsMultipleParents());
		try {
			lab.addParent(id("c2"));
			fail("a second parent was added");
		} catch (HierarchyException expected) {
		}
		try {
			lab.removeParent(id("c1"));
			fail("the only parent was removed");
		} catch (HierarchyException expected) {
		}
		try {
			manager.createHierarchy("Graph", new Type[] {COURSE}, "many parents", true, false);
			fail("a hierarchy with multiple parents was created");
		} catch (HierarchyException expected) {
		}
		assertEquals("Physics", lab.getParents().next().getDisplayName());
	}

	@Test
	public void anUnknownIdThrows() throws Exception {
		HierarchyManager manager = manager();
		Hierarchy hierarchy = manager.createHierarchy("Courses", new Type[] {COURSE}, "all courses", false, false);
		try {
			manager.getHierarchy(id("no-such-hierarchy"));
			fail("an unknown hierarchy was found");
		} catch (HierarchyException expected) {
		}
		try {
			hierarchy.getNode(id("no-such-node"));
			fail("an unknown node was found");
		} catch (HierarchyException expected) {
		}
	}

	/**
	 * ROOM is not among this hierarchy's types, so the root creation must throw for the test to
	 * pass.
	 */
	@Test(expected = HierarchyException.class)
	public void aNodeTypeTheHierarchyDoesNotHaveThrows() throws Exception {
		Hierarchy hierarchy = manager().createHierarchy("Courses", new Type[] {COURSE}, "all courses", false, false);
		hierarchy.createRootNode(id("r1"), ROOM, "Room 1", "a room");
	}

	/**
	 * A manager as a host gets it, configured to keep its hierarchies in this test's file.
	 */
	HierarchyManager manager() throws Exception {
		// A new OsidOwner on each call, so every manager is loaded independently and shares only
		// the store file.
		HierarchyManager manager = (HierarchyManager) OsidLoader.getManager("osid.hierarchy.HierarchyManager", "osid.hierarchy.impl2", new OsidOwner());
		Map configuration = new HashMap();
		configuration.put("HIERARCHY_STORE_FILE", folder.getRoot().getPath() + "/hierarchies.ser");
		configuration.put("NO_ROOT_EXCEPTION_MSG", "no root");
		manager.updateConfiguration(configuration);
		return manager;
	}

	/**
	 * Loads a shared manager on every call; ids made from the same string compare equal, as
	 * SqlManagerTest checks, so a later id("c1") finds the node created with id("c1").
	 */
	static Id id(String idString) throws Exception {
		return ((SharedManager) OsidLoader.getManager("osid.shared.SharedManager", "osid.shared.impl", new OsidOwner())).getId(idString);
	}

	/**
	 * Counts by advancing the iterator in the loop update, which leaves it exhausted; the same
	 * loop is repeated for each iterator type below.
	 */
	static int count(NodeIterator nodes) throws Exception {
		int n = 0;
		for (; nodes.hasNext(); nodes.next()) {
			n++;
		}
		return n;
	}

	static int count(HierarchyIterator hierarchies) throws Exception {
		int n = 0;
		for (; hierarchies.hasNext(); hierarchies.next()) {
			n++;
		}
		return n;
	}

	static int count(TypeIterator types) throws Exception {
		int n = 0;
		for (; types.hasNext(); types.next()) {
			n++;
		}
		return n;
	}

	/**
	 * All three test types share the same first two constructor strings and differ only in
	 * keyword.
	 */
	static class NodeType extends Type {
		NodeType(String keyword) {
			super("hierarchy", "test", keyword);
		}
	}
}
