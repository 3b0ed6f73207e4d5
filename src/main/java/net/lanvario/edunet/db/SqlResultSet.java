/*
 * Wraps a JDBC result set so callers read rows through one type. Text getters pass values through
 * JUtil.decodeSql, while numeric, date, byte and object getters return what the driver gives
 * unchanged. Closing it also closes the statement that produced the rows.
 */
package net.lanvario.edunet.db;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

import net.lanvario.edunet.util.JUtil;

public class SqlResultSet {
  ResultSet rs;
  public SqlResultSet(ResultSet rs) {
    this.rs = rs;
  }
  public void close() throws SQLException {
    // The statement is fetched before the result set is closed, because JDBC lets getStatement
    // throw on a closed result set; closing it afterwards releases the statement as well.
    Statement stmt = rs.getStatement();
    rs.close();
    stmt.close();
  }
  public boolean next() throws SQLException {
    return rs.next();
  }
  /**
   * Jumping to a row needs a scrollable result set; the driver rejects this on a forward-only one.
   */
  public boolean absolute(int row) throws SQLException {
    return rs.absolute(row);
  }
  /**
   * Index getters follow JDBC numbering, which starts at 1.
   */
  public boolean getBoolean(int columnIndex) throws SQLException {
    return rs.getBoolean(columnIndex);
  }
  public String getString(int columnIndex) throws SQLException {
    // Decoding applies to the raw column text, so an SQL NULL reaches decodeSql as null.
    return JUtil.decodeSql(rs.getString(columnIndex));
  }
  public int getInt(int columnIndex) throws SQLException {
    return rs.getInt(columnIndex);
  }
  public long getLong(int columnIndex) throws SQLException {
    return rs.getLong(columnIndex);
  }
  public float getFloat(int columnIndex) throws SQLException {
    return rs.getFloat(columnIndex);
  }
  public double getDouble(int columnIndex) throws SQLException {
    return rs.getDouble(columnIndex);
  }
  public byte[] getBytes(int columnIndex) throws SQLException {
    return rs.getBytes(columnIndex);
  }
  public Date getDate(int columnIndex) throws SQLException {
    return rs.getDate(columnIndex);
  }
  public boolean getBoolean(String columnName) throws SQLException {
    return rs.getBoolean(columnName);
  }
  public String getString(String columnName) throws SQLException {
    return JUtil.decodeSql(rs.getString(columnName));
  }
  public int getInt(String columnName) throws SQLException {
    return rs.getInt(columnName);
  }
  public long getLong(String columnName) throws SQLException {
    return rs.getLong(columnName);
  }
  public float getFloat(String columnName) throws SQLException {
    return rs.getFloat(columnName);
  }
  public double getDouble(String columnName) throws SQLException {
    return rs.getDouble(columnName);
  }
  public byte[] getBytes(String columnName) throws SQLException {
    return rs.getBytes(columnName);
  }
  public Date getDate(String columnName) throws SQLException {
    return rs.getDate(columnName);
  }
  public ResultSetMetaData getMetaData() throws SQLException {
    return rs.getMetaData();
  }
  public Object getObject(int i) throws SQLException {
    return rs.getObject(i);
  }
  public Object getObject(String columnName) throws SQLException {
    return rs.getObject(columnName);
  }
  /**
   * This reports on the column read last through any getter here, the decoding string getters
   * included.
   */
  public boolean wasNull() throws SQLException {
    return rs.wasNull();
  }
  public int getRow() throws SQLException {
    return rs.getRow();
  }
}
