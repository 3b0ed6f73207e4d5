package osid.dbc.impl;

import java.io.Serializable;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Date;
import java.sql.Ref;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;

import osid.OsidRomiManager;
import osid.dbc.DbcException;

/**
 * A CallableStatement allows implementations to execute stored
 * procedures.
 */
public class CallableStatement
   extends PreparedStatement
   implements osid.dbc.CallableStatement, Serializable
{
   /** 
    * Blob
    */
   private Object blobObj = null;  

   /**
    * This field is never read or assigned elsewhere in this class.
    */
   private PreparedObject callableObj = null;

   private int resultSetType = 0;
   private int resultSetConcurrency = 0;
   
   /** Creates a new instance of CallableStatement */
   public CallableStatement(Connection con, String sql)
                           throws DbcException 
   {
      super(con, sql);
      // Every parameter registration is queued in this list and replayed just before each local
      // execution.
      objectArray = new ArrayList();
   }
   
   /**
    * Creates a new instance and only records the result set type and concurrency.
    */
   public CallableStatement(Connection con, String sql, int resultSetType, int resultSetConcurrency)
                           throws DbcException 
   {
      // The delegated constructor sets up objectArray. Both values below are only stored and are
      // read nowhere in this class.
      this(con, sql);

      this.resultSetType = resultSetType;
      this.resultSetConcurrency = resultSetConcurrency;
   }

   /**
    * Getting an Array is not implemented.
    */
   public osid.dbc.Array getArray(int parameterIndex)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Getting an Array is not implemented.
    */
   public osid.dbc.Array getArray(String parameterName)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }

   /**
    * Getting a BigDecimal is not implemented.
    */
   public BigDecimal getBigDecimal(int parameterIndex)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }

   /**
    * Getting a BigDecimal is not implemented.
    */
   public BigDecimal getBigDecimal(String parameterName)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }

   /**
    * Getting a Blob is not implemented.
    */
   public osid.dbc.Blob getBlob(int parameterIndex)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   
   /**
    * Getting a Blob is not implemented.
    */
   public osid.dbc.Blob getBlob(String parameterName)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Getting a boolean is not implemented.
    */
   public boolean getBoolean(int parameterIndex)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }

   /**
    * Getting a boolean is not implemented.
    */
   public boolean getBoolean(String parameterName)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Getting a byte is not implemented.
    */
   public byte getByte(int parameterIndex)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Getting a byte is not implemented.
    */
   public byte getByte(String parameterName)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Getting bytes is not implemented.
    */
   public osid.shared.ByteValueIterator getBytes(int parameterIndex)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Getting bytes is not implemented.
    */
   public osid.shared.ByteValueIterator getBytes(String parameterName)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Getting a Clob is not implemented.
    */
   public osid.dbc.Clob getClob(int parameterIndex)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Getting a Clob is not implemented.
    */
   public osid.dbc.Clob getClob(String parameterName)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Getting a Date is not implemented.
    */
   public Date getDate(int parameterIndex)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Getting a Date is not implemented.
    */
   public Date getDate(int parameterIndex, Calendar cal)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Getting a Date is not implemented.
    */
   public Date getDate(String parameterName)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Getting a Date is not implemented.
    */
   public Date getDate(String parameterName, Calendar cal)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Getting a double is not implemented.
    */
   public double getDouble(int parameterIndex)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Getting a double is not implemented.
    */
   public double getDouble(String parameterName)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Getting a float is not implemented.
    */
   public float getFloat(int parameterIndex)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Getting a float is not implemented.
    */
   public float getFloat(String parameterName)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Getting an int is not implemented.
    */
   public int getInt(int parameterIndex)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Getting an int is not implemented.
    */
   public int getInt(String parameterName)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Getting a long is not implemented.
    */
   public long getLong(int parameterIndex)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Getting a long is not implemented.
    */
   public long getLong(String parameterName)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Getting an Object is not implemented.
    */
   public Object getObject(int parameterIndex)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Getting an Object is not implemented.
    */
   public Object getObject(int parameterIndex, Map map)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Getting an Object is not implemented.
    */
   public Object getObject(String parameterName)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Getting an Object is not implemented.
    */
   public Object getObject(String parameterName, Map map)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Getting a Ref is not implemented.
    */
   public Ref getRef(int parameterIndex)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Getting a Ref is not implemented.
    */
   public Ref getRef(String parameterName)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Getting a short is not implemented.
    */
   public short getShort(int parameterIndex)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Getting a short is not implemented.
    */
   public short getShort(String parameterName)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Getting a String is not implemented.
    */
   public String getString(int parameterIndex)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Getting a String is not implemented.
    */
   public String getString(String parameterName)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Getting a Time is not implemented.
    */
   public Time getTime(int parameterIndex)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Getting a Time is not implemented.
    */
   public Time getTime(int parameterIndex, Calendar cal)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Getting a Time is not implemented.
    */
   public Time getTime(String parameterName)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Getting a Time is not implemented.
    */
   public Time getTime(String parameterName, Calendar cal)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Getting a Timestamp is not implemented.
    */
   public Timestamp getTimestamp(int parameterIndex)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Getting a Timestamp is not implemented.
    */
   public Timestamp getTimestamp(int parameterIndex, Calendar cal)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Getting a Timestamp is not implemented.
    */
   public Timestamp getTimestamp(String parameterName)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Getting a Timestamp is not implemented.
    */
   public Timestamp getTimestamp(String parameterName, Calendar cal)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Getting a URL is not implemented.
    */
   public URL getURL(int parameterIndex)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Getting a URL is not implemented.
    */
   public URL getURL(String parameterName)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }

   /**
    * Register type with its int value.
    */
   public void registerOutParameter(int parameterIndex, int sqlType)
      throws DbcException
   {
      PreparedObject co = new PreparedObject();
      // Parameter indexes are stored zero-based. setCallableStatement adds 1 back when it
      // registers the parameter with JDBC.
      co.setIndex(parameterIndex-1);
      co.setTargetSqlType(sqlType);
      co.setHasType(true);
      // The column-type flag marks this entry as an out parameter rather than an input value when
      // setCallableStatement replays it.
      co.setColumnType(true);
      // Each call adds an entry, even for an index that is already registered. All entries are
      // replayed in the order they were added.
      objectArray.add(co);
   }
   /**
    * Register type with its int value and its scale.
    */
   public void registerOutParameter(int parameterIndex, int sqlType, int scale)
      throws DbcException
   {
      PreparedObject co = new PreparedObject();
      co.setIndex(parameterIndex-1);
      co.setTargetSqlType(sqlType);
      co.setScale(scale);
      co.setHasType(true);
      co.setHasScale(true);
      co.setColumnType(true);
      objectArray.add(co);
   }
   /**
    * Register type with its int value and its type name.
    */
   public void registerOutParameter(int parameterIndex, int sqlType, String typeName)
      throws DbcException
   {
      PreparedObject co = new PreparedObject();
      co.setIndex(parameterIndex-1);
      co.setTargetSqlType(sqlType);
      co.setTypeName(typeName);
      co.setHasType(true);
      co.setColumnType(true);
      objectArray.add(co);
   }
   /**
    * Registering by parameter name is not implemented.
    */
   public void registerOutParameter(String parameterName, int sqlType)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Registering by parameter name is not implemented.
    */
   public void registerOutParameter(String parameterName, int sqlType, int scale)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Registering by parameter name is not implemented.
    */
   public void registerOutParameter(String parameterName, int sqlType, String typeName)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Setting a BigDecimal by name is not implemented.
    */
   public void setBigDecimal(String parameterName, BigDecimal x)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Setting a boolean by name is not implemented.
    */
   public void setBoolean(String parameterName, boolean x)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Setting a byte by name is not implemented.
    */
   public void setByte(String parameterName, byte x)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }

   /**
    * Setting bytes by name is not implemented.
    */
   public void setBytes(String parameterName, byte [] x)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Setting a Date by name is not implemented.
    */
   public void setDate(String parameterName, Date x)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Setting a Date with a Calendar by name is not implemented.
    */
   public void setDate(String parameterName, Date x, Calendar cal)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Setting a double by name is not implemented.
    */
   public void setDouble(String parameterName, double x)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Setting a float by name is not implemented.
    */
   public void setFloat(String parameterName, float x)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Setting an int by name is not implemented.
    */
   public void setInt(String parameterName, int x)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Setting a long by name is not implemented.
    */
   public void setLong(String parameterName, long x)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Setting null by name is not implemented.
    */
   public void setNull(String parameterName, int sqlType)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Setting null with a type name by name is not implemented.
    */
   public void setNull(String parameterName, int sqlType, String typeName)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Setting an Object by name is not implemented.
    */
   public void setObject(String parameterName, Object x)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Setting an Object with a target type by name is not implemented.
    */
   public void setObject(String parameterName, Object x, int targetSqlType)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Setting an Object with a target type and scale by name is not implemented.
    */
   public void setObject(String parameterName, Object x, int targetSqlType, int scale)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Setting a short by name is not implemented.
    */
   public void setShort(String parameterName, short x)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Setting a String by name is not implemented.
    */
   public void setString(String parameterName, String x)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Setting a Time by name is not implemented.
    */
   public void setTime(String parameterName, Time x)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Setting a Time with a Calendar by name is not implemented.
    */
   public void setTime(String parameterName, Time x, Calendar cal)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Setting a Timestamp by name is not implemented.
    */
   public void setTimestamp(String parameterName, Timestamp x)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Setting a Timestamp with a Calendar by name is not implemented.
    */
   public void setTimestamp(String parameterName, Timestamp x, Calendar cal)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Setting a URL by name is not implemented.
    */
   public void setURL(String parameterName, URL val)
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }
   /**
    * Checking whether the last value read was NULL is not implemented.
    */
   public boolean wasNull() 
      throws DbcException
   {
      throw new DbcException("NOT IMPLEMENTED");
   }

   /**
    * When the connection's manager has a remote invocation manager, the call is forwarded through
    * it. Otherwise it runs over JDBC in this process. Any failure, including one from the branch
    * taken, is rethrown as a DbcException that carries only the message text.
    */
   public boolean execute() throws DbcException {
      try
      {
         OsidRomiManager romiManager = con.getDbcManager().getRomiManager();

         return (romiManager != null)
            ? executeRemotely(romiManager)
            : executeLocally();
      }
      catch (Exception ex1)
      {
         ex1.printStackTrace();
         throw new DbcException(ex1.getMessage());
      }
   }

   /**
    * The remote side runs execute on a serialized copy of this statement, which is why the class
    * is Serializable. A null reply is treated as false.
    */
   public boolean executeRemotely(OsidRomiManager romiManager) throws DbcException {
      try
         {
            Boolean result = (Boolean) romiManager.invoke(this,
                                                          "execute",
                                                          NOARGSTYPES,
                                                          NOARGS);
            if (null == result) return false;

            return result.booleanValue();
         }
      catch (Exception ex)
         {     
            ex.printStackTrace();     
            throw new DbcException(ex.getMessage());
         }
   }

   public boolean executeLocally() throws DbcException {
      java.sql.Connection javaCon = null;
      
      try
         {
          // In auto-commit mode the call runs on the plain connection. Otherwise it runs on the
          // transaction connection, so it takes part in that open transaction.
          if (con.getAutoCommit())
                javaCon = con.getConnection();
             else
                 javaCon = con.getTrxConnection();
             // A null connection from either source is reported as a DbcException rather than
             // failing later in prepareCall.
             if (null == javaCon)
                 throw new DbcException("Invalid connection ");
             
             java.sql.CallableStatement cs = javaCon.prepareCall(sql);
             cs = setCallableStatement(cs);
             // setCallableStatement returns the statement it was given, so this check only trips
             // if prepareCall itself gave back null.
             if (null == cs)
                 throw new DbcException("Invalid statement ");
             boolean result = cs.execute();
             // The statement is closed after execute() whatever the commit mode. This differs from
             // executeQueryLocally and executeUpdateLocally.
             cs.close();
             return result;
         }
      catch (SQLException ex)
         {
             ex.printStackTrace();
             throw new DbcException(ex.getMessage());
         }
   }
   public osid.dbc.ResultSet executeQuery()  throws DbcException {
      try
      {
         OsidRomiManager romiManager = con.getDbcManager().getRomiManager();
 
         return (romiManager != null)
            ? executeQueryRemotely(romiManager)
            : executeQueryLocally();
      }
      catch (Exception ex1)
      {
         ex1.printStackTrace();
         throw new DbcException(ex1.getMessage());
      }
   }
   /**
    * The returned ResultSet arrives without its connection, so the local connection is attached
    * here before it is handed out. A null reply would throw on setConnection and surface as a
    * DbcException.
    */
   public osid.dbc.ResultSet executeQueryRemotely(OsidRomiManager romiManager) throws DbcException {
      
      try
         {
            ResultSet result = (ResultSet)romiManager.invoke(this,
                                                             "executeQuery",
                                                             NOARGSTYPES,
                                                             NOARGS);

            result.setConnection(con);
            return result;
         } 
      catch (Exception ex)
         {   
            ex.printStackTrace();      
            throw new DbcException(ex.getMessage());
         }
   }
                        
   public osid.dbc.ResultSet executeQueryLocally() throws DbcException {
      java.sql.Connection javaCon = null;
      try
         {
            if (con.getAutoCommit())
                javaCon = con.getConnection();
            else
                javaCon = con.getTrxConnection();
            if (null == javaCon)
                throw new DbcException("Invalid connection ");
            
            java.sql.CallableStatement ps = javaCon.prepareCall(sql);
            ps = setCallableStatement(ps);
            if (null == ps)
                throw new DbcException("Invalid statement ");
            java.sql.ResultSet rs = ps.executeQuery();
            
            // The ResultSet is built from the JDBC result set before that result set is closed,
            // together with a copy of the registered entries, so later settings on this statement
            // do not change its later blocks. Creating it after close() would leave nothing to read.
            ResultSet dbc_rs = new ResultSet(con, rs, sql, new ArrayList(objectArray));
            rs.close();
            // The prepared call is closed only in auto-commit mode. Inside a transaction it stays
            // open on the transaction connection.
            if (con.getAutoCommit())
                ps.close();
            
            return dbc_rs;
         }
      catch (SQLException ex)
         {
            ex.printStackTrace();
            throw new DbcException(ex.getMessage());
         }
   }
    
   public int executeUpdate() throws DbcException {

      try
      {
         OsidRomiManager romiManager = con.getDbcManager().getRomiManager();
 
         return (romiManager != null)
            ? executeUpdateRemotely(romiManager)
            : executeUpdateLocally();
      }
      catch (Exception ex1)
      {
         ex1.printStackTrace();
         throw new DbcException(ex1.getMessage());
      }   
   }

   /**
    * A null reply from the remote call throws on intValue, and that surfaces as a DbcException.
    */
   public int executeUpdateRemotely(OsidRomiManager romiManager) throws DbcException {
      try
         {
            Integer result = (Integer)romiManager.invoke(this,
                                                         "executeUpdate",
                                                         NOARGSTYPES,
                                                         NOARGS);
            return result.intValue();
         } 
      catch (Exception ex)
         {   
            ex.printStackTrace();      
            throw new DbcException(ex.getMessage());
         }
   }
                        
   public int executeUpdateLocally() throws DbcException {
      java.sql.Connection javaCon = null;
      try
         {
            if (con.getAutoCommit())
                javaCon = con.getConnection();
            else
                javaCon = con.getTrxConnection();
            if (null == javaCon)
                throw new DbcException("Invalid connection ");
            
            java.sql.CallableStatement ps = javaCon.prepareCall(sql);
            ps = setCallableStatement(ps);
            if (null == ps)
                throw new DbcException("Invalid statement ");
            int result = ps.executeUpdate();

            // The prepared call is closed only in auto-commit mode, the same as in
            // executeQueryLocally.
            if (con.getAutoCommit()) ps.close();
            return result;
         }
      catch (SQLException ex)
         {
            ex.printStackTrace();
            throw new DbcException(ex.getMessage());
         }
   }
    
   /**
    * Copies every queued entry from objectArray onto the JDBC statement, in the order it was
    * queued. Stored indexes are zero-based, so each one gets 1 added back before binding.
    * Registering parameter 3, for example, stores 2 and binds 3 again here. A SQLException
    * thrown while binding becomes a DbcException, so a partly bound statement never runs.
    */
   private java.sql.CallableStatement setCallableStatement( java.sql.CallableStatement cs ) throws DbcException
   {
      try
      { 
         if (0 != objectArray.size())
         {
            Iterator it = objectArray.iterator();
            while ( it.hasNext() )
            {
               PreparedObject co = (PreparedObject)it.next();
               
               // An entry marked as set-null stops the loop right away. Entries queued after it
               // are neither bound nor registered for that execution.
               if ( co.getIsSetNull() )
               {
                  if ( null != co.getTypeName() )
                     cs.setNull(co.getIndex()+1, co.getTargetSqlType(), co.getTypeName());
                  else
                     cs.setNull(co.getIndex()+1, co.getTargetSqlType());
                  return cs;
               }
               
               if ( co.getColumnType() )
               {
                  // Scale is passed to the JDBC call only when a type was also recorded. An entry
                  // with a scale and no type falls through to the type-only branches.
                  if ( co.getHasScale() && co.getHasType() )
                     cs.registerOutParameter(co.getIndex()+1, co.getTargetSqlType(), co.getScale());
                  else if ( co.getHasType() )
                  {
                     if ( null != co.getTypeName() )
                        cs.registerOutParameter(co.getIndex()+1, co.getTargetSqlType(), co.getTypeName());
                     else
                        cs.registerOutParameter(co.getIndex()+1, co.getTargetSqlType());
                  }
               }
               else // for set Object
               {
                  // Entries not flagged as out parameters are treated as plain setObject bindings,
                  // using whatever type and scale information they carry.
                  if ( co.getHasScale() && co.getHasType() )
                     cs.setObject(co.getIndex()+1, co.getObject(), co.getTargetSqlType(), co.getScale());
                  else if ( co.getHasType() )
                     cs.setObject(co.getIndex()+1, co.getObject(), co.getTargetSqlType());
                  else
                     cs.setObject(co.getIndex()+1, co.getObject());
               }
            }//while
         }//if
      }
      catch ( SQLException sqle )
      {
         throw new DbcException(sqle.getMessage());
      }
      return cs;
   }
}
