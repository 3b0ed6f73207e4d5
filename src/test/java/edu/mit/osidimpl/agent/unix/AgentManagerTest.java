/*
 * Exercises the unix agent manager against passwd and group files written into a temporary folder
 * before each test, so every test starts from the same two users and two groups. load points the
 * manager at those files through its configuration, with the id prefix "unix" and a principal
 * domain, and obtains it from OsidLoader. Tests read agents and groups back, compare properties
 * and formatted lines, create and delete entries and compare the files' text, and check the
 * exception messages for unknown ids and malformed lines. The helpers byName, property and read
 * turn iterators, property sets and files into plain values for assertions.
 */
package edu.mit.osidimpl.agent.unix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import edu.mit.osidimpl.agent.shared.AgentProperty;
import edu.mit.osidimpl.shared.Id;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Properties;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.osid.OsidContext;
import org.osid.OsidLoader;
import org.osid.agent.AgentException;
import org.osid.agent.AgentIterator;

/**
 * Agents and groups of passwd and group files of our own, loaded as a host loads the manager.
 */
public class AgentManagerTest {

	/**
	 * Ada's gecos field has five comma-separated parts, and her home and shell are the same
	 * /dev/null that a created agent gets.
	 */
	static final String ADA = "ada:*:1001:100:Ada Lovelace,Countess,2-101,555-0101,555-0199:/dev/null:/dev/null";
	/**
	 * Tom's password field, group, home and shell differ from those in the line the manager
	 * rebuilds for him, which is how the first test shows that only his name, office and phones
	 * come back.
	 */
	static final String TOM = "tom:x:1002:20:Tom Quill,W20,555-0102,555-0103:/home/tom:/bin/sh";
	/**
	 * Staff lists both users; the guests group written in load has an empty member field.
	 */
	static final String STAFF = "staff:*:20:ada,tom";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder(new File("target"));
	File passwd;
	File group;
	AgentManager manager;

	@Before
	public void load() throws Exception {
		passwd = write("passwd", ADA + "\n" + TOM + "\n");
		group = write("group", STAFF + "\nguests:*:30:\n");
		Properties configuration = new Properties();
		configuration.setProperty("password_file", passwd.getPath());
		configuration.setProperty("group_file", group.getPath());
		configuration.setProperty("id_prefix", "unix");
		configuration.setProperty("principal_domain", "EXAMPLE.ORG");
		// The loader takes the interface name and the implementation package; the cast to this
		// package's AgentManager lets tests reach the unix-specific Agent and Group classes.
		manager = (AgentManager) OsidLoader.getManager("org.osid.agent.AgentManager", "edu.mit.osidimpl.agent.unix",
			new OsidContext(), configuration);
	}

	File write(String name, String text) throws Exception {
		File file = new File(folder.getRoot(), name);
		Files.write(file.toPath(), text.getBytes());
		return file;
	}

	static String property(org.osid.agent.Agent agent, String key) throws Exception {
		// Reads the key from the first property set of the agent only.
		return (String) agent.getProperties().nextProperties().getProperty(key);
	}

	/**
	 * Keyed by display name, so agents sharing a display name collapse into one entry and sizes
	 * count distinct names.
	 */
	static HashMap byName(AgentIterator agents) throws Exception {
		HashMap found = new HashMap();
		while (agents.hasNextAgent()) {
			org.osid.agent.Agent agent = agents.nextAgent();
			found.put(agent.getDisplayName(), agent);
		}
		return found;
	}

	@Test
	public void listsAgentsWithTheirPropertiesAndPasswdLines() throws Exception {
		// Display names are the login name, "@" and the principal domain; the TreeSet sorts them
		// because HashMap order is not fixed.
		assertEquals("[ada@EXAMPLE.ORG, tom@EXAMPLE.ORG]", new java.util.TreeSet(byName(manager.getAgents()).keySet()).toString());
		// The id string is the id prefix, a dot and the uid.
		Agent ada = (Agent) manager.getAgent(new Id("unix.1001"));
		assertEquals("Ada Lovelace", property(ada, AgentProperty.AGENT_NAMEFULL_PROPERTY.makeInstanceId(0)));
		assertEquals("ada@EXAMPLE.ORG", property(ada, AgentProperty.AGENT_PRINCIPALNAME_PROPERTY.makeInstanceId(0)));
		// With 1 the line comes back exactly as written, all five gecos parts included.
		assertEquals(ADA + "\n", ada.getPasswdEntry().formatLine(1));
		// office and phones come back from the properties the manager built
		assertEquals("tom:*:1002:100:Tom Quill,W20,555-0102,555-0103:/dev/null:/dev/null\n",
			((Agent) manager.getAgent(new Id("unix.1002"))).getPasswdEntry().formatLine(0));
	}

