/*
 * Runs the DBC OSID against a live PostgreSQL database, configured the way a host would configure
 * it. Each test gets a connection from connect, which loads the manager through OsidLoader and
 * passes DATABASEURL, MAXROWS and MAXBLOCKS as strings to updateConfiguration. The small MAXROWS
 * values make a result arrive in several blocks, so the tests check row navigation, parameter
 * rebinding and metadata lookups beyond the first block. Each test creates the tables or routines
 * it uses and drops them at its end, with update and column as shared helpers.
 */
package osid.dbc.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

import osid.OsidLoader;
import osid.OsidOwner;
import osid.dbc.DbcException;
import osid.dbc.DbcManager;
import osid.dbc.PreparedStatement;
import osid.dbc.ResultSet;

/**
 * The DBC OSID, loaded and configured as a host does it, on PostgreSQL. Small MAXROWS values
 * make every result span several buffered blocks.
 */
public class DbcManagerTest {

	static final String URL = "jdbc:postgresql://localhost/osid_test?user=osid&password=osid";

	/**
	 * Numbers go into the map as strings. The returned connection is cast to this package's own
	 * Connection class, because the tests use its prepareCall result as this package's
	 * CallableStatement.
	 */
	static Connection connect(int maxRows, int maxBlocks) throws Exception {
		DbcManager manager = (DbcManager) OsidLoader.getManager("osid.dbc.DbcManager", "osid.dbc.impl", new OsidOwner());
		HashMap map = new HashMap();
		map.put("DATABASEURL", URL);
		map.put("MAXROWS", String.valueOf(maxRows));
		map.put("MAXBLOCKS", String.valueOf(maxBlocks));
		manager.updateConfiguration(map);
		return (Connection) manager.getConnection();
	}

	/**
	 * Prepares a new statement for each call and returns the affected row count, which is zero for
	 * DDL statements.
	 */
	static int update(Connection conn, String sql) throws Exception {
		return conn.prepareStatement(sql).executeUpdate();
	}

	@Test
	public void aQueryWalksAllRowsOverSeveralBlocksWithEachKindOfValue() throws Exception {
		Connection conn = connect(5, 2);
		update(conn, "DROP TABLE IF EXISTS dbc_test_item");
		update(conn, "CREATE TABLE dbc_test_item (id INTEGER, name VARCHAR(32), big BIGINT, price FLOAT8,"
			+ " even BOOLEAN, day DATE, stamp TIMESTAMP, data BYTEA, note TEXT)");
		// generate_series yields i from 1 to 12, so the insert must report 12 rows, and row i
		// holds values derived from i.
		assertEquals(12, update(conn, "INSERT INTO dbc_test_item SELECT i, 'item' || i, i * 10000000000, i / 4.0,"
			+ " i % 2 = 0, date '2005-06-01' + i, timestamp '2005-06-01 10:00' + i * interval '1 hour',"
			+ " decode('0a0b', 'hex'), repeat('x', i) FROM generate_series(1, 12) i"));

		// With MAXROWS 5, the 12 ordered rows are spread over several blocks, so this loop crosses
		// block boundaries.
		ResultSet rs = conn.createStatement().executeQuery("SELECT * FROM dbc_test_item ORDER BY id");
		int i = 0;
		while (rs.next()) {
			i++;
			assertEquals(i, rs.getInt("id"));
			assertEquals("item" + i, rs.getString("name"));
			assertEquals(i * 10000000000L, rs.getLong("big"));
			assertEquals(i / 4.0, rs.getDouble("price"), 0);
			assertEquals(i % 2 == 0, rs.getBoolean("even"));
			// The day is 1 + i, so it needs a leading zero only while i < 9; for example, i = 8
			// gives "09" and i = 9 gives "10".
			assertEquals(java.sql.Date.valueOf("2005-06-" + (i < 9 ? "0" : "") + (1 + i)), rs.getDate("day"));
			// The hour is 10 + i, so the last row, i = 12, reads 22:00.
			assertEquals(Timestamp.valueOf("2005-06-01 " + (10 + i) + ":00:00"), rs.getTimestamp("stamp"));
			assertArrayEquals(new byte[] {10, 11}, (byte[]) rs.getObject("data"));
			assertNotNull(rs.getBytes("data"));
			// Row i holds i copies of x, taken as a prefix of the 12-character string.
			assertEquals("xxxxxxxxxxxx".substring(0, i), rs.getString("note"));
		}
		assertEquals(12, i);
		assertFalse(rs.next());
		// After the walk has gone past the end, first followed by relative(1) must return to
		// earlier rows and land on id 2.
		assertTrue(rs.first() && rs.relative(1));
		assertEquals(2, rs.getInt("id"));
		assertTrue(rs.relative(-1));
		assertEquals(1, rs.getInt("id"));
		assertTrue(rs.isFirst());
		rs.beforeFirst();
		assertTrue(rs.isBeforeFirst() && !rs.isFirst());
		assertTrue(rs.last() && rs.isLast());
		assertEquals(12, rs.getInt("id"));
		// This result is opened before the table is dropped. Its later blocks must then fail with
		// a DbcException naming the table, rather than reading as the end of the rows.
		ResultSet gone = conn.createStatement().executeQuery("SELECT id FROM dbc_test_item");
		update(conn, "DROP TABLE dbc_test_item");
		try {
			while (gone.next());
			fail("a later block of a dropped table read as the end");
		} catch (DbcException e) {
			assertTrue(e.getMessage().contains("dbc_test_item"));
		}
	}

