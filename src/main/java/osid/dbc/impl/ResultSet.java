package osid.dbc.impl;

import java.io.Serializable;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Date;
import java.sql.Ref;
import java.sql.SQLWarning;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import osid.OsidRomiManager;
import osid.dbc.DbcException;

/**
 *  An implementation of the ResultSet interface.
 */
public class ResultSet implements osid.dbc.ResultSet, Serializable {
	private Connection con = null;

	private String sql = null;

	private Object[] rows = null;

	/**
	 * Holds up to getMaxBlocks() blocks of rows, kept in row order.
	 */
	private LinkedList bufferList = new LinkedList();

	/**
	 * The position of the current row within the flattened buffer, set by isValidRow.
	 */
	private int arrayIndex = 0;

	/**
	 * The absolute row at which the next fetched block should start.
	 */
	private int offset = 0;

	private int currentRow = -1;

	/**
	 * The absolute row number of the first row in the first buffered block.
	 */
	private int absoluteBufferIndex = 0;

	private int maxNumOfResultSet = 0;

	private String catalog = null;

	private String schemaPattern = null;

	private String procedureNamePattern = null;

	private String columnNamePattern = null;

	private String procedureName = null;

	private String tableNamePattern = null;

	private String[] tableTypes = null;

	private int concurrency = 0;

	private String cursorName = null;

	private int fetchDirection = 0;

	private int fetchSize = 0;

	private int type = 0;

	final static Serializable[] NOARGS = new Serializable[0];

	final static String[] NOARGSTYPES = new String[0];

	private final static String GETROWS = "getRows";

	private ResultSetMetaData rowsMetaData = null;
	
	protected ArrayList objectArray = null;

	/**
	 * The java.sql.DatabaseMetaData method and arguments that made a metadata result set, so that
	 * its later blocks are read from the same call.
	 */
	private String metaDataMethod = null;

	private Serializable[] metaDataArgs = null;
	
	public ResultSet() {
	}

	/**
	 * Construct a DBC result set for the given SQL select statement.
	 * 
	 * @param sql
	 *            the SQL select statement associated with the result set.
	 */
	public ResultSet(Connection con, String sql) throws DbcException {
		this.con = con;
		this.sql = sql;
	}

	/**
	 * Construct a DBC result set from an existing JDBC ResultSet.
	 * 
	 * @param sql
	 *            the SQL select statement associated with the JDBC result set.
	 */
	public ResultSet(Connection con, java.sql.ResultSet rs, String sql) throws DbcException {
		this.con = con;
		this.sql = sql;
		createDbcResultSet(rs);
	}
	
	/**
	 * The parameter list is kept so that every later fetch of a block binds the same values to the
	 * prepared statement.
	 */
	public ResultSet(Connection con, java.sql.ResultSet rs, String sql, ArrayList objArray) throws DbcException {
		this.con = con;
		this.sql = sql;
		this.objectArray = objArray;
		createDbcResultSet(rs);
		// Cursor properties are copied from rs after its rows are read. They are not refreshed
		// when later blocks are fetched.
		storeProperties(rs);
	}

	/**
	 * Construct a DBC result set from the given meta data and rows.
	 * 
	 * @param rowsMetaData
	 *            the meta data associated with the result set.
	 * @param rows
	 *            the actual rows
	 */
	public ResultSet(ResultSetMetaData rowsMetaData, Object[] rows)
			throws DbcException {
		this.rowsMetaData = rowsMetaData;
		this.rows = rows;
	}

	/**
	 * Set the connection that created this result set.
	 * 
	 * @param conn
	 *            the connection to the underlying database.
	 */
	public void setConnection(Connection conn) throws DbcException {
		this.con = conn;
	}

	/**
	 * Get the connection that created this result set.
	 */
	public Connection getConnection() throws DbcException {
		return this.con;
	}

	/**
	 * Set the SQL select statement associated with the DBC result set.
	 */
	public void setSQL(String sql) throws DbcException {
		this.sql = sql;
	}

	/**
	 * Get the SQL select statement which produced this ResultSet.
	 */
	public String getSQL() throws DbcException {
		return this.sql;
	}

	private void addResultSetBuffer() throws DbcException {
		bufferList.addLast(rows);
	}