	@Test
	public void listsGroupsWithTheirMembersAndGroupLines() throws Exception {
		HashMap groups = byName(manager.getGroups());
		// Only staff and guests are in the group file.
		assertEquals(2, groups.size());
		Group staff = (Group) manager.getGroup(new Id("unix.20"));
		assertEquals("staff", staff.getDisplayName());
		assertEquals(STAFF + "\n", staff.getGroupEntry().formatLine());
		assertEquals(2, byName(staff.getMembers(false)).size());
		assertTrue(staff.contains(manager.getAgent(new Id("unix.1002")), false));
		// Group display names are the bare group name, so guests is found under that key.
		Group guests = (Group) groups.get("guests");
		// A trailing empty member field yields no members at all.
		assertFalse(guests.getMembers(false).hasNextAgent());
		assertFalse(guests.contains(manager.getAgent(new Id("unix.1002")), false));
	}

	@Test
	public void createsAndDeletesAgentsAndGroupsInTheFiles() throws Exception {
		HashMap map = new HashMap();
		map.put(AgentProperty.AGENT_NAMEFULL_PROPERTY.makeInstanceId(0), "Eve Newton");
		org.osid.agent.Agent eve = manager.createAgent("eve", null, new edu.mit.osidimpl.agent.shared.Properties(map));
		// The new uid 1003 follows the existing 1001 and 1002.
		assertEquals("unix.1003", eve.getId().getIdString());
		// The entry is appended after the existing lines, with empty office and phone parts and
		// /dev/null home and shell.
		assertEquals(ADA + "\n" + TOM + "\neve:*:1003:100:Eve Newton,,,:/dev/null:/dev/null\n", read(passwd));
		assertEquals("eve@EXAMPLE.ORG", manager.getAgent(eve.getId()).getDisplayName());
		// Deleting removes only that line; the others keep their order.
		manager.deleteAgent(new Id("unix.1001"));
		assertEquals(TOM + "\neve:*:1003:100:Eve Newton,,,:/dev/null:/dev/null\n", read(passwd));

		org.osid.agent.Group team = manager.createGroup("team", null, "a team", null);
		// The new gid 31 is one past guests' 30.
		assertEquals("unix.31", team.getId().getIdString());
		assertEquals(STAFF + "\nguests:*:30:\nteam:*:31:\n", read(group));
		manager.deleteGroup(new Id("unix.20"));
		assertEquals("guests:*:30:\nteam:*:31:\n", read(group));
	}

	@Test
	public void anUnknownIdOrAMalformedLineGivesAgentException() throws Exception {
		try {
			manager.getAgent(new Id("unix.1999"));
			fail("found an unknown agent");
		} catch (AgentException ae) {
			// The message keeps its trailing space.
			assertEquals("Unknown Id ", ae.getMessage());
		}
		try {
			// 1001 is a uid, not a gid, so no group matches.
			manager.deleteGroup(new Id("unix.1001"));
			fail("deleted an unknown group");
		} catch (AgentException ae) {
			assertEquals("Unknown Id ", ae.getMessage());
		}
		// The failed deletion leaves the group file untouched.
		assertEquals(STAFF + "\nguests:*:30:\n", read(group));
		// The passwd file is rewritten after the manager was loaded, and "one" is not a number;
		// the test expects getAgents to see the new text and fail.
		write("passwd", ADA + "\nbad:*:one:100:Bad,,,:/dev/null:/dev/null\n");
		try {
			manager.getAgents();
			fail("listed a malformed passwd line");
		} catch (AgentException ae) {
			assertEquals("Operation failed ", ae.getMessage());
		}
	}

	/**
	 * Decodes with the platform default charset, as write encoded it.
	 */
	static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()));
	}
}