	@Test
	public void preparedStatementsBindParametersForUpdatesAndForEveryBlock() throws Exception {
		Connection conn = connect(5, 10);
		update(conn, "DROP TABLE IF EXISTS dbc_test_param");
		update(conn, "CREATE TABLE dbc_test_param (id INTEGER PRIMARY KEY, name VARCHAR(32))");
		PreparedStatement insert = conn.prepareStatement("INSERT INTO dbc_test_param values(?,?)");
		for (int i = 1; i <= 12; i++) {
			insert.setInt(1, i);
			insert.setString(2, "old");
			assertEquals(1, insert.executeUpdate());
		}
		PreparedStatement rename = conn.prepareStatement("UPDATE dbc_test_param SET name = ? WHERE id > ?");
		rename.setString(1, "new");
		rename.setInt(2, 4);
		assertEquals(8, rename.executeUpdate());

		PreparedStatement select = conn.prepareStatement("SELECT id FROM dbc_test_param WHERE name = ? ORDER BY id");
		select.setString(1, "new");
		ResultSet rs = select.executeQuery();
		// Rebinding after executeQuery must not change rs. Its later blocks must still return ids
		// 5 to 12, the rows the rename set to new.
		select.setString(1, "old");
		List ids = new ArrayList();
		while (rs.next())
			ids.add(new Integer(rs.getInt(1)));
		assertEquals(Arrays.asList(5, 6, 7, 8, 9, 10, 11, 12), ids);

		ResultSet all = conn.createStatement().executeQuery("SELECT id, name FROM dbc_test_param ORDER BY id");
		// Row 7 lies in the second block of five rows. updateRow must write the changed name back
		// so that the separate query finds only id 7.
		all.absolute(7);
		all.updateString("name", "edited");
		all.updateRow();
		assertEquals(Arrays.asList("7"), column(conn.createStatement().executeQuery(
			"SELECT id::text AS id FROM dbc_test_param WHERE name = 'edited'"), "id"));
		update(conn, "DROP TABLE dbc_test_param");
	}

	@Test
	public void prepareCallRunsAStoredFunctionWithItsParameter() throws Exception {
		Connection conn = connect(5, 10);
		update(conn, "CREATE OR REPLACE FUNCTION dbc_test_series(n INTEGER) RETURNS SETOF INTEGER"
			+ " AS 'SELECT generate_series(1, n)' LANGUAGE SQL");
		CallableStatement call = (CallableStatement) conn.prepareCall("{call dbc_test_series(?)}");
		call.setInt(1, 12);
		ResultSet rs = call.executeQuery();
		// As with the prepared select, rebinding to 3 must not shorten the already opened result,
		// which must still yield 1 to 12.
		call.setInt(1, 3);
		int n = 0;
		while (rs.next())
			assertEquals(++n, rs.getInt(1));
		assertEquals(12, n);
		// The call has only one placeholder, so binding index 2 must make the next execution
		// throw.
		call.setInt(2, 3);
		try {
			call.executeQuery();
			fail("a parameter the call does not have was bound");
		} catch (DbcException e) {
		}
		update(conn, "DROP FUNCTION dbc_test_series(INTEGER)");
	}

	@Test
	public void metaDataListsTablesColumnsAndProceduresPastTheFirstBlock() throws Exception {
		// MAXROWS 2 means each three-name metadata list needs a second block.
		Connection conn = connect(2, 10);
		for (int i = 1; i <= 3; i++) {
			update(conn, "DROP TABLE IF EXISTS dbc_test_meta" + i);
			update(conn, "CREATE TABLE dbc_test_meta" + i + " (a" + i + " INTEGER, b" + i + " TEXT, c" + i + " DATE)");
			update(conn, "CREATE OR REPLACE PROCEDURE dbc_test_meta_p" + i + "() AS 'SELECT " + i + "' LANGUAGE SQL");
		}
		osid.dbc.DatabaseMetaData meta = conn.getMetaData();
		assertEquals(Arrays.asList("dbc_test_meta1", "dbc_test_meta2", "dbc_test_meta3"),
			column(meta.getTables(null, "public", "dbc_test_meta%", new String[] {"TABLE"}), "TABLE_NAME"));
		assertEquals(Arrays.asList("a2", "b2", "c2"),
			column(meta.getColumns(null, "public", "dbc_test_meta2", null), "COLUMN_NAME"));
		assertEquals(Arrays.asList("dbc_test_meta_p1", "dbc_test_meta_p2", "dbc_test_meta_p3"),
			column(meta.getProcedures(null, "public", "dbc_test_meta_p%"), "PROCEDURE_NAME"));
		for (int i = 1; i <= 3; i++) {
			update(conn, "DROP TABLE dbc_test_meta" + i);
			update(conn, "DROP PROCEDURE dbc_test_meta_p" + i + "()");
		}
	}

	/**
	 * Reads the named column of each remaining row as a string until next returns false. An empty
	 * result gives an empty list.
	 */
	static List column(ResultSet rs, String name) throws Exception {
		List values = new ArrayList();
		while (rs.next())
			values.add(rs.getString(name));
		return values;
	}
}
