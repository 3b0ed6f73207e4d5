/*
 * Exercises the ACL authorization manager, loaded through OsidLoader with an empty configuration;
 * each test loads a fresh manager. The first test reads the single authorization's dates, works
 * out whether now falls between them, and expects every is-authorized call and active-only search
 * to agree, then moves the start into the past and expects all of them to answer no. Other tests
 * list the function and its type and count matches by agent, function, function type and
 * qualifier, using OTHER to miss.
 */
package edu.mit.osidimpl.authorization.acl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import edu.mit.osidimpl.shared.Id;

import java.util.Calendar;
import java.util.Properties;
import java.util.TimeZone;

import org.elsatra.registry.OsidTypeRegistry;
import org.elsatra.registry.oid.OsidTypes;
import org.junit.Test;
import org.osid.OsidContext;
import org.osid.OsidLoader;
import org.osid.authorization.Authorization;
import org.osid.authorization.AuthorizationException;
import org.osid.authorization.AuthorizationIterator;
import org.osid.authorization.AuthorizationManager;
import org.osid.authorization.Function;
import org.osid.authorization.FunctionIterator;
import org.osid.shared.Type;
import org.osid.shared.TypeIterator;

/**
 * The ACL authorization, loaded as a host loads it: one authorization, active from its start
 * until sunset on its start day.
 */
public class AuthorizationManagerTest {

	/**
	 * The function and qualifier ids that the one authorization carries.
	 */
	static final Id FUNCTION = new Id("assertion");
	static final Id QUALIFIER = new Id("unqualified");
	static final Id OTHER = new Id("other");
	/**
	 * FRED matches the authorization just as a null agent does, while OTHER does not.
	 */
	static final Id FRED = new Id("fred flinstone");
	/**
	 * The function type that the authorization's function reports.
	 */
	static final Type ANY = OsidTypeRegistry.getTypeElement(OsidTypes.ANY_AUTHORIZATION_FUNCTION_TYPE).getType();

	static AuthorizationManager load() throws Exception {
		return (AuthorizationManager) OsidLoader.getManager("org.osid.authorization.AuthorizationManager",
			"edu.mit.osidimpl.authorization.acl", new OsidContext(), new Properties());
	}

	/**
	 * Drains the iterator and returns how many authorizations it held.
	 */
	static int count(AuthorizationIterator azs) throws Exception {
		int n = 0;
		for (; azs.hasNextAuthorization(); n++) {
			azs.nextAuthorization();
		}
		return n;
	}

	@Test
	public void answersAsTheAuthorizationsDatesSay() throws Exception {
		AuthorizationManager manager = load();
		// With false the search returns the authorization whatever its dates; true keeps only one
		// active now, which is why the count at the end of this test is 1 or 0.
		Authorization az = manager.getExplicitAZs(null, FUNCTION, QUALIFIER, false).nextAuthorization();
		long now = System.currentTimeMillis();
		// The effective date is inclusive and the expiration exclusive.
		boolean active = az.getEffectiveDate() <= now && now < az.getExpirationDate();
		// All-null arguments are accepted here, unlike the null function id that getAllAZs
		// rejects.
		assertEquals(active, manager.isAuthorized(null, null, null));
		assertEquals(active, manager.isUserAuthorized(FUNCTION, QUALIFIER));
		assertEquals(active, manager.isAuthorized(FRED, FUNCTION, QUALIFIER));
		assertFalse(manager.isAuthorized(OTHER, null, null));
		assertFalse(manager.isAuthorized(null, OTHER, QUALIFIER));
		assertFalse(manager.isUserAuthorized(FUNCTION, OTHER));
		assertEquals(active ? 1 : 0, count(manager.getExplicitAZs(null, FUNCTION, QUALIFIER, true)));

		// started on a past afternoon (UTC), it ran out at that day's sunset, whatever the local zone
		TimeZone zone = TimeZone.getDefault();
		// A zone far from UTC is made the default so the test shows the expiration does not follow
		// the local zone.
		TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Auckland"));
		try {
			Calendar start = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
			// 13:00 UTC; the milliseconds field is not cleared, but it cancels out in the
			// difference below.
			start.set(2024, Calendar.JUNE, 21, 13, 0, 0);
			az.updateEffectiveDate(start.getTimeInMillis());
			// Time of day of the expiration in UTC, in ms: expiration minus start gives the span
			// after 13:00, and 13 hours are added back; an expiration at 18:05 UTC gives 5h05m +
			// 13h = 1085 minutes, inside 1070 to 1100.
			long sunset = az.getExpirationDate() - start.getTimeInMillis() + 13 * 3600000L;
			assertTrue("sunset at " + sunset / 60000 + " minutes", sunset > (17 * 60 + 50) * 60000L && sunset < (18 * 60 + 20) * 60000L);
		} finally {
			// Restores the zone even if the assertion fails, so later tests see the JVM default.
			TimeZone.setDefault(zone);
		}
		// Both the moved start and its sunset now lie in the past, so the authorization is no
		// longer active.
		assertFalse(manager.isAuthorized(null, null, null));
		assertFalse(manager.isUserAuthorized(FUNCTION, QUALIFIER));
		assertEquals(0, count(manager.getAllAZs(null, FUNCTION, QUALIFIER, true)));
		// Without the active-only flag the expired authorization is still listed.
		assertEquals(1, count(manager.getAllAZs(null, FUNCTION, QUALIFIER, false)));
	}

	@Test
	public void listsItsFunctionAndTypes() throws Exception {
		AuthorizationManager manager = load();
		FunctionIterator functions = manager.getFunctions(null);
		Function function = functions.nextFunction();
		// Exactly one function is offered.
		assertFalse(functions.hasNextFunction());
		assertTrue(function.getId().isEqual(FUNCTION));
		assertTrue(function.getFunctionType().isEqual(ANY));
		TypeIterator types = manager.getFunctionTypes();
		assertTrue(types.nextType().isEqual(ANY));
		assertFalse(types.hasNextType());
	}

	@Test
	public void findsTheAuthorizationByAgentFunctionAndQualifier() throws Exception {
		AuthorizationManager manager = load();
		// An agent type, not a function type, so the by-function-type search finds nothing with
		// it.
		Type other = OsidTypeRegistry.getTypeElement(OsidTypes.DEFAULT_AGENT_TYPE).getType();
		assertEquals(1, count(manager.getExplicitUserAZs(FUNCTION, QUALIFIER, false)));
		assertEquals(1, count(manager.getAllUserAZs(FUNCTION, QUALIFIER, false)));
		assertEquals(1, count(manager.getExplicitUserAZsByFuncType(ANY, QUALIFIER, false)));
		assertEquals(1, count(manager.getExplicitAZsByFuncType(null, ANY, QUALIFIER, false)));
		assertEquals(1, count(manager.getAllAZsByFuncType(FRED, ANY, QUALIFIER, false)));
		assertEquals(0, count(manager.getAllAZs(OTHER, FUNCTION, QUALIFIER, false)));
		assertEquals(0, count(manager.getExplicitAZs(null, OTHER, QUALIFIER, false)));
		assertEquals(0, count(manager.getAllUserAZs(FUNCTION, OTHER, false)));
		assertEquals(0, count(manager.getAllUserAZsByFuncType(other, QUALIFIER, false)));
		try {
			// A null function id is rejected; this message, unlike the others, has no trailing
			// space.
			manager.getAllAZs(null, null, QUALIFIER, false);
			fail("no function id");
		} catch (AuthorizationException ae) {
			assertEquals("Null argument", ae.getMessage());
		}
	}
}
