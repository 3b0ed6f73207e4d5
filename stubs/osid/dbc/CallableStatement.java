/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.dbc;

import java.math.BigDecimal;
import java.net.URL;
import java.sql.Date;
import java.sql.Ref;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

import osid.OsidRomiManager;
import osid.shared.ByteValueIterator;

/**
 * A statement that calls a stored procedure.
 */
public interface CallableStatement {

	Array getArray(int parameterIndex) throws DbcException;
	Array getArray(String parameterName) throws DbcException;
	BigDecimal getBigDecimal(int parameterIndex) throws DbcException;
	BigDecimal getBigDecimal(String parameterName) throws DbcException;
	Blob getBlob(int parameterIndex) throws DbcException;
	Blob getBlob(String parameterName) throws DbcException;
	boolean getBoolean(int parameterIndex) throws DbcException;
	boolean getBoolean(String parameterName) throws DbcException;
	byte getByte(int parameterIndex) throws DbcException;
	byte getByte(String parameterName) throws DbcException;
	ByteValueIterator getBytes(int parameterIndex) throws DbcException;
	ByteValueIterator getBytes(String parameterName) throws DbcException;
	Clob getClob(int parameterIndex) throws DbcException;
	Clob getClob(String parameterName) throws DbcException;
	Date getDate(int parameterIndex) throws DbcException;
	Date getDate(int parameterIndex, Calendar cal) throws DbcException;
	Date getDate(String parameterName) throws DbcException;
	Date getDate(String parameterName, Calendar cal) throws DbcException;
	double getDouble(int parameterIndex) throws DbcException;
	double getDouble(String parameterName) throws DbcException;
	float getFloat(int parameterIndex) throws DbcException;
	float getFloat(String parameterName) throws DbcException;
	int getInt(int parameterIndex) throws DbcException;
	int getInt(String parameterName) throws DbcException;
	long getLong(int parameterIndex) throws DbcException;
	long getLong(String parameterName) throws DbcException;
	Object getObject(int parameterIndex) throws DbcException;
	Object getObject(int parameterIndex, Map map) throws DbcException;
	Object getObject(String parameterName) throws DbcException;
	Object getObject(String parameterName, Map map) throws DbcException;
	Ref getRef(int parameterIndex) throws DbcException;
	Ref getRef(String parameterName) throws DbcException;
	short getShort(int parameterIndex) throws DbcException;
	short getShort(String parameterName) throws DbcException;
	String getString(int parameterIndex) throws DbcException;
	String getString(String parameterName) throws DbcException;
	Time getTime(int parameterIndex) throws DbcException;
	Time getTime(int parameterIndex, Calendar cal) throws DbcException;
	Time getTime(String parameterName) throws DbcException;
	Time getTime(String parameterName, Calendar cal) throws DbcException;
	Timestamp getTimestamp(int parameterIndex) throws DbcException;
	Timestamp getTimestamp(int parameterIndex, Calendar cal) throws DbcException;
	Timestamp getTimestamp(String parameterName) throws DbcException;
	Timestamp getTimestamp(String parameterName, Calendar cal) throws DbcException;
	URL getURL(int parameterIndex) throws DbcException;
	URL getURL(String parameterName) throws DbcException;
	void registerOutParameter(int parameterIndex, int sqlType) throws DbcException;
	void registerOutParameter(int parameterIndex, int sqlType, int scale) throws DbcException;
	void registerOutParameter(int parameterIndex, int sqlType, String typeName) throws DbcException;
	void registerOutParameter(String parameterName, int sqlType) throws DbcException;
	void registerOutParameter(String parameterName, int sqlType, int scale) throws DbcException;
	void registerOutParameter(String parameterName, int sqlType, String typeName) throws DbcException;
	void setBigDecimal(String parameterName, BigDecimal x) throws DbcException;
	void setBoolean(String parameterName, boolean x) throws DbcException;
	void setByte(String parameterName, byte x) throws DbcException;
	void setBytes(String parameterName, byte[] x) throws DbcException;
	void setDate(String parameterName, Date x) throws DbcException;
	void setDate(String parameterName, Date x, Calendar cal) throws DbcException;
	void setDouble(String parameterName, double x) throws DbcException;
	void setFloat(String parameterName, float x) throws DbcException;
	void setInt(String parameterName, int x) throws DbcException;
	void setLong(String parameterName, long x) throws DbcException;
	void setNull(String parameterName, int sqlType) throws DbcException;
	void setNull(String parameterName, int sqlType, String typeName) throws DbcException;
	void setObject(String parameterName, Object x) throws DbcException;
	void setObject(String parameterName, Object x, int targetSqlType) throws DbcException;
	void setObject(String parameterName, Object x, int targetSqlType, int scale) throws DbcException;
	void setShort(String parameterName, short x) throws DbcException;
	void setString(String parameterName, String x) throws DbcException;
	void setTime(String parameterName, Time x) throws DbcException;
	void setTime(String parameterName, Time x, Calendar cal) throws DbcException;
	void setTimestamp(String parameterName, Timestamp x) throws DbcException;
	void setTimestamp(String parameterName, Timestamp x, Calendar cal) throws DbcException;
	void setURL(String parameterName, URL val) throws DbcException;
	boolean wasNull() throws DbcException;
	boolean execute() throws DbcException;
	boolean executeRemotely(OsidRomiManager romiManager) throws DbcException;
	boolean executeLocally() throws DbcException;
	ResultSet executeQuery() throws DbcException;
	ResultSet executeQueryRemotely(OsidRomiManager romiManager) throws DbcException;
	ResultSet executeQueryLocally() throws DbcException;
	int executeUpdate() throws DbcException;
	int executeUpdateRemotely(OsidRomiManager romiManager) throws DbcException;
	int executeUpdateLocally() throws DbcException;
}
