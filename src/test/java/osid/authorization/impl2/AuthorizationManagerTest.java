/*
 * Tests the authorization jobs through managers built by load, each with a new OsidOwner, so a
 * test can check what one manager wrote against what a freshly loaded manager reads back. Each
 * test instance gets a new qualifier hierarchy in setUp, typed by the manager's first qualifier
 * type, and deletes it in tearDown. The access function type is picked from the manager's function
 * types. The tests cover functions, the qualifier tree, dated grants, the grant queries and the
 * AuthorizationExceptions raised for unknown ids and nulls.
 */
package osid.authorization.impl2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import osid.OsidLoader;
import osid.OsidOwner;
import osid.authorization.Authorization;
import osid.authorization.AuthorizationException;
import osid.authorization.AuthorizationIterator;
import osid.authorization.AuthorizationManager;
import osid.authorization.Qualifier;
import osid.authorization.QualifierIterator;
import osid.dbc.DbcManager;
import osid.hierarchy.HierarchyJobs;
import osid.shared.AgentIterator;
import osid.shared.Id;
import osid.shared.Type;
import osid.shared.TypeIterator;

/**
 * The authorization jobs through a manager loaded and configured as a host does: its own tables on
 * MariaDB, its qualifier hierarchy on PostgreSQL through the DbcManager in the owner's SQLMANAGER.
 */
public class AuthorizationManagerTest {

	/**
	 * The manager's own tables; grantsAreCheckedAndQueried also opens this database directly to
	 * add an agent row.
	 */
	static final String MARIADB = "jdbc:mariadb://localhost/osid_test?user=osid&password=osid";

	private AuthorizationManager manager;
	private Id hierarchyId;
	private Type access;
	private Type qualifierType;

	/**
	 * Order matters: the DbcManager is configured and placed in the owner under SQLMANAGER before
	 * the authorization manager is loaded with that owner, and the manager's own configuration,
	 * naming its helper managers' interfaces and implementation packages, comes last.
	 */
	static AuthorizationManager load() throws Exception {
		OsidOwner owner = new OsidOwner();
		DbcManager dbc = (DbcManager) OsidLoader.getManager("osid.dbc.DbcManager", "osid.dbc.impl", owner);
		HashMap dbcConfiguration = new HashMap();
		dbcConfiguration.put("DATABASEURL", HierarchyJobs.DATABASEURL);
		dbc.updateConfiguration(dbcConfiguration);
		owner.addContext("SQLMANAGER", dbc);
		AuthorizationManager manager = (AuthorizationManager)
			OsidLoader.getManager("osid.authorization.AuthorizationManager", "osid.authorization.impl2", owner);
		HashMap configuration = new HashMap();
		configuration.put("SQLMANAGERSID", "osid.sql.SqlManager");
		configuration.put("SQLMANAGERIMPL", "osid.sql.impl");
		configuration.put("HIERARCHYMANAGERSID", "osid.hierarchy.HierarchyManager");
		configuration.put("HIERARCHYMANAGERIMPL", "osid.hierarchy.impl");
		configuration.put("SHAREDMANAGERSID", "osid.shared.SharedManager");
		configuration.put("SHAREDMANAGERIMPL", "osid.shared.impl");
		configuration.put("DATABASEURL", MARIADB);
		manager.updateConfiguration(configuration);
		return manager;
	}

	@Before
	public void setUp() throws Exception {
		manager = load();
		// JUnit makes a new instance for each test, so access starts null and ends as the last
		// function type whose keyword is access.
		for (TypeIterator types = manager.getFunctionTypes(); types.hasNext();) {
			Type type = types.next();
			access = "access".equals(type.getKeyword()) ? type : access;
		}
		TypeIterator types = manager.getQualifierTypes();
		// Only the first qualifier type is used; the cast requires this package's QualifierType.
		qualifierType = types.next();
		assertEquals("Qualifier", ((QualifierType) qualifierType).getDisplayName());
		// Each test works in its own hierarchy, which tearDown deletes.
		hierarchyId = manager.getHierarchyManager().createHierarchy("qualifiers",
			new Type[] {qualifierType}, "authorization test", false, false).getId();
	}

	@After
	public void tearDown() throws Exception {
		manager.getHierarchyManager().deleteHierarchy(hierarchyId);
	}

	private Id newId() throws Exception {
		return manager.getSharedManager().createId();
	}

	/**
	 * Collects the ids into a Set, so comparisons ignore the order the iterator returns them in.
	 */
	private static Set ids(QualifierIterator qualifiers) throws Exception {
		Set ids = new HashSet();
		while (qualifiers.hasNext()) {
			ids.add(qualifiers.next().getId());
		}
		return ids;
	}

	/**
	 * next() is called in the update clause only to advance; only the count is kept.
	 */
	private static int count(AuthorizationIterator authorizations) throws Exception {
		int n = 0;
		for (; authorizations.hasNext(); authorizations.next()) {
			n++;
		}
		return n;
	}

