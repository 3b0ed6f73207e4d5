/*
 * Tests the SQL agent manager as OsidLoader loads it from a Properties configuration, against a
 * PostgreSQL database on localhost that has a person table. Before all tests, addPeople deletes
 * the rows whose mitid starts with agenttest- and inserts three: an employee, a student and a
 * person of no type. load fills in the database settings and then sets, replaces or removes one
 * key, so each test varies a single setting. ours keeps only the agenttest- ids because the table
 * may hold other rows. The tests cover property mapping, CQL search, the advertised types, listing
 * under an ACL, creating, reading and deleting people, and exception messages.
 */
package edu.mit.osidimpl.agent.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import edu.mit.osidimpl.agent.shared.AgentProperty;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.HashMap;
import java.util.Properties;

import org.elsatra.registry.OsidTypeRegistry;
import org.elsatra.registry.oid.OsidTypes;
import org.junit.BeforeClass;
import org.junit.Test;
import org.osid.OsidContext;
import org.osid.OsidException;
import org.osid.OsidLoader;
import org.osid.agent.Agent;
import org.osid.agent.AgentException;
import org.osid.agent.AgentIterator;
import org.osid.agent.AgentManager;
import org.osid.authorization.Authorization;
import org.osid.authorization.AuthorizationManager;
import org.osid.shared.Type;
import org.osid.shared.TypeIterator;

/**
 * People of the person table as agents, loaded as a host loads the manager, on PostgreSQL.
 */
public class AgentManagerTest {

	static final String URL = "jdbc:postgresql://localhost/osid_test";
	/**
	 * Instance-0 keys of the family name and the principal, used both as CQL field names and as
	 * keys of created agents.
	 */
	static final String FAMILY = AgentProperty.AGENT_NAMEFAMILY_PROPERTY.makeInstanceId(0);
	static final String PRINCIPAL = AgentProperty.AGENT_PRINCIPALNAME_PROPERTY.makeInstanceId(0);