	private void storeProperties(java.sql.ResultSet rs) throws DbcException {
		try {
			concurrency = rs.getConcurrency();
			cursorName = rs.getCursorName();
			fetchDirection = rs.getFetchDirection();
			fetchSize = rs.getFetchSize();
			type = rs.getType();
		} catch (java.sql.SQLException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Loads the metadata and the first block, and makes that block the only buffered one. SQL and
	 * DBC errors are printed and not thrown, so the object may be built with no rows.
	 */
	private void createDbcResultSet(java.sql.ResultSet rs) throws DbcException {
		try {
			java.sql.ResultSetMetaData rsMeta = rs.getMetaData();
			rowsMetaData = new ResultSetMetaData(rsMeta);
			rows = createRows(rs);
			addResultSetBuffer();
		} catch (java.sql.SQLException ex) {
			ex.printStackTrace();
		} catch (DbcException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Positions rs on its first row in the way its type allows. A forward-only set can only step
	 * with next(); the scrollable types go to first(). Returns null when there is no row. A
	 * SQLException becomes a DbcException with the code LOCALGETROWSFAILED.
	 */
	private Object[] createRows(java.sql.ResultSet rs) throws DbcException {
		Object[] rows = null;
		try {
			int rsType = rs.getType();
			if (java.sql.ResultSet.TYPE_FORWARD_ONLY == rsType) {
				if (rs.next()) {
					rows = createCells(rs);
				}
			} else if (java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE == rsType) {
				// The fetch direction is only a hint, so a driver that rejects it is ignored and
				// reading continues.
				try {
					rs
							.setFetchDirection(java.sql.ResultSet.FETCH_FORWARD);
				} catch (Exception ex) {
				}
				if (rs.first()) {
					rows = createCells(rs);
				}
			} else if (java.sql.ResultSet.TYPE_SCROLL_SENSITIVE == rsType) {
				try {
					rs
							.setFetchDirection(java.sql.ResultSet.FETCH_FORWARD);
				} catch (Exception ex) {
				}
				rs.first();
				if (rs.first()) {
					rows = createCells(rs);
				}
			}
		} catch (java.sql.SQLException ex) {
			ex.printStackTrace();
			throw new DbcException("LOCALGETROWSFAILED");
		}
		return rows;
	}

	/**
	 * Reads at most getMaxRows() rows. Rows before offset are read past without being stored, so
	 * the result is the block that starts at offset. Returns null when no row is stored. A block
	 * shorter than the maximum is copied into an array of its exact size, so array length always
	 * equals the row count. For example, with a max of 10 and 4 rows left, the result has length
	 * 4.
	 */
	private Object[] createCells(java.sql.ResultSet rs) throws DbcException {
		// The array starts at getMaxRows() entries and is trimmed below once the real count is
		// known.
		Object[] rows = new Object[con.getMaxRows().intValue()];
		Object[] columns = null;
		int cursor = 0, rowsAdded = 0;
		boolean isRowAvailable = true;

		try {
			while (isRowAvailable) {
				// cursor counts the rows read so far, starting at the current row of rs, and is
				// compared with offset to skip rows of earlier blocks.
				if (cursor >= offset) {
					columns = new Object[rowsMetaData.getColumnCount()];
					for (int i = 0; columns.length != i; i++) {
						Object originalCell = rs.getObject(i + 1);
						columns[i] = createCell(originalCell, rowsAdded, i);
					}
					rows[rowsAdded++] = columns;
				}
				// The check runs before rs.next(), so no row past the block is consumed.
				if (con.getMaxRows().intValue() == rowsAdded)
					break;
				cursor++;
				isRowAvailable = rs.next();
			}
			// The rows after the block are counted too, so the row bound used by next, absolute,
			// afterLast and isEmptyResultSet is the number of rows in the whole result.
			while (isRowAvailable) {
				cursor++;
				isRowAvailable = rs.next();
			}
			maxNumOfResultSet = cursor;
			if (0 == rowsAdded) {
				return null;
			} else if (con.getMaxRows().intValue() > rowsAdded) {
				Object[] newRows = new Object[rowsAdded];
				for (int j = 0; rowsAdded != j; j++)
					newRows[j] = rows[j];
				rows = newRows;
			}
		} catch (java.sql.SQLException ex) {
			ex.printStackTrace();
		}
		return rows;
	}

	private Object createCell(Object value, int row, int col) throws DbcException {
		Object cell = value;

		if (value instanceof java.sql.Blob)
			cell = makeBlob((java.sql.Blob) value, row, col);
		else if (value instanceof java.sql.Clob)
			cell = makeClob((java.sql.Clob) value, row, col);
		return cell;
	}

	private osid.dbc.Blob makeBlob(java.sql.Blob blob, int row, int col)
			throws DbcException {
		try {
			return new Blob((ResultSet) clone(), blob.length(),
					row, col);
		} catch (java.sql.SQLException ex) {
			ex.printStackTrace();
			return null;
		}
	}

	private osid.dbc.Clob makeClob(java.sql.Clob clob, int row, int col)
			throws DbcException {
		try {
			return new Clob((ResultSet) clone(),
					clob.length(), row, col);
		} catch (java.sql.SQLException ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * The copy shares this metadata and row array but has no connection, SQL or buffer. makeBlob
	 * and makeClob hand it to the Blob and Clob they create.
	 */
	public Object clone() {
		try {
			return new ResultSet(rowsMetaData, rows);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Chooses the source query. A recorded DatabaseMetaData call is run again. Otherwise a table
	 * name pattern or table types select the table metadata, and then an SQL string runs as a
	 * query. With neither, procedure metadata is read: the
	 * procedure list when procedureName and columnNamePattern are both null, and procedure columns
	 * otherwise.
	 */
	protected java.sql.ResultSet getResultSet() throws DbcException {
		if (null != metaDataMethod)
			return getMetaDataResultSet();
		if (null == tableNamePattern && null == tableTypes) {
			if (null != sql) {
				return getQuery();
			} else {
				if (null == procedureName && null == columnNamePattern)
					return getProcedures();
				else
					return getProcedureColumns();
			}
		} else {
			return getTables();
		}
	}

	/**
	 * Set the DatabaseMetaData call that made this result set.
	 */
	void setMetaDataCall(String method, Serializable[] args) {
		this.metaDataMethod = method;
		this.metaDataArgs = args;
	}

	/**
	 * Runs the DatabaseMetaData call again; the method is found by its name and argument count.
	 */
	private java.sql.ResultSet getMetaDataResultSet() throws DbcException {
		try {
			java.sql.DatabaseMetaData meta = con.getConnection().getMetaData();
			java.lang.reflect.Method[] methods = java.sql.DatabaseMetaData.class.getMethods();
			for (int i = 0; i < methods.length; i++) {
				if (methods[i].getName().equals(metaDataMethod)
						&& methods[i].getParameterTypes().length == metaDataArgs.length)
					return (java.sql.ResultSet) methods[i].invoke(meta, (Object[]) metaDataArgs);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	private java.sql.ResultSet getTables() throws DbcException {
		java.sql.ResultSet rs = null;

		try {
			java.sql.DatabaseMetaData meta = con.getConnection().getMetaData();
			rs = meta.getTables(catalog, schemaPattern, tableNamePattern,
					tableTypes);
		} catch (java.sql.SQLException ex) {
			ex.printStackTrace();
			return null;
		}
		return rs;
	}

	private java.sql.ResultSet getQuery() throws DbcException {
		java.sql.ResultSet rs = null;

		try {
			// The parameter list of a prepared or callable statement needs a prepared statement, so
			// that the stored values are bound before execution; a call escape such as
			// "{call f(?)}" needs a callable one. Otherwise the SQL is run as plain text.
			if (null != objectArray) {
				java.sql.Connection conn = con.getConnection();
				java.sql.PreparedStatement statement = sql.trim().startsWith("{") ? conn.prepareCall(sql) : conn.prepareStatement(sql);
				statement = setPrepareStatement(statement);
				rs = statement.executeQuery();
			} else {
				java.sql.Connection conn = con.getConnection();
				java.sql.Statement statement = conn.createStatement();
				rs = statement.executeQuery(sql);
			}
		} catch (java.sql.SQLException ex) {
			ex.printStackTrace();
			throw new DbcException(ex.getMessage());
		}
		return rs;
	}

	/**
	 * Each PreparedObject index is 0-based and is shifted by one for the 1-based JDBC parameters.
	 * Precedence runs calendar date, then type with scale, then type, then plain object. A
	 * SQLException while binding becomes a DbcException, so a partly bound statement never runs.
	 */
	private java.sql.PreparedStatement setPrepareStatement(java.sql.PreparedStatement ps) throws DbcException{
				
		try {
			if (0 != objectArray.size()) {
				Iterator it = objectArray.iterator();
				while (it.hasNext()){
					PreparedObject po = (PreparedObject)it.next();
					if (po.getHasCalendar()){
						ps.setDate(po.getIndex()+1, (java.sql.Date)po.getObject(), po.getCalendar());
						continue;
					} else if (po.getHasScale() && po.getHasType()){
						ps.setObject(po.getIndex()+1, po.getObject(), po.getTargetSqlType(), po.getScale());
						continue;
					} else if (po.getHasType()){
						ps.setObject(po.getIndex()+1, po.getObject(), po.getTargetSqlType());
						continue;
					} else {
						ps.setObject(po.getIndex()+1, po.getObject());
					} 
				}
				
			}
		} catch (java.sql.SQLException ex) {
			throw new DbcException(ex.getMessage());
		}
		
		return ps;
	}
	
	private java.sql.ResultSet getProcedureColumns() throws DbcException {
		java.sql.ResultSet rs = null;
		try {
			java.sql.Connection conn = con.getConnection();
			java.sql.DatabaseMetaData meta = conn.getMetaData();
			rs = meta.getProcedureColumns(catalog, schemaPattern, procedureName,
					columnNamePattern);
		} catch (java.sql.SQLException ex) {
			ex.printStackTrace();
			return null;
		}
		return rs;
	}

	private java.sql.ResultSet getProcedures() throws DbcException {
		java.sql.ResultSet rs = null;
		try {
			java.sql.Connection conn = con.getConnection();
			java.sql.DatabaseMetaData meta = conn.getMetaData();
			rs = meta.getProcedures(catalog, schemaPattern, procedureNamePattern);
		} catch (java.sql.SQLException ex) {
			ex.printStackTrace();
			return null;
		}
		return rs;
	}

	/**
	 * Get the DbcManager of the connection behind this result set.
	 */
	public DbcManager getDbcManager() throws DbcException {
		con.getDbcManager();
		return con.getDbcManager();
	}

	/**
	 * Get the rows associated with the result set.
	 * 
	 * @return the Object[][] which represents the rows of the result set.
	 */
	public Object[] getRows() throws DbcException {
		// Rows come through the remote manager when the connection's DbcManager has one. Otherwise
		// they are read over JDBC in this process.
		DbcManager factory = getDbcManager();
		OsidRomiManager romiManager = factory.getRomiManager();

		if (romiManager != null)
			return getRowsRemotely(romiManager);
		else
			return getRowsLocally();
	}

	/**
	 * Asks the remote manager to run getRows with no arguments on this object, and throws a
	 * DbcException if the call fails.
	 */
	private Object[] getRowsRemotely(OsidRomiManager romiManager)
			throws DbcException {
		try {
			return (Object[]) romiManager.invoke(this,
					GETROWS, NOARGSTYPES, NOARGS);
		} catch (osid.OsidException e) {
			e.printStackTrace();
			throw new DbcException(e.getMessage());
		}
	}

	/**
	 * Runs the query again, then replaces both the metadata and the current block. The JDBC result
	 * set and its statement are closed after the rows are copied, so the rows returned do not
	 * depend on the open cursor.
	 */
	public Object[] getRowsLocally() throws DbcException {
		try {
			java.sql.ResultSet rs = getResultSet();
			java.sql.ResultSetMetaData rsMeta = rs.getMetaData();
			rowsMetaData = new ResultSetMetaData(rsMeta);
			rows = createRows(rs);
			java.sql.Statement statement = rs.getStatement();
			rs.close();
			statement.close();
		} catch (java.sql.SQLException ex) {
			ex.printStackTrace();
		}
		return rows;
	}

	/**
	 * Moves to an absolute row number in the ResultSet object.
	 */
	public boolean absolute(int row) throws DbcException {
		// An empty set, meaning a row count of zero, returns false before the range checks, so
		// row 0 or an out-of-range row throws only when the set is not empty.
		if (isEmptyResultSet())
			return false;
		else if (0 == row)
			throw new DbcException("Cannot move to " + "index of 0");
		else if (row > maxNumOfResultSet)
			throw new DbcException("Cannot move to "
					+ "index of greater than max result set");
		// Callers pass a 1-based row number, but currentRow is 0-based, so absolute(1) moves to
		// currentRow 0.
		currentRow = row - 1;
		return isValidRow(currentRow);
	}

	// calculates the difference between actual index and index in buffer
	private int getOffSetDiff(int indexIn) throws DbcException {
		int diff = indexIn;
		int remainder = 0;

		// An index in the first block is already its own position within that block.
		if (indexIn < con.getMaxRows().intValue())
			return indexIn;
		// Takes one block off per pass until what is left fits in a single block.
		while (true) {
			remainder = diff - con.getMaxRows().intValue();
			if (remainder == 0)
				return 0;
			else if (remainder > con.getMaxRows().intValue()) {
				diff = remainder;
				continue;
			} else
				break;
		}
		// A remainder equal to a full block means indexIn falls on a block boundary, which is the
		// start of the next block.
		if (remainder == con.getMaxRows().intValue())
			return 0;
		else if (remainder > 0)
			return remainder;
		return 0;
	}

	/**
	 * Moves to the end of the ResultSet object, just after the last row.
	 */
	public void afterLast() throws DbcException {
		if (!isEmptyResultSet())
			currentRow = maxNumOfResultSet;
	}

	/**
	 * Moves to the front of the ResultSet object, just before the first row.
	 */
	public void beforeFirst() throws DbcException {
		if (!isEmptyResultSet())
			currentRow = -1;
	}

	/**
	 * Cancels the updates made to a row.
	 */
	public void cancelRowUpdates() throws DbcException {
		throw new DbcException("NOT IMPLEMENTED");
	}

	/**
	 * Clears all warnings reported on this ResultSet object.
	 */
	public void clearWarnings() throws DbcException {
		throw new DbcException("NOT IMPLEMENTED");
	}

	/**
	 * Does nothing; the rows are held in memory.
	 */
	public void close() throws DbcException {
	}

	/**
	 * Deletes the current row from this ResultSet object and from the
	 * underlying database.
	 */
	public void deleteRow() throws DbcException {
		throw new DbcException("NOT IMPLEMENTED");
	}

	/**
	 * Maps the given ResultSet column name to its ResultSet column index.
	 */
	public int findColumn(String columnName) throws DbcException {
		// Matches names case-insensitively, takes the first match, and returns a 1-based index. A
		// name that matches nothing throws.
		List columnNameList = rowsMetaData.getColumnNames();
		for (int i = 0; i < columnNameList.size(); i++) {
			String aColumn = (String) columnNameList.get(i);
			if (aColumn.equalsIgnoreCase(columnName))
				return i + 1;
		}
		throw new DbcException("ColumnName " + columnName + " is not valid");
	}

	/**
	 * Moves to the first row in this ResultSet object.
	 */
	public boolean first() throws DbcException {
		if (isEmptyResultSet())
			return false;
		else {
			currentRow = 0;
			return isValidRow(currentRow);
		}
	}

	/**
	 * Gets the value of a column in the current row as a Array object.
	 */
	public osid.dbc.Array getArray(int columnIndex) throws DbcException {
		throw new DbcException("NOT IMPLEMENTED");
	}

	/**
	 * Gets the value of a column in the current row as a Array object.
	 */
	public osid.dbc.Array getArray(String columnName) throws DbcException {
		throw new DbcException("NOT IMPLEMENTED");
	}

	/**
	 * Gets the value of a column in the current row as a java.math.BigDecimal
	 * object.
	 */
	public BigDecimal getBigDecimal(int columnIndex) throws DbcException {
		Object row = getCurrentRow();
		// Column indexes are 1-based, as in JDBC. The cell is cast to the requested type with no
		// conversion, so it must already hold that type.
		Object cell = ((Object[]) row)[columnIndex - 1];
		return (BigDecimal) cell;
	}

	/**
	 * Gets the value of a column in the current row as a java.math.BigDecimal
	 * object.
	 */
	public BigDecimal getBigDecimal(String columnName) throws DbcException {
		return getBigDecimal(findColumn(columnName));
	}

	/**
	 * Gets the value of a column in the current row as a Blob object.
	 */
	public osid.dbc.Blob getBlob(int columnIndex) throws DbcException {
		// Auto-commit is switched off on the connection before the Blob is created for the current
		// row.
		con.setAutoCommit(false);
		this.setConnection(con);
		return new Blob(this, currentRow, columnIndex);
	}

	/**
	 * Gets the value of a column in the current row as a Blob object.
	 */
	public osid.dbc.Blob getBlob(String columnName) throws DbcException {
		return getBlob(findColumn(columnName));
	}

	/**
	 * Gets the value of a column in the current row as a Java boolean value.
	 */
	public boolean getBoolean(int columnIndex) throws DbcException {
		Object row = getCurrentRow();
		Object cell = ((Object[]) row)[columnIndex - 1];
		return ((Boolean) cell).booleanValue();
	}

	/**
	 * Gets the value of a column in the current row as a Java boolean value.
	 */
	public boolean getBoolean(String columnName) throws DbcException {
		return getBoolean(findColumn(columnName));
	}

	/**
	 * Gets the value of a column in the current row as a Java byte value.
	 */
	public byte getByte(int columnIndex) throws DbcException {
		Object row = getCurrentRow();
		Object cell = ((Object[]) row)[columnIndex - 1];
		return ((Byte) cell).byteValue();
	}

	/**
	 * Gets the value of a column in the current row as a Java byte value.
	 */
	public byte getByte(String columnName) throws DbcException {
		return getByte(findColumn(columnName));
	}

	/**
	 * Gets the value of a column in the current row as a ByteValueIterator
	 * value.
	 */
	public osid.shared.ByteValueIterator getBytes(int columnIndex)
			throws DbcException {
		Object row = getCurrentRow();
		Object cell = ((Object[]) row)[columnIndex - 1];
		try {
			ByteValueIterator bvi = new ByteValueIterator();
			return bvi.toIterator((byte[]) cell);
		} catch (osid.OsidException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Gets the value of a column in the current row as a ByteValueIterator
	 * value.
	 */
	public osid.shared.ByteValueIterator getBytes(String columnName)
			throws DbcException {
		return getBytes(findColumn(columnName));
	}

	/**
	 * Gets the value of a column in the current row as a Clob object.
	 */
	public osid.dbc.Clob getClob(int columnIndex) throws DbcException {
		throw new DbcException("NOT IMPLEMENTED");
	}

	/**
	 * Gets the value of a column in the current row as a Clob object.
	 */
	public osid.dbc.Clob getClob(String columnName) throws DbcException {
		return getClob(findColumn(columnName));
	}

	/**
	 * Gets the concurrency level for this ResultSet object.
	 */
	public int getConcurrency() throws DbcException {
		return concurrency;
	}

	/**
	 * Gets the name of the SQL cursor used by this ResultSet object.
	 */
	public String getCursorName() throws DbcException {
		return cursorName;
	}

	/**
	 * Gets the value of a column in the current row as a java.sql.Date object.
	 */
	public java.sql.Date getDate(int columnIndex) throws DbcException {
		Object row = getCurrentRow();
		Object cell = ((Object[]) row)[columnIndex - 1];
		return (java.sql.Date) cell;
	}

	/**
	 * Gets the value of a column in the current row as a java.sql.Date object.
	 */
	public java.sql.Date getDate(int columnIndex, Calendar calendar)
			throws DbcException {
		throw new DbcException("NOT IMPLEMENTED");
	}

	/**
	 * Gets the value of a column in the current row as a java.sql.Date object.
	 */
	public Date getDate(String columnName) throws DbcException {
		return getDate(findColumn(columnName));
	}

	/**
	 * Gets the value of a column in the current row as a java.sql.Date object.
	 */
	public Date getDate(String columnName, Calendar calendar)
			throws DbcException {
		throw new DbcException("NOT IMPLEMENTED");
	}

	/**
	 * Gets the value of a column in the current row as a Java double value.
	 */
	public double getDouble(int columnIndex) throws DbcException {
		Object row = getCurrentRow();
		Object cell = ((Object[]) row)[columnIndex - 1];
		return ((Double) cell).doubleValue();
	}

	/**
	 * Gets the value of a column in the current row as a Java double value.
	 */
	public double getDouble(String columnName) throws DbcException {
		return getDouble(findColumn(columnName));
	}

	/**
	 * Gets the fetch direction for this ResultSet object.
	 */
	public int getFetchDirection() throws DbcException {
		return fetchDirection;
	}

	/**
	 * Gets the fetch size for this ResultSet object.
	 */
	public int getFetchSize() throws DbcException {
		return fetchSize;
	}

	/**
	 * Gets the value of a column in the current row as a Java float value.
	 */
	public float getFloat(int columnIndex) throws DbcException {
		Object row = getCurrentRow();
		Object cell = ((Object[]) row)[columnIndex - 1];
		return ((Float) cell).floatValue();
	}

	/**
	 * Gets the value of a column in the current row as a Java float value.
	 */
	public float getFloat(String columnName) throws DbcException {
		return getFloat(findColumn(columnName));
	}

	/**
	 * Gets the value of a column in the current row as a Java int value.
	 */
	public int getInt(int columnIndex) throws DbcException {
		Object row = getCurrentRow();
		Object cell = ((Object[]) row)[columnIndex - 1];
		return ((Integer) cell).intValue();
	}

	/**
	 * Gets the value of a column in the current row as a Java int value.
	 */
	public int getInt(String columnName) throws DbcException {
		return getInt(findColumn(columnName));
	}

	/**
	 * Gets the value of a column in the current row as a Java long value.
	 */
	public long getLong(int columnIndex) throws DbcException {
		Object row = getCurrentRow();
		Object cell = ((Object[]) row)[columnIndex - 1];
		return ((Long) cell).longValue();
	}

	/**
	 * Gets the value of a column in the current row as a Java long value.
	 */
	public long getLong(String columnName) throws DbcException {
		return getLong(findColumn(columnName));
	}

	/**
	 * Retrieves the number, types, and properties of this ResultSet object's
	 * columns.
	 */
	public osid.dbc.ResultSetMetaData getMetaData() throws DbcException {
		return rowsMetaData;
	}

	/**
	 * Gets the value of a column in the current row as a Object in the Java
	 * programming language.
	 */
	public Object getObject(int columnIndex) throws DbcException {
		Object row = getCurrentRow();
		Object cell = ((Object[]) row)[columnIndex - 1];
		return cell;
	}

	/**
	 * Gets the value of a column in the current row as a Java Object in the
	 * Java programming language.
	 */
	public Object getObject(int columnIndex, Map map) throws DbcException {
		throw new DbcException("NOT IMPLEMENTED");
	}

	/**
	 * Gets the value of a column in the current row as a Java Object in the
	 * Java programming language.
	 */
	public Object getObject(String columnName) throws DbcException {
		return getObject(findColumn(columnName));
	}

	/**
	 * Gets the value of a column in the current row as a Object in the Java
	 * programming language.
	 */
	public Object getObject(String colName, Map map) throws DbcException {
		return getObject(findColumn(colName), map);
	}

	/**
	 * Gets the value of a column in the current row as a Ref object.
	 */
	public Ref getRef(int columnIndex) throws DbcException {
		throw new DbcException("NOT IMPLEMENTED");
	}

	/**
	 * Gets the value of a column in the current row as a Ref object.
	 */
	public Ref getRef(String colName) throws DbcException {
		return getRef(findColumn(colName));
	}

	/**
	 * Retrieves the current row number.
	 */
	public int getRow() throws DbcException {
		return currentRow;
	}

	/**
	 * Gets the value of a column in the current row as a Java short value.
	 */
	public short getShort(int columnIndex) throws DbcException {
		Object row = getCurrentRow();
		Object cell = ((Object[]) row)[columnIndex - 1];
		return ((Short) cell).shortValue();
	}

	/**
	 * Gets the value of a column in the current row as a Java short value.
	 */
	public short getShort(String columnName) throws DbcException {
		return getShort(findColumn(columnName));
	}

	/**
	 * Gets the Statement object that produced this ResultSet object.
	 */
	public osid.dbc.Statement getStatement() throws DbcException {
		throw new DbcException("NOT IMPLEMENTED");
	}

	/**
	 * Gets the value of a column in the current row as a Java String value.
	 */
	public String getString(int columnIndex) throws DbcException {
		Object row = getCurrentRow();
		Object cell = ((Object[]) row)[columnIndex - 1];
		return (String) cell;
	}

	/**
	 * Gets the value of a column in the current row as a Java String value.
	 */
	public String getString(String columnName) throws DbcException {
		return getString(findColumn(columnName));
	}

	/**
	 * Gets the value of a column in the current row as a java.sql.Time object.
	 */
	public Time getTime(int columnIndex) throws DbcException {
		Object row = getCurrentRow();
		Object cell = ((Object[]) row)[columnIndex - 1];
		return (Time) cell;
	}

	/**
	 * Gets the value of a column in the current row as a java.sql.Time object.
	 */
	public Time getTime(int columnIndex, Calendar calendar) throws DbcException {
		throw new DbcException("NOT IMPLEMENTED");
	}

	/**
	 * Gets the value of a column in the current row as a java.sql.Time object.
	 */
	public Time getTime(String columnName) throws DbcException {
		return getTime(findColumn(columnName));
	}

	/**
	 * Gets the value of a column in the current row as a java.sql.Time object.
	 */
	public Time getTime(String columnName, Calendar calendar)
			throws DbcException {
		return getTime(findColumn(columnName), calendar);
	}

	/**
	 * Gets the value of a column in the current row as a java.sql.Timestamp
	 * object.
	 */
	public Timestamp getTimestamp(int columnIndex) throws DbcException {
		Object row = getCurrentRow();
		Object cell = ((Object[]) row)[columnIndex - 1];
		return (Timestamp) cell;
	}

	/**
	 * Gets the value of a column in the current row as a java.sql.Timestamp
	 * object.
	 */
	public Timestamp getTimestamp(int columnIndex, Calendar calendar) throws DbcException {
		throw new DbcException("NOT IMPLEMENTED");
	}

	/**
	 * Gets the value of a column in the current row as a java.sql.Timestamp
	 * object.
	 */
	public Timestamp getTimestamp(String columnName) throws DbcException {
		return getTimestamp(findColumn(columnName));
	}

	/**
	 * Gets the value of a column in the current row as a java.sql.Timestamp
	 * object.
	 */
	public Timestamp getTimestamp(String columnName, Calendar calendar)
			throws DbcException {
		return getTimestamp(findColumn(columnName), calendar);
	}

	/**
	 * Gets the type of this ResultSet object.
	 */
	public int getType() throws DbcException {
		return type;
	}

	/**
	 * Get the value of a column in the current row as a java.net.URL object.
	 */
	public URL getURL(int columnIndex) throws DbcException {
		throw new DbcException("NOT IMPLEMENTED since 1.4");
	}

	/**
	 * Get the value of a column in the current row as a java.net.URL object.
	 */
	public URL getURL(String columnName) throws DbcException {
		throw new DbcException("NOT IMPLEMENTED since 1.4");
	}

	/**
	 * The first warning reported by calls on this ResultSet object is returned.
	 */
	public SQLWarning getWarnings() throws DbcException {
		throw new DbcException("NOT IMPLEMENTED");
	}

	/**
	 * Inserts the contents of the insert row into this ResultSet object and
	 * into the database.
	 */
	public void insertRow() throws DbcException {
		throw new DbcException("NOT IMPLEMENTED");
	}

	/**
	 * Returns true if the cursor is after the last row in the ResultSet object.
	 */
	public boolean isAfterLast() throws DbcException {
		// Compares with the row count taken in createCells, not with the number of rows buffered.
		return currentRow >= maxNumOfResultSet;
	}

	/**
	 * Returns true if the current row index is below 0, the first row.
	 */
	public boolean isBeforeFirst() throws DbcException {
		return currentRow < 0;
	}

	/**
	 * Returns true if the current row index is 0.
	 */
	public boolean isFirst() throws DbcException {
		return currentRow == 0;
	}

	/**
	 * Returns true if the current row index is that of the last row, one less than the result set
	 * size.
	 */
	public boolean isLast() throws DbcException {
		return !isEmptyResultSet() && currentRow == maxNumOfResultSet - 1;
	}

	/**
	 * Moves to the last row in this ResultSet object.
	 */
	public boolean last() throws DbcException {
		if (isEmptyResultSet())
			return false;
		else {
			currentRow = maxNumOfResultSet - 1;
			return isValidRow(currentRow);
		}
	}

	/**
	 * Moves the cursor to the remembered cursor position, usually the current
	 * row.
	 */
	public void moveToCurrentRow() throws DbcException {
		throw new DbcException("NOT IMPLEMENTED");
	}

	/**
	 * Moves the cursor to the insert row.
	 */
	public void moveToInsertRow() throws DbcException {
		throw new DbcException("NOT IMPLEMENTED");
	}

	/**
	 * Moves to the next row in this ResultSet object.
	 */
	public boolean next() throws DbcException {
		// Moves forward from any position between -1 and maxNumOfResultSet minus 1. At or past
		// that bound it returns false and leaves the position unchanged.
		if (isEmptyResultSet())
			return false;
		else if (-1 <= currentRow && currentRow < maxNumOfResultSet) {
			currentRow++;
			return isValidRow(currentRow);
		}
		return false;
	}

	/**
	 * The buffer covers the absolute rows from absoluteBufferIndex up to, but not including,
	 * absoluteBufferIndex plus currentListSize(). On success, arrayIndex holds the row's position
	 * in the flattened buffer. Any row outside that range triggers a fetch of another block.
	 */
	private boolean isValidRow(int rowIndex) throws DbcException {
		boolean hasMoreRow = false;

		if (isAfterLast() || isBeforeFirst())
			return false;
		int rowsInBuffersNumber = currentListSize();
		// With absoluteBufferIndex 20 and 30 rows buffered, rows 20 to 49 are served with
		// arrayIndex 0 to 29.
		if (rowIndex >= absoluteBufferIndex
				&& rowIndex < absoluteBufferIndex + rowsInBuffersNumber) {
			arrayIndex = rowIndex - absoluteBufferIndex;
			return true;
		} else if (rowIndex < absoluteBufferIndex) {
			// The row is less than one block behind the buffer, so one block is prepended that
			// starts getMaxRows() before the current start.
			if (absoluteBufferIndex - (rowIndex) < con.getMaxRows()
					.intValue()) {
				offset = absoluteBufferIndex - con.getMaxRows().intValue();
				hasMoreRow = getMoreRowsBackward();
				if (hasMoreRow) {
					arrayIndex = rowIndex - offset;
					absoluteBufferIndex = offset;
					return true;
				}
			} else {
				// The row is far from the buffer, so the buffer is dropped and refilled from the
				// block containing the row. That block starts at rowIndex minus its position
				// within the block.
				bufferList = new LinkedList();
				int diff = getOffSetDiff(rowIndex);
				offset = rowIndex - diff;
				hasMoreRow = getMoreRowsBackward();
				if (hasMoreRow) {
					arrayIndex = diff;
					absoluteBufferIndex = offset;
					return true;
				}
			}
		} else {
			// Counts how far the requested row lies past the end of the buffer.
			int rowsPastBuffer = rowIndex - absoluteBufferIndex - currentListSize();
			if (rowsPastBuffer < con.getMaxRows().intValue()) {
				// The next block starts right after the last buffered row. createCells skips rows
				// until it reaches this offset.
				offset = absoluteBufferIndex + currentListSize();
				hasMoreRow = getMoreRowsForward();
				if (hasMoreRow) {
					// Measured from absoluteBufferIndex after the append. A trimmed front block
					// has already moved that start forward.
					arrayIndex = rowIndex - absoluteBufferIndex;
					return true;
				}
			} else {
				bufferList = new LinkedList();
				int diff = getOffSetDiff(rowIndex);
				offset = rowIndex - diff;
				hasMoreRow = getMoreRowsBackward();
				if (hasMoreRow) {
					arrayIndex = diff;
					absoluteBufferIndex = offset;
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Adds up the rows over all buffered blocks. Blocks can be shorter than getMaxRows(), because
	 * createCells trims the last one.
	 */
	private int currentListSize() throws DbcException {
		Iterator it = bufferList.iterator();
		int cnt = 0;

		while (it.hasNext()) {
			Object[] row = (Object[]) it.next();
			cnt += row.length;
		}
		return cnt;
	}

	/**
	 * Flattens every buffered block in list order, so arrayIndex counts from the first row of the
	 * first block. The returned element is the live column array for that row, so writes to it
	 * change the buffered row in place.
	 */
	private Object getCurrentRow() throws DbcException {
		Vector currentRows = new Vector();
		Iterator it = bufferList.iterator();
		int cnt = 0;

		while (it.hasNext()) {
			Object[] row = (Object[]) it.next();
			for (int i = 0; i < row.length; i++)
				currentRows.add(row[i]);
		}
		if (null != currentRows)
			return currentRows.elementAt(arrayIndex);
		return null;
	}

	private boolean isEmptyResultSet() throws DbcException {
		if (maxNumOfResultSet == 0)
			return true;
		return false;
	}

	/**
	 * Moves to the previous row in this ResultSet object.
	 */
	public boolean previous() throws DbcException {
		// Stops at row 0, so previous() never moves before the first row.
		if (isEmptyResultSet())
			return false;
		else if (currentRow <= 0)
			return false;
		currentRow--;
		return isValidRow(currentRow);
	}

	/**
	 * Fetches the block at the current offset and puts it in front. When more than getMaxBlocks()
	 * blocks are held, the last one is dropped and absoluteBufferIndex is moved back by one block
	 * to keep the index in step. A failed fetch leaves rows null and is thrown as a DbcException.
	 * The method reports false when the block has no rows.
	 */
	private boolean getMoreRowsBackward() throws DbcException {
		// Cleared first so that a failed fetch cannot leave an earlier block in rows to be
		// reported as new data.
		rows = null;

		try {
			rows = getRows();
			if (null != rows) {
				bufferList.addFirst(rows);
				if (bufferList.size() > con.getMaxBlocks().intValue()) {
					bufferList.removeLast();
					absoluteBufferIndex -= con.getMaxRows().intValue();
				}
			}
		} catch (Exception ex) {
			throw new DbcException(ex.getMessage());
		}
		return null != rows;
	}

	/**
	 * Mirrors getMoreRowsBackward: the block is appended, and any overflow drops the first block,
	 * which moves absoluteBufferIndex forward by one block.
	 */
	private boolean getMoreRowsForward() throws DbcException {
		rows = null;

		try {
			rows = getRows();
			if (null != rows) {
				bufferList.addLast(rows);
				if (bufferList.size() > con.getMaxBlocks().intValue()) {
					bufferList.removeFirst();
					absoluteBufferIndex += con.getMaxRows().intValue();
				}
			}
		} catch (Exception ex) {
			throw new DbcException(ex.getMessage());
		}
		return null != rows;
	}

	/**
	 * Refreshes the current row with its most recent value in the database.
	 */
	public void refreshRow() throws DbcException {
		throw new DbcException("NOT IMPLEMENTED");
	}

	/**
	 * Moves a relative number of rows, either positive or negative.
	 */
	public boolean relative(int rows) throws DbcException {
		if (isEmptyResultSet())
			return false;
		// Rows are 0-based, so -1 is before the first row. Targets below it count back from the
		// end. With maxNumOfResultSet 50, a target of -2 becomes row 49, the last, and -4 row 47.
		int absoluteDiff = currentRow + rows;
		if (-1 == currentRow || -1 == absoluteDiff)
			throw new DbcException("Cannot " + "move to index of 0");
		else if ((absoluteDiff >= 0) && (absoluteDiff < maxNumOfResultSet)) {
			currentRow = absoluteDiff;
			return isValidRow(currentRow);
		} else if (0 > absoluteDiff) {
			currentRow = (absoluteDiff + 1) + maxNumOfResultSet;
			return isValidRow(currentRow);
		}
		return false;
	}

	/**
	 * Returns true if a row has been deleted.
	 */
	public boolean rowDeleted() throws DbcException {
		throw new DbcException("NOT IMPLEMENTED");
	}

	/**
	 * Returns true if a row has had an insertion.
	 */
	public boolean rowInserted() throws DbcException {
		throw new DbcException("NOT IMPLEMENTED");
	}

	/**
	 * Returns true if both the following occur: the row has been visibly
	 * updated by the owner or another and updates are detected.
	 */
	public boolean rowUpdated() throws DbcException {
		throw new DbcException("NOT IMPLEMENTED");
	}

	/**
	 * Give a hint as to the direction in which the rows in this ResultSet
	 * object will be processed.
	 */
	public void setFetchDirection(int direction) throws DbcException {
		fetchDirection = direction;
	}

	/**
	 * Gives the JDBC driver a hint as to the number of rows that should be
	 * fetched from the database when more rows are needed.
	 */
	public void setFetchSize(int rows) throws DbcException {
		fetchSize = rows;
	}

	/**
	 * Updates the designated column with an Array value.
	 */
	public void updateArray(int columnIndex, osid.dbc.Array x)
			throws DbcException {
		throw new DbcException("NOT IMPLEMENTED since 1.4");
	}

	/**
	 * Updates the designated column with an Array value.
	 */
	public void updateArray(String columnName, osid.dbc.Array x)
			throws DbcException {
		throw new DbcException("NOT IMPLEMENTED");
	}

	/**
	 * Updates the designated column with a BigDecimal value.
	 */
	public void updateBigDecimal(int columnIndex, BigDecimal x)
			throws DbcException {
		throw new DbcException("NOT IMPLEMENTED");
	}

	/**
	 * Updates the designated column with a java.math.BigDecimal value.
	 */
	public void updateBigDecimal(String columnName, BigDecimal x)
			throws DbcException {
		updateBigDecimal(findColumn(columnName), x);
	}

	/**
	 * Updates the designated column with a 'blob' value.
	 */
	public void updateBlob(int columnIndex, osid.dbc.Blob x)
			throws DbcException {
		throw new DbcException("NOT IMPLEMENTED since 1.4");
	}

	/**
	 * Updates the designated column with a 'blob' value.
	 */
	public void updateBlob(String columnName, osid.dbc.Blob x)
			throws DbcException {
		updateBlob(findColumn(columnName), x);
	}

	/**
	 * Updates the designated column with a boolean value.
	 */
	public void updateBoolean(int columnIndex, boolean x) throws DbcException {
		updateObject(columnIndex, new Boolean(x));
	}

	/**
	 * Updates the designated column with a boolean value.
	 */
	public void updateBoolean(String columnName, boolean x) throws DbcException {
		updateBoolean(findColumn(columnName), x);
	}

	/**
	 * Updates the designated column with a byte value.
	 */
	public void updateByte(int columnIndex, byte x) throws DbcException {
		updateObject(columnIndex, new Byte(x));
	}

	/**
	 * Updates the designated column with a byte value.
	 */
	public void updateByte(String columnName, byte x) throws DbcException {
		updateByte(findColumn(columnName), x);
	}

	/**
	 * Updates the designated column with a byte[] value.
	 */
	public void updateBytes(int columnIndex, byte[] x) throws DbcException {
		updateObject(columnIndex, x);
	}

	/**
	 * Updates the designated column with a byte[] value.
	 */
	public void updateBytes(String columnName, byte[] x) throws DbcException {
		updateBytes(findColumn(columnName), x);
	}

	/**
	 * Updates the designated column with a 'clob' value.
	 */
	public void updateClob(int columnIndex, osid.dbc.Clob x)
			throws DbcException {
		throw new DbcException("NOT IMPLEMENTED since 1.4");
	}

	/**
	 * Updates the designated column with a 'clob' value.
	 */
	public void updateClob(String columnName, osid.dbc.Clob x)
			throws DbcException {
		updateClob(findColumn(columnName), x);
	}

	/**
	 * Updates the designated column with a Date value.
	 */
	public void updateDate(int columnIndex, Date x) throws DbcException {
		updateObject(columnIndex, x);
	}

	/**
	 * Updates the designated column with a java.sql.Date value.
	 */
	public void updateDate(String columnName, Date x) throws DbcException {
		updateDate(findColumn(columnName), x);
	}

	/**
	 * Updates the designated column with a double value.
	 */
	public void updateDouble(int columnIndex, double x) throws DbcException {
		updateObject(columnIndex, new Double(x));
	}

	/**
	 * Updates the designated column with a double value.
	 */
	public void updateDouble(String columnName, double x) throws DbcException {
		updateDouble(findColumn(columnName), x);
	}

	/**
	 * Updates the designated column with a float value.
	 */
	public void updateFloat(int columnIndex, float x) throws DbcException {
		updateObject(columnIndex, new Float(x));
	}

	/**
	 * Updates the designated column with a float value.
	 */
	public void updateFloat(String columnName, float x) throws DbcException {
		updateFloat(findColumn(columnName), x);
	}

	/**
	 * Updates the designated column with an int value.
	 */
	public void updateInt(int columnIndex, int x) throws DbcException {
		updateObject(columnIndex, new Integer(x));
	}

	/**
	 * Updates the designated column with an int value.
	 */
	public void updateInt(String columnName, int x) throws DbcException {
		updateInt(findColumn(columnName), x);
	}

	/**
	 * Updates the designated column with a long value.
	 */
	public void updateLong(int columnIndex, long x) throws DbcException {
		updateObject(columnIndex, new Long(x));
	}

	/**
	 * Updates the designated column with a long value.
	 */
	public void updateLong(String columnName, long x) throws DbcException {
		updateLong(findColumn(columnName), x);
	}

	/**
	 * Gives a nullable column a null value.
	 */
	public void updateNull(int columnIndex) throws DbcException {
		updateObject(columnIndex, null);
	}

	/**
	 * Gives a nullable column a null value.
	 */
	public void updateNull(String columnName) throws DbcException {
		updateNull(findColumn(columnName));
	}

	/**
	 * Updates the designated column with an Object value.
	 */
	public void updateObject(int columnIndex, Object x) throws DbcException {
		// Writes into the buffered row only. The database is changed only when updateRow is
		// called.
		Object row = getCurrentRow();
		((Object[]) row)[columnIndex - 1] = x;
	}

	/**
	 * Updates the designated column with an Object value.
	 */
	public void updateObject(int columnIndex, Object x, int scale)
			throws DbcException {
		throw new DbcException("NOT IMPLEMENTED");
	}

	/**
	 * Updates the designated column with an Object value.
	 */
	public void updateObject(String columnName, Object x) throws DbcException {
		updateObject(findColumn(columnName), x);
	}

	/**
	 * Updates the designated column with an Object value.
	 */
	public void updateObject(String columnName, Object x, int scale)
			throws DbcException {
		throw new DbcException("NOT IMPLEMENTED");
	}

	/**
	 * Updates the designated column with a Ref value.
	 */
	public void updateRef(int columnIndex, Ref x) throws DbcException {
		throw new DbcException("NOT IMPLEMENTED since 1.4");
	}

	/**
	 * Updates the designated column with a Ref value.
	 */
	public void updateRef(String columnName, Ref x) throws DbcException {
		throw new DbcException("NOT IMPLEMENTED since 1.4");
	}

	/**
	 * Updates the underlying database with the new contents of the current row.
	 */
	public void updateRow() throws DbcException {
		// Uses the remote manager when there is one, in the same way as getRows. A failure
		// reaches the caller as a DbcException.
		try {
            DbcManager factory = getDbcManager();
			OsidRomiManager romiManager = factory.getRomiManager();
			if (romiManager != null)
				updateRowRemotely(romiManager);
			else
				updateRowLocally();
        } catch (Exception ex) {
			throw new DbcException(ex.getMessage());
		}
	}

	private void updateRowRemotely(OsidRomiManager romiManager)
			throws DbcException {
		try {
			romiManager.invoke(this,
                               "updateRow",
                               NOARGSTYPES,
                               NOARGS);
		} catch (Exception ex) {
			throw new DbcException(ex.getMessage());
		}
	}

	/**
	 * Runs the query again on an updatable cursor, moves it to the current row and writes each
	 * cell of the edited buffered row back through it before calling updateRow on it.
	 */
	public void updateRowLocally() throws DbcException {
		try {
			java.sql.PreparedStatement statement = con.getConnection().prepareStatement(sql,
					java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			java.sql.ResultSet rs = (null == objectArray ? statement : setPrepareStatement(statement)).executeQuery();
			java.sql.ResultSetMetaData rsMeta = rs.getMetaData();
			Object row = getCurrentRow();
			rs.absolute(currentRow + 1);
			for (int j = 0; j < rsMeta.getColumnCount(); j++) {
				rs.updateObject(j + 1, ((Object[]) row)[j]);
			}
			rs.updateRow();
			rs.close();
			statement.close();
		} catch (java.sql.SQLException ex) {
			throw new DbcException(ex.getMessage());
		}
	}

	/**
	 * Updates the designated column with a short value.
	 */
	public void updateShort(int columnIndex, short x) throws DbcException {
		Object row = getCurrentRow();
		((Object[]) row)[columnIndex - 1] = new Short(x);
	}

	/**
	 * Updates the designated column with a short value.
	 */
	public void updateShort(String columnName, short x) throws DbcException {
		updateShort(findColumn(columnName), x);
	}

	/**
	 * Updates the designated column with a String value.
	 */
	public void updateString(int columnIndex, String x) throws DbcException {
		Object row = getCurrentRow();
		((Object[]) row)[columnIndex - 1] = x;
	}

	/**
	 * Updates the designated column with a String value.
	 */
	public void updateString(String columnName, String x) throws DbcException {
		updateString(findColumn(columnName), x);
	}

	/**
	 * Updates the designated column with a Time value.
	 */
	public void updateTime(int columnIndex, Time x) throws DbcException {
		updateObject(columnIndex, x);
	}

	/**
	 * Updates the designated column with a java.sql.Time value.
	 */
	public void updateTime(String columnName, Time x) throws DbcException {
		updateTime(findColumn(columnName), x);
	}

	/**
	 * Updates the designated column with a Timestamp value.
	 */
	public void updateTimestamp(int columnIndex, Timestamp x)
			throws DbcException {
		updateObject(columnIndex, x);
	}

	/**
	 * Updates the designated column with a java.sql.Timestamp value.
	 */
	public void updateTimestamp(String columnName, Timestamp x)
			throws DbcException {
		updateTimestamp(findColumn(columnName), x);
	}

	/**
	 * Reports whether the last column read had a value of SQL NULL.
	 */
	public boolean wasNull() throws DbcException {
		throw new DbcException("NOT IMPLEMENTED");
	}
}
