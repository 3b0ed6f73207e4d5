/*
 * Configures a DbcManager with a row limit and a remote-invocation client, then checks that a
 * callable statement, metadata calls and later statements still give the expected results. One
 * test makes a set-returning function and three tables, reads them back, and drops them again.
 */
package osid.dbc.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;

import osid.OsidLoader;
import osid.OsidOwner;
import osid.dbc.ResultSet;

/**
 * The remote branch of the DBC OSID: a DbcManager configured with the stand-in OsidRomiManager
 * runs each call on a deserialized copy, which works locally on PostgreSQL.
 */
public class DbcRemoteTest {

	@Test
	public void callsMetaDataAndLaterBlocksRunOnTheOtherSide() throws Exception {
		DbcManager manager = (DbcManager) OsidLoader.getManager("osid.dbc.DbcManager", "osid.dbc.impl", new OsidOwner());
		HashMap map = new HashMap();
		map.put("DATABASEURL", DbcManagerTest.URL);
		// The limit is 2, yet the loop below expects all seven rows of the function's result.
		map.put("MAXROWS", "2");
		map.put("RomiClientAPI", "osid.OsidRomiManager");
		map.put("RomiClientIMPL", "romi");
		manager.updateConfiguration(map);
		// A remote manager must exist once the client API and implementation keys are configured.
		assertNotNull(manager.getRomiManager());
		// Casts to this package's Connection class so prepareCall can be used with its
		// CallableStatement.
		Connection conn = (Connection) manager.getConnection();

		// CREATE OR REPLACE and the IF NOT EXISTS below let the test run again after an earlier
		// run failed before the drops at the end.
		DbcManagerTest.update(conn, "CREATE OR REPLACE FUNCTION romi_test_series(n INTEGER) RETURNS SETOF INTEGER"
			+ " AS 'SELECT generate_series(1, n)' LANGUAGE SQL");
		CallableStatement call = (CallableStatement) conn.prepareCall("{call romi_test_series(?)}");
		call.setInt(1, 7);
		ResultSet rs = call.executeQuery();
		int n = 0;
		while (rs.next())
			assertEquals(++n, rs.getInt(1));
		assertEquals(7, n);

		for (int i = 1; i <= 3; i++)
			DbcManagerTest.update(conn, "CREATE TABLE IF NOT EXISTS romi_test_t" + i + " (a INTEGER)");
		osid.dbc.DatabaseMetaData meta = conn.getMetaData();
		// The LIKE pattern matches only this test's three tables, and the expected list also fixes
		// their order.
		assertEquals(Arrays.asList("romi_test_t1", "romi_test_t2", "romi_test_t3"),
			DbcManagerTest.column(meta.getTables(null, "public", "romi_test_t%", new String[] {"TABLE"}), "TABLE_NAME"));
		assertTrue(meta.supportsResultSetType(java.sql.ResultSet.TYPE_FORWARD_ONLY));
		assertNotNull(meta.getVersionColumns(null, "public", "romi_test_t1"));
		for (int i = 1; i <= 3; i++)
			DbcManagerTest.update(conn, "DROP TABLE romi_test_t" + i);
		DbcManagerTest.update(conn, "DROP FUNCTION romi_test_series(INTEGER)");
	}
}
