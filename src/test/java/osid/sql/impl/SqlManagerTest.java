/*
 * Tests the SQL OSID implementation and the shared ids against a PostgreSQL database at URL,
 * loading each manager through OsidLoader with a new owner. One test creates its own table,
 * inserts a row with parameters, and checks the Java types that the row's columns come back as.
 * Another expects a query on a missing table to raise SharedException, and the last checks how ids
 * compare and hash.
 */
package osid.sql.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.HashSet;

import org.junit.Test;

import osid.OsidLoader;
import osid.OsidOwner;
import osid.shared.Id;
import osid.shared.ObjectIterator;
import osid.shared.SharedException;
import osid.shared.SharedManager;
import osid.sql.Connection;
import osid.sql.Row;
import osid.sql.RowIterator;
import osid.sql.SqlManager;

/**
 * The SQL OSID and the shared ids, loaded as their callers load them, on PostgreSQL.
 */
public class SqlManagerTest {

	/**
	 * Unlike DATABASEURL in the hierarchy jobs, this URL has no stringtype setting.
	 */
	static final String URL = "jdbc:postgresql://localhost/osid_test?user=osid&password=osid";

	@Test
	public void updatesAndQueriesGiveTheTypesCallersCastTo() throws Exception {
		SqlManager sqlManager = (SqlManager) OsidLoader.getManager("osid.sql.SqlManager", "osid.sql.impl", new OsidOwner());
		Connection conn = sqlManager.getConnection(URL);
		// Dropping first lets the create succeed even when an earlier failed run left the table
		// behind.
		conn.executeUpdate("DROP TABLE IF EXISTS sql_test_item");
		conn.executeUpdate("CREATE TABLE sql_test_item (item_id INTEGER, item_name VARCHAR(32), item_count BIGINT, modified_date TIMESTAMP)");
		Calendar when = Calendar.getInstance();
		// A fixed instant, so the TIMESTAMP round trip can be compared to the exact millisecond at
		// the check below.
		when.setTimeInMillis(1117819080000L);
		// The parameters fill the four placeholders in column order, and the call must report one
		// row changed.
		assertEquals(1, conn.executeUpdate("INSERT INTO sql_test_item values(?,?,?,?)",
			new Object[] {7, "chalk", 12L, when}, null, null));

		RowIterator rows = conn.executeQuery("SELECT * FROM sql_test_item").getRows();
		Row row = rows.next();
		assertFalse(rows.hasNext());
		// Lookup by name works in upper and lower case alike, and it gives the integer column as
		// the string "7". Read by position below, the same column comes back as Integer 7, while
		// the TIMESTAMP comes back as a Calendar.
		assertEquals("7", row.getColumnByName("ITEM_ID"));
		assertEquals("chalk", row.getColumnByName("item_name"));
		assertEquals(1117819080000L, ((Calendar) row.getColumnByName("modified_date")).getTimeInMillis());
		ObjectIterator columns = row.getColumns();
		assertEquals(Integer.valueOf(7), columns.next());
		// Skips item_name to reach item_count, which comes back as a Long for the BIGINT column.
		columns.next();
		assertEquals(Long.valueOf(12), columns.next());

		// The table is dropped only when every assertion passed; otherwise it stays until the next
		// run's first drop.
		conn.executeUpdate("DROP TABLE sql_test_item");
	}

	@Test(expected = SharedException.class)
	public void aBadQueryThrows() throws Exception {
		SqlManager sqlManager = (SqlManager) OsidLoader.getManager("osid.sql.SqlManager", "osid.sql.impl", new OsidOwner());
		sqlManager.getConnection(URL).executeQuery("SELECT * FROM no_such_table");
	}

	@Test
	public void sharedIdsAreEqualByTheirString() throws Exception {
		SharedManager shared = (SharedManager) OsidLoader.getManager("osid.shared.SharedManager", "osid.shared.impl", new OsidOwner());
		Id a = shared.getId("42");
		assertTrue(a.isEqual(shared.getId("42")));
		HashSet set = new HashSet();
		set.add(a);
		set.add(shared.getId("42"));
		// Two ids from the same string go into the set as one entry, so equality and hashing both
		// follow the id string; createId gives a different string on each call.
		assertEquals(1, set.size());
		assertNotEquals(shared.createId().getIdString(), shared.createId().getIdString());
	}
}