	/**
	 * Each call creates a new root qualifier named campus in the test's hierarchy.
	 */
	private Id root() throws Exception {
		Id root = newId();
		manager.createRootQualifier(root, "campus", "everything", qualifierType, hierarchyId);
		return root;
	}

	@Test
	public void functionsAreDefinedListedUpdatedAndDeleted() throws Exception {
		Id q = root(), read = newId(), write = newId(), agent = newId();
		manager.createFunction(read, "read", "reads", access, hierarchyId);
		manager.createFunction(write, "write", "writes", access, hierarchyId);
		assertEquals("read", manager.getFunction(read).getDisplayName());
		assertEquals("access", manager.getFunction(read).getFunctionType().getKeyword());
		Set listed = new HashSet();
		for (osid.authorization.FunctionIterator functions = manager.getFunctions(access); functions.hasNext();) {
			listed.add(functions.next().getId());
		}
		assertTrue(listed.contains(read) && listed.contains(write));

		// Each check fetches the function again, so the updates must be visible through
		// getFunction, while the other function keeps its name.
		manager.getFunction(read).updateDisplayName("look");
		manager.getFunction(read).updateDescription("looks");
		assertEquals("look", manager.getFunction(read).getDisplayName());
		assertEquals("looks", manager.getFunction(read).getDescription());
		assertEquals("write", manager.getFunction(write).getDisplayName());

		// Two grants on read, so deleting the function must remove more than one; afterwards the
		// agent is not authorized and no grant for read on q remains.
		manager.createAuthorization(agent, read, q);
		manager.createAuthorization(newId(), read, q);
		manager.deleteFunction(read);
		assertNull(manager.getFunction(read));
		assertFalse(manager.isAuthorized(agent, read, q));
		assertEquals(0, count(manager.getAllUserAZs(read, q, true)));
		manager.deleteFunction(write);
	}

	@Test
	public void qualifierTreeIsBuiltAndKeptForANewManager() throws Exception {
		// The tree built here: root has children library (child) and lab, and library has archive
		// (leaf), so the root's descendants are child, lab and leaf.
		Id root = root(), child = newId(), lab = newId(), leaf = newId(), added = newId(), f = newId(), agent = newId();
		Qualifier made = manager.createQualifier(child, "library", "books", qualifierType, root);
		manager.createQualifier(lab, "lab", "tools", qualifierType, root);
		manager.createQualifier(leaf, "archive", "old books", qualifierType, child);
		manager.createFunction(f, "lend", "lends", access, hierarchyId);
		manager.createAuthorization(agent, f, leaf);
		manager.createAuthorization(newId(), f, leaf);
		assertEquals("library", manager.getQualifier(child).getDisplayName());
		assertEquals(ids(manager.getQualifierChildren(root)), Set.of(child, lab));
		assertEquals(ids(made.getParents()), Set.of(root));
		assertEquals(ids(manager.getQualifierDescendants(root)), Set.of(child, lab, leaf));
		assertTrue(manager.getQualifier(leaf).isDescendantOf(root));
		assertFalse(manager.getQualifier(root).isDescendantOf(leaf));
		made.updateDisplayName("media");
		manager.getQualifier(root).updateDescription("the whole campus");
		assertEquals("media", manager.getQualifier(child).getDisplayName());
		assertEquals("the whole campus", manager.getQualifier(root).getDescription());

		// new managers, each asked first by a qualifier's id alone, find the stored tree
		assertEquals(ids(load().getQualifier(child).getParents()), Set.of(root));
		assertEquals(ids(load().getQualifierChildren(root)), Set.of(child, lab));
		assertEquals(ids(load().getQualifierDescendants(root)), Set.of(child, lab, leaf));
		assertTrue(load().getQualifier(leaf).isDescendantOf(root));
		assertTrue(load().isAuthorized(agent, f, leaf));
		// A new manager adds maps under library, and the first manager must then list both leaf
		// and added as library's children.
		load().createQualifier(added, "maps", "old maps", qualifierType, child);
		assertEquals(ids(manager.getQualifierChildren(child)), Set.of(leaf, added));

		AuthorizationManager again = load();
		assertEquals(ids(again.getRootQualifiers(hierarchyId)), Set.of(root));
		assertEquals("Qualifier", ((QualifierType) again.getQualifier(child).getQualifierType()).getDisplayName());
		// Deleting leaf removes it from the descendants, leaving child, lab and added.
		again.deleteQualifier(leaf);
		assertNull(again.getQualifier(leaf));
		assertEquals(ids(again.getQualifierDescendants(root)), Set.of(child, lab, added));
	}

