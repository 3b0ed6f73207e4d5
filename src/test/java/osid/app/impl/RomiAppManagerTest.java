/*
 * Runs RomiAppManager's main and checks its single printed line, then loads the manager through
 * OsidLoader, sets its ROMI client API and implementation names, and calls through the ROMI
 * manager it then holds. Each test that needs a configured manager builds its own through remote,
 * so no state is shared between tests.
 */
package osid.app.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;

import org.junit.Test;

import osid.OsidException;
import osid.OsidLoader;
import osid.OsidOwner;

/**
 * The remote invocation smoke test: its command-line program, and the manager configured with the
 * stand-in OsidRomiManager, whose other side is reached through serialization.
 */
public class RomiAppManagerTest {

	/**
	 * The RomiClientAPI and RomiClientIMPL pair set by updateConfiguration is what the tests
	 * expect to leave getRomiManager non-null.
	 */
	static RomiAppManager remote() throws Exception {
		RomiAppManager manager = (RomiAppManager) OsidLoader.getManager("osid.app.RomiAppManager", "osid.app.impl", new OsidOwner());
		HashMap map = new HashMap();
		map.put("RomiClientAPI", "osid.OsidRomiManager");
		map.put("RomiClientIMPL", "romi");
		manager.updateConfiguration(map);
		return manager;
	}

	@Test
	public void mainPrintsTheLocalResult() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Output goes to a buffer with autoflush while main runs, and System.out is restored in
		// finally even if main throws.
		System.setOut(new PrintStream(bytes, true));
		try {
			RomiAppManager.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertEquals("test result = test ok!", bytes.toString().trim());
	}

	@Test
	public void testIsAnsweredByTheCopyOnTheOtherSide() throws Exception {
		RomiAppManager manager = remote();
		assertNotNull(manager.getRomiManager());
		assertEquals("test ok!", manager.test());
	}

	@Test
	public void aMethodMissingOnTheOtherSideEndsInOsidException() throws Exception {
		RomiAppManager manager = remote();
		try {
			// Calls by name with the empty argument types and arguments; a name the other side
			// lacks is reported as an OsidException whose message names the method.
			manager.getRomiManager().invoke(manager, "noSuchTest", RomiAppManager.NOARGSTYPES, RomiAppManager.NOARGS);
			fail("no OsidException");
		} catch (OsidException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("noSuchTest"));
		}
	}
}