	@BeforeClass
	public static void addPeople() throws Exception {
		Connection db = DriverManager.getConnection(URL, "osid", "osid");
		// Deleting first means a second run starts from the same three rows and does not insert
		// them twice.
		db.createStatement().executeUpdate("DELETE FROM person WHERE mitid LIKE 'agenttest-%'");
		// The fourteen placeholders are filled by position, so each row array must follow the
		// table's column order.
		PreparedStatement st = db.prepareStatement("INSERT INTO person VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
		// The first column is the person type (employee, student or null); a null entry is bound
		// through setString as null.
		String[][] rows = {
			{"employee", "agenttest-1", "Ada B Quillfeather", "Quillfeather", "B", "Ada", "2-101", "555-0101", "Mathematics", "18", null, null, "Professor", "ada@EXAMPLE.ORG"},
			{"student", "agenttest-2", "Tom Quill", "Quill", null, "Tom", "W20", "555-0102", "Physics", "8", "Course 8", "3", null, "tquill@EXAMPLE.ORG"},
			{null, "agenttest-3", "Guest Quillon", "Quillon", null, "Guest", null, null, null, null, null, null, null, "guest@EXAMPLE.ORG"}};
		for (int i = 0; i < rows.length; i++) {
			for (int j = 0; j < 14; j++) {
				st.setString(j + 1, rows[i][j]);
			}
			st.executeUpdate();
		}
		db.close();
	}

	static AgentManager load(String key, String value) throws OsidException {
		Properties configuration = new Properties();
		configuration.setProperty("database_driver", "org.postgresql.Driver");
		configuration.setProperty("database_connection", URL);
		configuration.setProperty("database_user", "osid");
		configuration.setProperty("database_passwd", "osid");
		// A null value removes the key, as in load("database_connection", null), which drops the
		// URL to make loading fail.
		if (value == null) {
			configuration.remove(key);
		} else {
			configuration.setProperty(key, value);
		}
		// The manager is found by interface name and implementation package, then configured from
		// these properties.
		return (AgentManager) OsidLoader.getManager("org.osid.agent.AgentManager", "edu.mit.osidimpl.agent.sql",
			new OsidContext(), configuration);
	}

	/** Our agents by id; the table may hold others' rows. */
	static HashMap ours(AgentIterator agents) throws Exception {
		HashMap found = new HashMap();
		while (agents.hasNextAgent()) {
			Agent agent = agents.nextAgent();
			// Other people's rows are skipped, so the counts below hold however full the table is.
			if (agent.getId().getIdString().startsWith("agenttest-")) {
				found.put(agent.getId().getIdString(), agent);
			}
		}
		return found;
	}

	static Object property(Agent agent, String key) throws Exception {
		// Reads only the first Properties of the agent; a key that is absent gives null, which the
		// assertNull checks rely on.
		return agent.getProperties().nextProperties().getProperty(key);
	}

	@Test
	public void listsPeopleWithTheirProperties() throws Exception {
		// Only id_prefix is added to the base settings; the listing must hold all three inserted
		// people.
		HashMap agents = ours(load("id_prefix", "p").getAgents());
		assertEquals(3, agents.size());

		Agent ada = (Agent) agents.get("agenttest-1");
		// The display name is expected to be the stored email address.
		assertEquals("ada@EXAMPLE.ORG", ada.getDisplayName());
		assertTrue(ada.getType().isEqual(type(OsidTypes.DEFAULT_AGENT_TYPE)));
		assertTrue(ada.getProperties().nextProperties().getType().isEqual(type(OsidTypes.DEFAULT_AGENT_PROPERTY_TYPE)));
		assertEquals("Ada B Quillfeather", property(ada, AgentProperty.AGENT_NAMEFULL_PROPERTY.makeInstanceId(0)));
		// The initials are expected to be the first letters of the three words of the full name.
		assertEquals("ABQ", property(ada, AgentProperty.AGENT_NAMEINITIALS_PROPERTY.makeInstanceId(0)));
		assertEquals(AgentProperty.AGENT_TYPEPERSON_VALUE.getQualifiedId(), property(ada, AgentProperty.AGENT_TYPE_PROPERTY.makeInstanceId(0)));
		assertEquals("Mathematics", property(ada, AgentProperty.AGENT_EMPLOYEEAPPTDEPTNAME_PROPERTY.makeInstanceId(0)));
		// The employee has no student year, so the key yields null instead of an error.
		assertNull(property(ada, AgentProperty.AGENT_STUDENTYEAR_PROPERTY.makeInstanceId(0)));

		Agent tom = (Agent) agents.get("agenttest-2");
		// For the student row, the year and course columns become properties, while employee
		// properties stay null.
		assertEquals("3", property(tom, AgentProperty.AGENT_STUDENTYEAR_PROPERTY.makeInstanceId(0)));
		assertEquals("Course 8", property(tom, AgentProperty.AGENT_STUDENTCOURSENAME_PROPERTY.makeInstanceId(0)));
		assertNull(property(tom, AgentProperty.AGENT_EMPLOYEEID_PROPERTY.makeInstanceId(0)));

		// a person of no type has the common properties only, to the last contact
		Agent guest = (Agent) agents.get("agenttest-3");
		// For the person of no type, the email is expected at contact-address instance 2, while
		// student properties stay null.
		assertEquals("guest@EXAMPLE.ORG", property(guest, AgentProperty.AGENT_CONTACTADDRESS_PROPERTY.makeInstanceId(2)));
		assertNull(property(guest, AgentProperty.AGENT_STUDENTID_PROPERTY.makeInstanceId(0)));
	}

	@Test
	public void searchesWithCqlOnANameAndOnAPrincipal() throws Exception {
		AgentManager manager = load("id_prefix", "p");
		Type cql = type(OsidTypes.CQL_SEARCH_TYPE);
		// The exact match returns only agenttest-2, whose stored family name equals "quill" apart
		// from case.
		assertEquals("[agenttest-2]", ours(manager.getAgentsBySearch("\"" + FAMILY + "\" = \"quill\"", cql)).keySet().toString());
		// The wildcard matches all three family names, and the principal clause narrows them to
		// agenttest-1, whose stored email differs from the query only in case.
		assertEquals("[agenttest-1]", ours(manager.getAgentsBySearch("\"" + FAMILY + "\" = \"quill*\" and \"" + PRINCIPAL
			+ "\" = \"ada@example.org\"", cql)).keySet().toString());
	}

	@Test
	public void answersItsTypes() throws Exception {
		AgentManager manager = load("id_prefix", "p");
		// Each type getter must yield exactly one type.
		assertOnly(OsidTypes.DEFAULT_AGENT_TYPE, manager.getAgentTypes());
		assertOnly(OsidTypes.DEFAULT_AGENT_PROPERTY_TYPE, manager.getPropertyTypes());
		assertOnly(OsidTypes.CQL_SEARCH_TYPE, manager.getAgentSearchTypes());
		assertOnly(OsidTypes.DEFAULT_GROUP_TYPE, manager.getGroupTypes());
		assertOnly(OsidTypes.CQL_SEARCH_TYPE, manager.getGroupSearchTypes());
	}

	@Test
	public void listsAsTheAclAnswers() throws Exception {
		// An ACL package is configured as this manager's authorization implementation.
		AgentManager manager = load("authorization_impl", "edu.mit.osidimpl.authorization.acl");
		// the ACL's one authorization, as a manager loaded beside it holds it
		AuthorizationManager acl = (AuthorizationManager) OsidLoader.getManager("org.osid.authorization.AuthorizationManager",
			"edu.mit.osidimpl.authorization.acl", new OsidContext(), new Properties());
		// The authorization the ACL holds for any function, read for the id "unqualified".
		Authorization az = acl.getAllUserAZsByFuncType(type(OsidTypes.ANY_AUTHORIZATION_FUNCTION_TYPE),
			new edu.mit.osidimpl.shared.Id("unqualified"), false).nextAuthorization();
		long now = System.currentTimeMillis();
		// Allowed only while the current time is before its expiration, so both outcomes below are
		// accepted, each matched with the ACL's answer.
		boolean allowed = now < az.getExpirationDate();
		try {
			assertEquals(3, ours(manager.getAgents()).size());
			assertTrue("listed though the ACL refuses", allowed);
		} catch (AgentException ae) {
			assertEquals("Permission denied", ae.getMessage());
			assertFalse("refused though the ACL allows", allowed);
		}
	}

	@Test
	public void createsGetsAndDeletesPeople() throws Exception {
		// A UUID id implementation lets createAgent mint new ids.
		AgentManager manager = load("id_impl", "org.osid.id.uuid");
		String office = AgentProperty.AGENT_ADDRESSMAILSTOP_PROPERTY.makeInstanceId(0);
		String title = AgentProperty.AGENT_EMPLOYEEPREFERREDTITLE_PROPERTY.makeInstanceId(0);
		String year = AgentProperty.AGENT_STUDENTYEAR_PROPERTY.makeInstanceId(0);
		String phone = AgentProperty.AGENT_CONTACTADDRESS_PROPERTY.makeInstanceId(0);
		// The properties alone decide the kind of person: a preferred title makes this one an
		// employee and a year makes the next one a student.
		Agent lecturer = manager.createAgent("lq@EXAMPLE.ORG", null, properties(new String[] {FAMILY, "Quillby", office, "4-200", title, "Lecturer"}));
		Agent pupil = manager.createAgent("pq@EXAMPLE.ORG", null, properties(new String[] {FAMILY, "Quillet", phone, "555-0199", year, "2"}));

		// A fresh manager with no id implementation reads back what the first one wrote.
		AgentManager again = load("id_prefix", "p");
		Agent got = again.getAgent(lecturer.getId());
		assertEquals("lq@EXAMPLE.ORG", got.getDisplayName());
		assertEquals("4-200", property(got, office));
		assertEquals("Lecturer", property(got, title));
		// The new employee's employee id is expected to equal the agent's id string.
		assertEquals(lecturer.getId().getIdString(), property(got, AgentProperty.AGENT_EMPLOYEEID_PROPERTY.makeInstanceId(0)));
		got = again.getAgent(pupil.getId());
		assertEquals("Quillet", property(got, FAMILY));
		assertEquals("555-0199", property(got, phone));
		assertEquals("2", property(got, year));
		assertNull(property(got, title));
		assertTrue(listed(again).containsAll(java.util.Set.of(lecturer.getId().getIdString(), pupil.getId().getIdString())));

		// After the delete a fresh listing drops the lecturer but still has the pupil, who is then
		// deleted so the table keeps no created rows.
		again.deleteAgent(lecturer.getId());
		assertFalse(listed(again).contains(lecturer.getId().getIdString()));
		assertTrue(listed(load("id_prefix", "p")).contains(pupil.getId().getIdString()));
		again.deleteAgent(pupil.getId());
	}

	/**
	 * Keys and values alternate and are paired two by two; a repeated key keeps its last value.
	 */
	static org.osid.shared.Properties properties(String[] keysAndValues) {
		HashMap map = new HashMap();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return new edu.mit.osidimpl.agent.shared.Properties(map);
	}

	/**
	 * Unlike ours, collects every id the manager lists, without filtering.
	 */
	static java.util.Set listed(AgentManager manager) throws Exception {
		java.util.Set ids = new java.util.HashSet();
		for (AgentIterator agents = manager.getAgents(); agents.hasNextAgent();) {
			ids.add(agents.nextAgent().getId().getIdString());
		}
		return ids;
	}

	@Test
	public void mistakesGiveThePartsException() throws Exception {
		try {
			// Each failure below carries a fixed message with a trailing space: "Operation failed
			// " or "Unknown Id ".
			load("database_connection", null);
			fail("loaded without a database");
		} catch (OsidException oe) {
			assertEquals("Operation failed ", oe.getMessage());
		}
		try {
			// The CQL string ends in an open parenthesis, so the search fails instead of returning
			// agents.
			load("id_prefix", "p").getAgentsBySearch("\"" + FAMILY + "\" = (", type(OsidTypes.CQL_SEARCH_TYPE));
			fail("searched with a bad query");
		} catch (AgentException ae) {
			assertEquals("Operation failed ", ae.getMessage());
		}
		AgentManager manager = load("id_prefix", "p");
		try {
			// This manager has no id implementation configured, so it cannot create an agent.
			manager.createAgent("nobody@EXAMPLE.ORG", null, properties(new String[0]));
			fail("created with no id manager");
		} catch (AgentException ae) {
			assertEquals("Operation failed ", ae.getMessage());
		}
		try {
			// An id with no row fails both getAgent and deleteAgent with the same message.
			manager.getAgent(new edu.mit.osidimpl.shared.Id("agenttest-none"));
			fail("got an unknown id");
		} catch (AgentException ae) {
			assertEquals("Unknown Id ", ae.getMessage());
		}
		try {
			manager.deleteAgent(new edu.mit.osidimpl.shared.Id("agenttest-none"));
			fail("deleted an unknown id");
		} catch (AgentException ae) {
			assertEquals("Unknown Id ", ae.getMessage());
		}
	}

	static Type type(String id) {
		// Turns a registry id string into the Type it registers.
		return OsidTypeRegistry.getTypeElement(id).getType();
	}

	static void assertOnly(String id, TypeIterator types) throws Exception {
		// The first type must match, and there must be no second one.
		assertTrue(types.nextType().isEqual(type(id)));
		assertFalse(types.hasNextType());
	}
}