	@Test
	public void grantsAreMadeDatedUpdatedAndRevoked() throws Exception {
		Id q = root(), f = newId(), agent = newId(), dated = newId(), expired = newId(), current = newId();
		manager.createFunction(f, "borrow", "borrows", access, hierarchyId);
		Authorization plain = manager.createAuthorization(agent, f, q);
		// years(n) is now moved by n whole years; the grant running from +1 to +2 years is not
		// active yet.
		Calendar to = years(2), later = years(3);
		Authorization grant = manager.createDatedAuthorization(dated, f, q, years(1), to);
		assertFalse(grant.isActiveNow());
		assertEquals(to, grant.getExpirationDate());
		grant.updateExpirationDate(later);
		// Read back through getExplicitAZs after these updates, the effective date is +2 and the
		// expiry +3 years.
		grant.updateEffectiveDate(to);
		Authorization read = manager.getExplicitAZs(dated, f, q, false).next();
		// Compared in whole seconds, since dividing by 1000 drops milliseconds the store may not
		// keep.
		assertEquals(later.getTimeInMillis() / 1000, read.getExpirationDate().getTimeInMillis() / 1000);
		assertEquals(to.getTimeInMillis() / 1000, read.getEffectiveDate().getTimeInMillis() / 1000);
		assertEquals(dated, read.getAgent().getId());

		// Expired (-2 to -1 years) must not be authorized, current (-1 to +1) must be, and dated,
		// still starting at +2, must not; deleting the plain grant removes the agent's only grant.
		manager.createDatedAuthorization(expired, f, q, years(-2), years(-1));
		Authorization active = manager.createDatedAuthorization(current, f, q, years(-1), years(1));
		assertTrue(active.isActiveNow());
		manager.deleteAuthorization(plain.getId());
		assertFalse(manager.isAuthorized(agent, f, q));
		assertFalse(manager.isAuthorized(dated, f, q));
		assertFalse(manager.isAuthorized(expired, f, q));
		assertTrue(manager.isAuthorized(current, f, q));

		// moving a grant's dates to span now, or its expiry to now, makes it active or inactive
		grant.updateEffectiveDate(years(-1));
		// The expiry is the moment of this call, which has passed by the time of the checks below.
		active.updateExpirationDate(Calendar.getInstance());
		assertTrue(manager.isAuthorized(dated, f, q) && grant.isActiveNow());
		assertFalse(manager.isAuthorized(current, f, q) || active.isActiveNow());
	}

	private static Calendar years(int fromNow) {
		Calendar date = Calendar.getInstance();
		date.add(Calendar.YEAR, fromNow);
		return date;
	}

	@Test
	public void grantsAreCheckedAndQueried() throws Exception {
		Id q = root(), f = newId(), agent = newId(), stranger = newId();
		manager.createFunction(f, "enter", "enters", access, hierarchyId);
		assertFalse(manager.isAuthorized(agent, f, q));
		manager.createAuthorization(agent, f, q);
		assertTrue(manager.isAuthorized(agent, f, q));
		assertFalse(manager.isAuthorized(stranger, f, q));
		// Exactly one grant for f on q after the single createAuthorization.
		assertEquals(1, count(manager.getAllUserAZs(f, q, true)));

		// getWhoCanDo must return the one agent granted f on q and nothing more.
		AgentIterator agents = manager.getWhoCanDo(f, q, true);
		assertEquals(agent, agents.next().getId());
		assertFalse(agents.hasNext());
		AuthorizationIterator byType = manager.getAllUserAZsByFuncType(access, q, true);
		assertEquals(agent, byType.next().getAgent().getId());
		assertFalse(byType.hasNext());
		assertEquals(f, manager.getExplicitAZs(agent, f, q, true).next().getFunction().getId());
		// This form takes an Agent object, fetched from the shared manager by id, rather than an
		// Id.
		AuthorizationIterator explicit = manager.getExplicitAZsByFuncType(manager.getSharedManager().getAgent(agent), access, q, true);
		assertEquals(q, explicit.next().getQualifier().getId());
		assertFalse(explicit.hasNext());

		// agentExists reads the agent_info table, so a row inserted directly over JDBC makes the
		// agent known, while the stranger with no row stays unknown.
		java.sql.Connection db = java.sql.DriverManager.getConnection(MARIADB);
		db.createStatement().executeUpdate("INSERT INTO agent_info VALUES ('" + agent.getIdString() + "')");
		db.close();
		assertTrue(manager.agentExists(agent));
		assertFalse(manager.agentExists(stranger));
	}

	@Test
	public void mistakesGiveAuthorizationExceptions() throws Exception {
		Id q = root(), unknown = newId();
		// Each call must throw AuthorizationException, which the empty catch accepts; reaching
		// fail or throwing any other exception fails the test.
		try {
			manager.deleteAuthorization(unknown);
			fail("unknown authorization deleted");
		} catch (AuthorizationException e) {
		}
		try {
			manager.deleteFunction(unknown);
			fail("unknown function deleted");
		} catch (AuthorizationException e) {
		}
		try {
			manager.getWhoCanDo(null, q, true);
			fail("null function accepted");
		} catch (AuthorizationException e) {
		}
		try {
			manager.agentExists(null);
			fail("null agent accepted");
		} catch (AuthorizationException e) {
		}
		try {
			manager.updateConfiguration(null);
			fail("no configuration accepted");
		} catch (AuthorizationException e) {
		}
	}
}
