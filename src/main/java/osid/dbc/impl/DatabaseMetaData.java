package osid.dbc.impl;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;

import osid.OsidRomiManager;
import osid.dbc.DbcException;

/*
The <code>DatabaseMetaData</code> object mirrors
java.sql.DatabaseMetaData and is serializable, so it can be
passed to and invoked through the remote manager.

@see java.sql.DatabaseMetaData
@see osid.dbc.Connection
@see osid.dbc.ResultSet
*/
public class DatabaseMetaData
  implements osid.dbc.DatabaseMetaData, Serializable
{
  /*
  Empty argument list for remote calls without parameters.
  */
  static final Serializable[] NOARGS = new Serializable[0];

  /*
  Empty argument type list for remote calls without parameters.
  */
  static final String[] NOARGSTYPES = new String[0];

  /**
  Can all the procedures returned by getProcedures be called
  by the current user?
  */
  private boolean isAllProceduresAreCallable = false;

  /*
  Can all the tables returned by getTable be SELECTed
  */
  private boolean isAllTablesAreSelectable = false;

  /*
  Does a data definition statement within a Transaction
  force the transaction to commit?
  */
  private boolean isDataDefinitionCausesTransactionCommit = false;

  /*
  Is a data definition statement within a Transaction
  ignored?
  */
  private boolean isDataDefinitionIgnoredInTransactions = false;

  /*
  Are deletes detected?
  */
  private boolean isDeletesAreDetected = false;

  /*
  @see DatabaseMetaData#doesMaxRowSizeIncludeBlobs
  */
  private boolean isMaxRowSizeIncludeBlobs = false;

  /*
  Does a catalog appear at the start of a fully qualified table name?
  */
  private boolean catalogAtStart = false;

  /*
  Is the database read-only?
  */
  private boolean readOnly = false;

  /*
  @see DatabaseMetaData#locatorsUpdateCopy
  */
  private boolean isLocatorsUpdateCopy = false;

  /*
  Is the concatenation of a NULL and a non-NULL value NULL?
  */
  private boolean isNullPlusNonNullIsNull = false;

  /*
  Are NULL values sorted at the end regardless of sort order?

  @see DatabaseMetaData#nullsAreSortedAtEnd
  */
  private boolean isNullsAreSortedAtEnd = false;

  /*
  Are NULL values sorted at the start regardless of sort order?

  @see DatabaseMetaData#nullsAreSortedAtStart
  */
  private boolean isNullsAreSortedAtStart = false;

  /*
  Are NULL values sorted high?

  @see DatabaseMetaData#nullsAreSortedHigh
  */
  private boolean isNullsAreSortedHigh = false;

  /*
  Are NULL values sorted low?

  @see DatabaseMetaData#nullsAreSortedLow
  */
  private boolean isNullsAreSortedLow = false;

  /*
  Does the database treat MixedCase unquoted SQL identifiers as
  case insensitive and store them in lower case?

  @see DatabaseMetaData#storesLowerCaseIdentifiers
  */
  private boolean isStoresLowerCaseIdentifiers = false;

  /*
  Does the database treat MixedCase unquoted SQL identifiers as
  case insensitive and store them in mixed case?

  @see DatabaseMetaData#storesMixedCaseIdentifiers
  */
  private boolean isStoresMixedCaseIdentifiers = false;

  /*
  Does the database treat MixedCase quoted SQL identifiers as
  case insensitive and store them in lower case?

  @see DatabaseMetaData#storesLowerCaseQuotedIdentifiers
  */
  private boolean isStoresLowerCaseQuotedIdentifiers = false;

  /*
  Does the database treat MixedCase quoted SQL identifiers as
  case insensitive and store them in mixed case?

  @see DatabaseMetaData#storesMixedCaseQuotedIdentifiers
  */
  private boolean isStoresMixedCaseQuotedIdentifiers = false;

  /*
  Does the database treat MixedCase unquoted SQL identifiers as
  case insensitive and store them in upper case?

  @see DatabaseMetaData#storesUpperCaseIdentifiers
  */
  private boolean isStoresUpperCaseIdentifiers = false;

  /*
  Does the database treat MixedCase quoted SQL identifiers as
  case insensitive and store them in upper case?

  @see DatabaseMetaData#storesUpperCaseQuotedIdentifiers
  */
  private boolean isStoresUpperCaseQuotedIdentifiers = false;

  /*
  Is this the alterTableWithAddColumn supported?

  @see DatabaseMetaData#supportsAlterTableWithAddColumn
  */
  private boolean isSupportsAlterTableWithAddColumn = false;

  /*
  Is this the alterTableWithDropColumn supported?

  @see DatabaseMetaData#supportsAlterTableWithDropColumn
  */
  private boolean isSupportsAlterTableWithDropColumn = false;

  /*
  Is this the supportsANSI92EntryLevelSQL supported?

  @see DatabaseMetaData#supportsANSI92EntryLevelSQL
  */
  private boolean isSupportsANSI92EntryLevelSQL = false;

  /*
  Is this the supportsANSI92FullSQL supported?

  @see DatabaseMetaData#supportsANSI92FullSQL
  */
  private boolean isSupportsANSI92FullSQL = false;

  /*
  Is this the supportsANSI92IntermediateSQL supported?

  @see DatabaseMetaData#supportsANSI92IntermediateSQL
  */
  private boolean isSupportsANSI92IntermediateSQL = false;

  /*
  Is this the supportsBatchUpdates supported?

  @see DatabaseMetaData#supportsBatchUpdates
  */
  private boolean isSupportsBatchUpdates = false;

  /*
  Is this the supportsCatalogsInDataManipulation supported?

  @see DatabaseMetaData#supportsCatalogsInDataManipulation
  */
  private boolean isSupportsCatalogsInDataManipulation = false;

  /*
  Is this the supportsCatalogsInIndexDefinitions supported?

  @see DatabaseMetaData#supportsCatalogsInIndexDefinitions
  */
  private boolean isSupportsCatalogsInIndexDefinitions = false;

  /*
  Is this the supportsCatalogsInPrivilegeDefinitions supported?

  @see DatabaseMetaData#supportsCatalogsInPrivilegeDefinitions
  */
  private boolean isSupportsCatalogsInPrivilegeDefinitions = false;

  /*
  Is this the supportsCatalogsInProcedureCalls supported?

  @see DatabaseMetaData#supportsCatalogsInProcedureCalls
  */
  private boolean isSupportsCatalogsInProcedureCalls = false;

  /*
  Is this the supportsColumnAliasing supported?

  @see DatabaseMetaData#supportsColumnAliasing
  */
  private boolean isSupportsColumnAliasing = false;

  /*
  Is this the supportsConvert supported?

  @see DatabaseMetaData#supportsConvert
  */
  private boolean isSupportsConvert = false;

  /*
  Is this the supportsCatalogsInTableDefinitions supported?

  @see DatabaseMetaData#supportsCatalogsInTableDefinitions
  */
  private boolean isSupportsCatalogsInTableDefinitions = false;

  /*
  Is this the supportsExtendedSQLGrammar supported?

  @see DatabaseMetaData#supportsExtendedSQLGrammar
  */
  private boolean isSupportsExtendedSQLGrammar = false;

  /*
  Is this the supportsCoreSQLGrammar supported?

  @see DatabaseMetaData#supportsCoreSQLGrammar
  */
  private boolean isSupportsCoreSQLGrammar = false;

  /*
  Is this the supportsCorrelatedSubqueries supported?

  @see DatabaseMetaData#supportsCorrelatedSubqueries
  */
  private boolean isSupportsCorrelatedSubqueries = false;

  /*
  Is this the supportsExpressionsInOrderBy supported?

  @see DatabaseMetaData#supportsExpressionsInOrderBy
  */
  private boolean isSupportsExpressionsInOrderBy = false;

  /*
  Is this the supportsFullOuterJoins supported?

  @see DatabaseMetaData#supportsFullOuterJoins
  */
  private boolean isSupportsFullOuterJoins = false;

  /*
  Is this the supportsGetGeneratedKeys supported?

  @see DatabaseMetaData#supportsGetGeneratedKeys
  */
  private boolean isSupportsGetGeneratedKeys = false;

  /*
  Is this the supportsGroupByBeyondSelect supported?

  @see DatabaseMetaData#supportsGroupByBeyondSelect
  */
  private boolean isSupportsGroupByBeyondSelect = false;

  /*
  Is this the supportsGroupByUnrelated supported?

  @see DatabaseMetaData#supportsGroupByUnrelated
  */
  private boolean isSupportsGroupByUnrelated = false;

  /*
  Is this the supportsIntegrityEnhancementFacility supported?

  @see DatabaseMetaData#supportsIntegrityEnhancementFacility
  */
  private boolean isSupportsIntegrityEnhancementFacility = false;

  /*
  Is this the supportsLikeEscapeClause supported?

  @see DatabaseMetaData#supportsLikeEscapeClause
  */
  private boolean isSupportsLikeEscapeClause = false;

  /*
  Is this the supportsLimitedOuterJoins supported?

  @see DatabaseMetaData#supportsLimitedOuterJoins
  */
  private boolean isSupportsLimitedOuterJoins = false;

  /*
  Is this the supportsMinimumSQLGrammar supported?

  @see DatabaseMetaData#supportsMinimumSQLGrammar
  */
  private boolean isSupportsMinimumSQLGrammar = false;

  /*
  Is this the supportsMixedCaseIdentifiers supported?

  @see DatabaseMetaData#supportsMixedCaseIdentifiers
  */
  private boolean isSupportsMixedCaseIdentifiers = false;

  /*
  Is this the supportsMixedCaseQuotedIdentifiers supported?

  @see DatabaseMetaData#supportsMixedCaseQuotedIdentifiers
  */
  private boolean isSupportsMixedCaseQuotedIdentifiers = false;

  /*
  Is this the supportsMultipleResultSets supported?

  @see DatabaseMetaData#supportsMultipleResultSets
  */
  private boolean isSupportsMultipleResultSets = false;

  /*
  Is this the supportsDataDefinitionAndDataManipulationTransactions supported?

  @see DatabaseMetaData#supportsDataDefinitionAndDataManipulationTransactions
  */
  private boolean isSupportsDataDefinitionAndDataManipulationTransactions =
    false;

  /*
  Is this the supportsDataManipulationTransactionsOnly supported?

  @see DatabaseMetaData#supportsDataManipulationTransactionsOnly
  */
  private boolean isSupportsDataManipulationTransactionsOnly = false;

  /*
  Is this the supportsDifferentTableCorrelationNames supported?

  @see DatabaseMetaData#supportsDifferentTableCorrelationNames
  */
  private boolean isSupportsDifferentTableCorrelationNames = false;

  /*
  Is this the supportsGroupBy supported?

  @see DatabaseMetaData#supportsGroupBy
  */
  private boolean isSupportsGroupBy = false;

  /*
  Is this the supportsMultipleOpenResults supported?

  @see DatabaseMetaData#supportsMultipleOpenResults
  */
  private boolean isSupportsMultipleOpenResults = false;

  /*
  Is this the supportsMultipleTransactions supported?

  @see DatabaseMetaData#supportsMultipleTransactions
  */
  private boolean isSupportsMultipleTransactions = false;

  /*
  Is this the supportsNamedParameters supported?

  @see DatabaseMetaData#supportsNamedParameters
  */
  private boolean isSupportsNamedParameters = false;

  /*
  Is this the supportsNonNullableColumns supported?

  @see DatabaseMetaData#supportsNonNullableColumns
  */
  private boolean isSupportsNonNullableColumns = false;

  /*
  Is this the supportsOpenCursorsAcrossCommit supported?

  @see DatabaseMetaData#supportsOpenCursorsAcrossCommit
  */
  private boolean isSupportsOpenCursorsAcrossCommit = false;

  /*
  Is this the supportsOpenCursorsAcrossRollback supported?

  @see DatabaseMetaData#supportsOpenCursorsAcrossRollback
  */
  private boolean isSupportsOpenCursorsAcrossRollback = false;

  /*
  Is this the supportsOpenStatementsAcrossCommit supported?

  @see DatabaseMetaData#supportsOpenStatementsAcrossCommit
  */
  private boolean isSupportsOpenStatementsAcrossCommit = false;

  /*
  Is this the supportsOpenStatementsAcrossRollback supported?

  @see DatabaseMetaData#supportsOpenStatementsAcrossRollback
  */
  private boolean isSupportsOpenStatementsAcrossRollback = false;

  /*
  Is this the supportsOrderByUnrelated supported?

  @see DatabaseMetaData#supportsOrderByUnrelated
  */
  private boolean isSupportsOrderByUnrelated = false;

  /*
  Is this the supportsOuterJoins supported?

  @see DatabaseMetaData#supportsOuterJoins
  */
  private boolean isSupportsOuterJoins = false;

  /*
  Is this the supportsPositionedDelete supported?

  @see DatabaseMetaData#supportsPositionedDelete
  */
  private boolean isSupportsPositionedDelete = false;

  /*
  Is this the supportsPositionedUpdate supported?

  @see DatabaseMetaData#supportsPositionedUpdate
  */
  private boolean isSupportsPositionedUpdate = false;

  /*
  Is this the supportsSchemasInDataManipulation supported?

  @see DatabaseMetaData#supportsSchemasInDataManipulation
  */
  private boolean isSupportsSchemasInDataManipulation = false;

  /*
  Is this the supportsSchemasInIndexDefinitions supported?

  @see DatabaseMetaData#supportsSchemasInIndexDefinitions
  */
  private boolean isSupportsSchemasInIndexDefinitions = false;

  /*
  Is this the supportsSchemasInPrivilegeDefinitions supported?

  @see DatabaseMetaData#supportsSchemasInPrivilegeDefinitions
  */
  private boolean isSupportsSchemasInPrivilegeDefinitions = false;

  /*
  Is this the supportsSchemasInProcedureCalls supported?

  @see DatabaseMetaData#supportsSchemasInProcedureCalls
  */
  private boolean isSupportsSchemasInProcedureCalls = false;

  /*
  Is this the supportsSchemasInTableDefinitions supported?

  @see DatabaseMetaData#supportsSchemasInTableDefinitions
  */
  private boolean isSupportsSchemasInTableDefinitions = false;

  /*
  Is this the supportsSelectForUpdate supported?

  @see DatabaseMetaData#supportsSelectForUpdate
  */
  private boolean isSupportsSelectForUpdate = false;

  /*
  Is this the supportsStatementPooling supported?

  @see DatabaseMetaData#supportsStatementPooling
  */
  private boolean isSupportsStatementPooling = false;

  /*
  Is this the supportsStoredProcedures supported?

  @see DatabaseMetaData#supportsStoredProcedures
  */
  private boolean isSupportsStoredProcedures = false;

  /*
  Is this the supportsSubqueriesInComparisons supported?

  @see DatabaseMetaData#supportsSubqueriesInComparisons
  */
  private boolean isSupportsSubqueriesInComparisons = false;

  /*
  Is this the supportsSubqueriesInExists supported?

  @see DatabaseMetaData#supportsSubqueriesInExists
  */
  private boolean isSupportsSubqueriesInExists = false;

  /*
  Is this the supportsSubqueriesInIns supported?

  @see DatabaseMetaData#supportsSubqueriesInIns
  */
  private boolean isSupportsSubqueriesInIns = false;

  /*
  Is this the supportsSubqueriesInQuantifieds supported?

  @see DatabaseMetaData#supportsSubqueriesInQuantifieds
  */
  private boolean isSupportsSubqueriesInQuantifieds = false;

  /*
  Is this the supportsTableCorrelationNames supported?

  @see DatabaseMetaData#supportsTableCorrelationNames
  */
  private boolean isSupportsTableCorrelationNames = false;

  /*
  Is this the supportsTransactions supported?

  @see DatabaseMetaData#supportsTransactions
  */
  private boolean isSupportsTransactions = false;

  /*
  Is this the supportsUnion supported?

  @see DatabaseMetaData#supportsUnion
  */
  private boolean isSupportsUnion = false;

  /*
  Is this the supportsUnionAll supported?

  @see DatabaseMetaData#supportsUnionAll
  */
  private boolean isSupportsUnionAll = false;

  /*
  Does the database store tables in local files?

  @see DatabaseMetaData#usesLocalFiles
  */
  private boolean isUsesLocalFile = false;

  /*
  Does the database use a local file per table?

  @see DatabaseMetaData#usesLocalFilePerTable
  */
  private boolean isUsesLocalFilePerTable = false;

  /*
  What's the major version number of the database?
  */
  private int DatabaseMajorVersion = 0;

  /*
  What's the minor version number of the database?
  */
  private int DatabaseMinorVersion = 0;

  /*
  What's the default Transaction isolation level supported
  by the database?
  */
  private int defaultTransactionIsolation = 0;

  /*
  What's the major version number of the driver?
  */
  private int driverMajorVersion = 0;

  /*
  What's the minor version number of the driver?
  */
  private int driverMinorVersion = 0;

  /*
  What's the major JDBC version of the driver?
  */
  private int JDBCMajorVersion = 0;

  /*
  What's the minor JDBC version of the driver?
  */
  private int JDBCMinorVersion = 0;

  /*
  @see DatabaseMetaData#getMaxBinaryLiteralLength
  */
  private int maxBinaryLiteralLength = 0;

  /*
  @see DatabaseMetaData#getMaxCatalogNameLength
  */
  private int maxCatalogNameLength = 0;

  /*
  @see DatabaseMetaData#getMaxCharLiteralLength
  */
  private int maxCharLiteralLength = 0;

  /*
  @see DatabaseMetaData#getMaxColumnNameLength
  */
  private int maxColumnNameLength = 0;

  /*
  @see DatabaseMetaData#getMaxColumnsInGroupBy
  */
  private int maxColumnsInGroupBy = 0;

  /*
  @see DatabaseMetaData#getMaxColumnsInIndex
  */
  private int maxColumnsInIndex = 0;

  /*
  @see DatabaseMetaData#getMaxColumnsInOrderBy
  */
  private int maxColumnsInOrderBy = 0;

  /*
  @see DatabaseMetaData#getMaxColumnsInSelect
  */
  private int maxColumnsInSelect = 0;

  /*
  @see DatabaseMetaData#getMaxColumnsInTable
  */
  private int maxColumnsInTable = 0;

  /*
  @see DatabaseMetaData#getMaxConnections
  */
  private int maxConnections = 0;

  /*
  @see DatabaseMetaData#getMaxCursorNameLength
  */
  private int maxCursorNameLength = 0;

  /*
  @see DatabaseMetaData#getMaxIndexLength
  */
  private int maxIndexLength = 0;

  /*
  @see DatabaseMetaData#getMaxProcedureNameLength
  */
  private int maxProcedureNameLength = 0;

  /*
  @see DatabaseMetaData#getMaxRowSize
  */
  private int maxRowSize = 0;

  /*
  @see DatabaseMetaData#getMaxSchemaNameLength
  */
  private int maxSchemaNameLength = 0;

  /*
  @see DatabaseMetaData#getMaxStatementLength
  */
  private int maxStatementLength = 0;

  /*
  @see DatabaseMetaData#getMaxStatements
  */
  private int maxStatements = 0;

  /*
  @see DatabaseMetaData#getMaxTableNameLength
  */
  private int maxTableNameLength = 0;

  /*
  @see DatabaseMetaData#getMaxTablesInSelect
  */
  private int maxTablesInSelect = 0;

  /*
  @see DatabaseMetaData#getMaxUserNameLength
  */
  private int maxUserNameLength = 0;

  /*
  @see DatabaseMetaData#getResultSetHoldability
  */
  private int resultSetHoldability = 0;

  /*
  @see DatabaseMetaData#getSQLStateType
  */
  private int SQLStateType = 0;

  /*
  What's the name of the database product?
  */
  private String DatabaseProductName = null;

  /*
  What's the version string of the database product?
  */
  private String DatabaseProductVersion = null;

  /*
  What's the name of the driver?
  */
  private String driverName = null;

  /*
  What's the version string of the driver?
  */
  private String driverVersion = null;

  /*
  @see DatabaseMetaData#getExtraNameCharacters
  */
  private String extraNameCharacters = null;

  /*
  What's the string used to quote SQL identifiers?
  */
  private String identifierQuoteString = null;

  /*
  @see DatabaseMetaData#getNumericFunctions
  */
  private String numericFunctions = null;

  /*
  @see DatabaseMetaData#getProcedureTerm
  */
  private String procedureTerm = null;

  /*
  @see DatabaseMetaData#getSchemaTerm
  */
  private String schemaTerm = null;

  /*
  @see DatabaseMetaData#getSearchStringEscape
  */
  private String searchStringEscape = null;

  /*
  @see DatabaseMetaData#getSQLKeywords
  */
  private String SQLKeywords = null;

  /*
  @see DatabaseMetaData#getStringFunctions
  */
  private String StringFunctions = null;

  /*
  @see DatabaseMetaData#getSystemFunctions
  */
  private String SystemFunctions = null;

  /*
  @see DatabaseMetaData#getTimeDateFunctions
  */
  private String TimeDateFunctions = null;

  /*
  @see DatabaseMetaData#getURL
  */
  private String URLString = null;

  /*
  @see DatabaseMetaData#getUserName
  */
  private String userName = null;

  /*
  @see DatabaseMetaData#getCatalogSeparator
  */
  private String catalogSeparator = null;

  /*
  @see DatabaseMetaData#getCatalogTerm
  */
  private String catalogTerm = null;

  /*
  The current connection.
  */
  private Connection con = null;

  /*
  The catalogs ResultSet
  */
  private osid.dbc.ResultSet catalogs = null;

  /**
  Creates a new <code>DatabaseMetaData</code>

  @param con The connection this metadata belongs to
  @param dbmd A java.sql.DatabaseMetaData
  */
  public DatabaseMetaData (Connection con,
                           java.sql.DatabaseMetaData dbmd) throws DbcException
  {
    // The connection is stored before the values are taken over. Every later local or remote
    // lookup reaches the database through con.
    this.con = con;
    // Only maxConnections is read from dbmd. Every other cached field keeps its declared default
    // (false, 0 or null), and the matching getters return that default.
    createDbcMetaData (dbmd);
  }



  /**
  Takes over values from the given java.sql.DatabaseMetaData.
  Only the maximum number of connections is read; SQL errors
  are ignored.
  */
  private void createDbcMetaData (java.sql.DatabaseMetaData dbmd) throws DbcException
  {

    // An SQLException from the driver is swallowed. maxConnections then stays 0, the same value it
    // has when nothing was read.
    try
    {
      // This is the only value copied from the JDBC metadata. Any further property to cache has to
      // be added here, inside the same try.
      maxConnections               = dbmd.getMaxConnections ();
    }//try
    catch (SQLException ex)
    {
    }

  }


  /*
  This method sets the connection used for the metadata queries.

  @param conn The connection that looks for the data
  represented by this databaseMetaData.
  */
  public void setConnection (Connection conn) throws DbcException {

    // This replaces the connection used by every later lookup and handed to every returned
    // ResultSet. It is not checked for null; a null here fails on the next lookup through
    // con.getDbcManager() or con.getAutoCommit().
    con = conn;
  }


  //////////////////////////
  // API Methods Inherited
  //////////////////////////


  /**
  @see DatabaseMetaData#allProceduresAreCallable
  */
  public boolean allProceduresAreCallable () throws DbcException {

    // This flag and the similar cached getters below are never set after construction, so they
    // always return the declared default.
    return isAllProceduresAreCallable;
  }


  /**
  @see DatabaseMetaData#allTablesAreSelectable
  */
  public boolean allTablesAreSelectable () throws DbcException {
    return isAllTablesAreSelectable;
  }


  /**
  @see DatabaseMetaData#dataDefinitionCausesTransactionCommit
  */
  public boolean dataDefinitionCausesTransactionCommit ()
    throws DbcException
  {
    return isDataDefinitionCausesTransactionCommit;
  }


  /**
  @see DatabaseMetaData#dataDefinitionIgnoredInTransactions
  */
  public boolean dataDefinitionIgnoredInTransactions ()
    throws DbcException
  {
    return isDataDefinitionIgnoredInTransactions;
  }


  /**
  @see DatabaseMetaData#deletesAreDetected
  */
  public boolean deletesAreDetected (int type) throws DbcException {
    // The int is boxed into an Integer because remote arguments must be Serializable. The wrapper
    // returns a Boolean, which is unboxed here.
    return deletesAreDetectedWrapper (new Integer (type)).booleanValue();
  }

  /**
   * The remote manager is looked up again on every call. A connection whose manager gains or loses
   * a remote manager switches path without rebuilding this object.
   */
  protected Boolean deletesAreDetectedWrapper (Integer type) throws DbcException {
    try
    {
      // A missing DbcManager or connection raises an exception here. The catch below turns it into
      // a DbcException.
      OsidRomiManager romiManager = this.con.getDbcManager().getRomiManager();

      // With a remote manager the call goes through invoke. Without one it is answered from the
      // JDBC connection in this process.
      if (romiManager != null)
        return deletesAreDetectedRemotely(romiManager,type);

      return deletesAreDetectedLocally(type);
     
    } 
    catch (Exception ex) {
      // The stack trace is printed here, and the same exception is usually printed again by the
      // inner method before it reaches this point.
      ex.printStackTrace ();
      // Every failure, including a DbcException from the called methods, is wrapped again. Only
      // the message is kept, so callers cannot tell failures apart by type.
      throw new DbcException(ex.getMessage ());
    }
  }
  /*
  Asks the remote side whether deletes are detected.

  @param romiManager The remote manager to use
  @param type The ResultSet type
  @return <code>true</code> if deletes are detected
  @exception DbcException If the call fails
  */
  public Boolean deletesAreDetectedRemotely (OsidRomiManager romiManager, Integer type) throws DbcException {
    // The two arrays are parallel. Entry i of argsTypes describes entry i of args, and both must
    // have the arity of the remote method.
    String       []  argsTypes    = new String[1];
    Serializable []  args         = new Serializable[1];
   
    // argsTypes gets the value's own string form, not a class name. For example, an Integer 1003
    // gives "1003".
    argsTypes[0]                  = type.toString ();
    // The boxed Integer itself is sent, so the remote side receives a Serializable value.
    args     [0]                  = type;
    
    try 
    {
      // this is passed as the target. The object is Serializable so it can be sent with the call.
      // The result is cast to Boolean; any other return type fails with a ClassCastException,
      // which is wrapped below.
      Boolean result = (Boolean)romiManager.invoke(this,"deletesAreDetected", argsTypes, args);

      return result;
     
    }
    catch (Exception ex) {
        // The trace is printed before the exception is wrapped, because the DbcException carries
        // only the message.
        ex.printStackTrace ();
        throw new DbcException(ex.getMessage ());
    }
  }

  /*
  Asks the JDBC connection whether deletes are detected.

  @param type The ResultSet type
  @return <code>true</code> if deletes are detected
  @exception DbcException If the call fails
  */
  public Boolean deletesAreDetectedLocally (Integer type) throws DbcException
  {
    // conn stays null unless one of the two getters below returns a connection.
    java.sql.Connection conn = null;

    try
    {
      // In auto-commit mode the plain connection is used. Otherwise the transaction connection is
      // used, so the lookup runs on the connection that holds the open transaction.
      if (this.con.getAutoCommit())
        conn = this.con.getConnection();
      else
        conn = this.con.getTrxConnection();

      // A null connection is reported as a DbcException. The catch below wraps it again with the
      // same message.
      if (null == conn)
        throw new DbcException("Invalid connection ");

      // The driver's answer is boxed so it can share the Boolean return type with the remote path.
      Boolean result = new Boolean(conn.getMetaData ().deletesAreDetected(type.intValue ()));

      return result;
    }
    catch (Exception ex) 
    {
        // Driver SQLExceptions and the invalid-connection case both leave here as a DbcException
        // with the original message.
        ex.printStackTrace ();
        throw new DbcException(ex.getMessage ());
    }
  }


  /**
  @see DatabaseMetaData#doesMaxRowSizeIncludeBlobs
  */
  public boolean doesMaxRowSizeIncludeBlobs () throws DbcException {
    return isMaxRowSizeIncludeBlobs;
  }


  /**
  @see DatabaseMetaData#getAttributes
  */
  public osid.dbc.ResultSet getAttributes (String catalog,
                                           String schemaPattern,
                                           String typeNamePattern,
                                           String attributeNamePattern) throws DbcException {
    // This method always throws, on both the local and the remote path. Callers must not rely on
    // attribute metadata.
    throw new DbcException("NOT IMPLEMENTED JDK 1.4 ONLY");
  }


  /**
  @see DatabaseMetaData#getBestRowIdentifier
  */
  public osid.dbc.ResultSet getBestRowIdentifier (String catalog,
                                                  String schema,
                                                  String table,
                                                  int scope,
                                                  boolean nullable) throws DbcException {
    // The int and boolean are boxed so they can be sent as Serializable arguments if the remote
    // path is taken.
    return getBestRowIdentifierWrapper (catalog, schema, table, new Integer(scope), new Boolean(nullable));
  }

  /**
   * Remote or local is chosen per call from the connection's DbcManager, the same way as in every
   * other wrapper.
   */
  protected osid.dbc.ResultSet getBestRowIdentifierWrapper (String catalog, String schema, String table, Integer scope, Boolean nullable) throws DbcException {
    try
    {
      OsidRomiManager romiManager = this.con.getDbcManager().getRomiManager();

      if (romiManager != null)
        return getBestRowIdentifierRemotely (romiManager,catalog,schema,table,scope,nullable);

      return getBestRowIdentifierLocally (catalog,schema,table,scope,nullable);

    }
    catch (Exception ex) {
      ex.printStackTrace ();
      throw new DbcException (ex.getMessage ());
    }
  }
  
  /*
  Fetches the best row identifier through the remote manager.

  @return A ResultSet containing the best row identifier
  @exception DbcException If the call fails
  */
  public osid.dbc.ResultSet getBestRowIdentifierRemotely (OsidRomiManager romiManager,
                                                          String catalog,
                                                          String schema,
                                                          String table,
                                                          Integer scope,
                                                          Boolean nullable) throws DbcException
  {
    // There are five parallel slots, matching the five parameters of getBestRowIdentifier in
    // order.
    String       []  argsTypes    = new String[5];
    Serializable []  args         = new Serializable[5];
   
    // Each argument's string form fills the type list; a null argument gives "null", as JDBC
    // allows a null catalog or schema.
    argsTypes[0]                  = String.valueOf (catalog);
    argsTypes[1]                  = String.valueOf (schema);
    argsTypes[2]                  = String.valueOf (table);
    // scope and nullable are described by their values, e.g. "2" and "true".
    argsTypes[3]                  = scope.toString ();
    argsTypes[4]                  = nullable.toString ();

    args     [0]                  = catalog;
    args     [1]                  = schema;
    args     [2]                  = table;
    args     [3]                  = scope;
    args     [4]                  = nullable;

    try 
    {
      // The result is cast to this package's ResultSet, not the interface, because setConnection
      // is called on it next.
      ResultSet result = (ResultSet)romiManager.invoke(this,
                                            "getBestRowIdentifier",
                                            argsTypes,
                                            args);

      // The returned ResultSet is rebound to this side's connection, because the object that
      // arrives from invoke is not tied to con.
      result.setConnection(this.con);
      return result;
    } 
    catch (Exception ex) 
    {
      ex.printStackTrace ();
      throw new DbcException (ex.getMessage ());
    }
  }

  /*
  Fetches the best row identifier from the JDBC connection.

  @return A ResultSet containing the best row identifier
  @exception DbcException If the call fails
  */
  public osid.dbc.ResultSet getBestRowIdentifierLocally (String catalog,
                                                         String schema,
                                                         String table,
                                                         Integer scope,
                                                         Boolean nullable)
  throws DbcException
  {
    // The same connection choice as in every local lookup: autocommit uses getConnection,
    // otherwise getTrxConnection.
    java.sql.Connection conn = null;

    try
    {
      if (this.con.getAutoCommit())
        conn = this.con.getConnection();
      else
        conn = this.con.getTrxConnection();

      if (null == conn)
        throw new DbcException("Invalid connection ");

      // The boxed scope and nullable are unboxed automatically for the JDBC call. A null Boolean
      // or Integer raises a NullPointerException here.
      java.sql.ResultSet rs = conn.getMetaData ().getBestRowIdentifier(catalog, schema, table, scope, nullable);

      // The wrapper is built from rs with no extra name or list. It must take what it needs from
      // rs now, because rs is closed on the next line.
      ResultSet dbc_rs =new ResultSet (this.con, rs, (String)null, (ArrayList)null);
      dbc_rs.setMetaDataCall ("getBestRowIdentifier", new Serializable[] {catalog, schema, table, scope, nullable});

      // The JDBC result set is closed before returning. Only the wrapper outlives this method, so
      // the driver cursor is not left open.
      rs.close();

      // On failure before this point, rs is not closed, and the exception is wrapped below.
      return dbc_rs;
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException (ex.getMessage ());
    }
  }


  /**
  @see DatabaseMetaData#getCatalogs
  */
  public osid.dbc.ResultSet getCatalogs () throws DbcException {
    // This method has no boxing wrapper because getCatalogs takes no arguments.
    try
    {
      // The remote manager is looked up on every call, as in the other lookups.
      OsidRomiManager romiManager = this.con.getDbcManager ().getRomiManager ();

      if (romiManager != null)
        return getCatalogsRemotely (romiManager);

      return getCatalogsLocally ();
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException (ex.getMessage ());
    }
  }
  
  /*
  @return The collection of existing catalogs
  */
  public osid.dbc.ResultSet getCatalogsRemotely (OsidRomiManager romiManager) throws DbcException
  {
    try 
    {
      // The shared empty arrays are used because getCatalogs takes no parameters. Their length is
      // zero, so sharing them between calls cannot leak values.
      ResultSet result = (ResultSet)romiManager.invoke(this,
                                            "getCatalogs",
                                            NOARGSTYPES,
                                            NOARGS);

      // The result is rebound to con so that further use of the result goes through this side's
      // connection.
      result.setConnection(this.con);

      return result;
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException (ex.getMessage ());
    }
  }

  /*
  @return The collection of existing catalogs
  */
  public osid.dbc.ResultSet getCatalogsLocally () throws DbcException
  {
    java.sql.Connection conn = null;

    try
    {
      if (this.con.getAutoCommit())
        conn = this.con.getConnection();
      else
        conn = this.con.getTrxConnection();

      if (null == conn)
        throw new DbcException("Invalid connection ");

      // The catalogs field of this class is not filled here; each call builds a fresh result.
      java.sql.ResultSet rs = conn.getMetaData ().getCatalogs();

      // The wrapper is built while rs is still open, since rs is closed right after.
      ResultSet dbc_rs =new ResultSet (this.con, rs, (String)null, (ArrayList)null);
      dbc_rs.setMetaDataCall ("getCatalogs", new Serializable[] {});

      // The close happens only on success. On an exception the catch wraps it without closing rs.
      rs.close();
      return dbc_rs;
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException (ex.getMessage ());
    }
  }

  /**
  @see DatabaseMetaData#getCatalogSeparator
  */
  public String getCatalogSeparator () throws DbcException {
    // null unless set elsewhere, since the constructor never fills it.
    return catalogSeparator;
  }
  
  /**
  @see DatabaseMetaData#getCatalogTerm
  */
  public String getCatalogTerm () throws DbcException {
    return catalogTerm;
  }


  /**
  @see DatabaseMetaData#getColumnPrivileges
  */
  public osid.dbc.ResultSet getColumnPrivileges (String catalog,
                                                 String schema,
                                                 String table,
                                                 String columnNamePattern) throws DbcException {
    // Remote or local is chosen per call; both paths rebind or build the ResultSet with con.
    try 
    {
      OsidRomiManager romiManager = this.con.getDbcManager().getRomiManager();

      if (romiManager != null)
        return getColumnPrivilegesRemotely(romiManager,catalog,schema,table,columnNamePattern);

      return getColumnPrivilegesLocally (catalog, schema, table, columnNamePattern);

    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException(ex.getMessage ());
    }
  }
  
  /*
  @return A ResultSet containing the requested column privileges
  */
  public osid.dbc.ResultSet getColumnPrivilegesRemotely (OsidRomiManager romiManager,String catalog,
                                                                                       String schema, 
                                                                                       String table, 
                                                                                       String columnNamePattern) throws DbcException {
    // There are four parallel slots in the order catalog, schema, table, columnNamePattern.
    String       []  argsTypes    = new String[4];
    Serializable []  args         = new Serializable[4];

    // Each argument's string form fills the type list, "null" for a null catalog or schema,
    // which JDBC allows.
    argsTypes[0]                  = String.valueOf (catalog);
    argsTypes[1]                  = String.valueOf (schema);
    argsTypes[2]                  = String.valueOf (table);
    argsTypes[3]                  = String.valueOf (columnNamePattern);

    args     [0]                  = catalog;
    args     [1]                  = schema;
    args     [2]                  = table;
    args     [3]                  = columnNamePattern;

    try 
    {
      // The method name string must match the public method name on the remote side.
      ResultSet result = (ResultSet)romiManager.invoke(this,
                                                       "getColumnPrivileges",
                                                       argsTypes,
                                                       args);

      // The result is rebound to the local connection before it is handed to the caller.
      result.setConnection(this.con);
      
      return result;
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException(ex.getMessage ());
    }
  }

  /*
  @return A ResultSet containing the requested column privileges
  */
  public osid.dbc.ResultSet getColumnPrivilegesLocally (String catalog,
                                                        String schema, 
                                                        String table, 
                                                        String columnNamePattern) throws DbcException {
    java.sql.Connection conn = null;

    try
    {
      if (this.con.getAutoCommit())
        conn = this.con.getConnection();
      else
        conn = this.con.getTrxConnection();

      if (null == conn)
        throw new DbcException("Invalid connection ");

      // The arguments are passed to the driver unchanged. Pattern semantics, such as % and _, are
      // the driver's.
      java.sql.ResultSet rs = conn.getMetaData ().getColumnPrivileges (catalog,
                                                                       schema, 
                                                                       table, 
                                                                       columnNamePattern);

      // The wrapper must be complete before rs is closed below.
      ResultSet dbc_rs =new ResultSet (this.con, rs, (String)null, (ArrayList)null);
      dbc_rs.setMetaDataCall ("getColumnPrivileges", new Serializable[] {catalog, schema, table, columnNamePattern});

      rs.close();

      return dbc_rs;
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException (ex.getMessage ());
    }
  }


  /**
  @see DatabaseMetaData#getColumns
  */
  public osid.dbc.ResultSet getColumns (String catalog,
                                        String schemaPattern,
                                        String tableNamePattern,
                                        String columnNamePattern) throws DbcException {
    try 
    {
      // The remote manager is looked up on every call.
      OsidRomiManager romiManager = this.con.getDbcManager ().getRomiManager ();

      if (romiManager != null)
        return getColumnsRemotely (romiManager,
                                   catalog,
                                   schemaPattern,
                                   tableNamePattern,
                                   columnNamePattern);

      return getColumnsLocally (catalog,
                                schemaPattern,
                                tableNamePattern,
                                columnNamePattern);
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException (ex.getMessage ());
    }
  }
  
  /*
  Fetches the columns through the remote manager.

  @return A ResultSet containing the requested columns
  @exception DbcException If the call fails
  */
  public osid.dbc.ResultSet getColumnsRemotely (OsidRomiManager romiManager,
                                                String catalog,
                                                String schemaPattern,
                                                String tableNamePattern,
                                                String columnNamePattern) throws DbcException 
  {
    // The array sizes must equal the number of filled slots. An unfilled slot would be sent as
    // null.
    String       []  argsTypes    = new String[4];
    Serializable []  args         = new Serializable[4];

    // Each pattern's string form is its type entry.
    argsTypes[0]                  = String.valueOf (catalog);
    argsTypes[1]                  = String.valueOf (schemaPattern);
    argsTypes[2]                  = String.valueOf (tableNamePattern);
    argsTypes[3]                  = String.valueOf (columnNamePattern);

    args     [0]                  = catalog;
    args     [1]                  = schemaPattern;
    args     [2]                  = tableNamePattern;
    args     [3]                  = columnNamePattern;
   

    try 
    {
      // The getColumns name is resolved on the remote object with these four arguments.
      ResultSet result = (ResultSet)romiManager.invoke(this,
                                                       "getColumns",
                                                       argsTypes,
                                                       args);

      // The deserialized result is bound to this side's connection.
      result.setConnection(this.con);

      return result;
    } 
    catch (Exception ex) 
    {
        ex.printStackTrace ();
        throw new DbcException(ex.getMessage ());
    }
  }

  /*
  Fetches the columns from the JDBC connection.

  @return A ResultSet containing the requested columns
  @exception DbcException If the call fails
  */
  public osid.dbc.ResultSet getColumnsLocally (String catalog,
                                               String schemaPattern,
                                               String tableNamePattern,
                                               String columnNamePattern) throws DbcException 
  {
    java.sql.Connection conn = null;

    try
    {
      if (this.con.getAutoCommit())
        conn = this.con.getConnection();
      else
        conn = this.con.getTrxConnection();

      if (null == conn)
        throw new DbcException("Invalid connection ");

      // Null patterns are accepted by JDBC on this local path, unlike on the remote path above.
      java.sql.ResultSet rs = conn.getMetaData ().getColumns (catalog,
                                                              schemaPattern,
                                                              tableNamePattern,
                                                              columnNamePattern);

      // The wrapper is created from the open cursor.
      ResultSet dbc_rs =new ResultSet (this.con, rs, (String)null, (ArrayList)null);
      dbc_rs.setMetaDataCall ("getColumns", new Serializable[] {catalog, schemaPattern, tableNamePattern, columnNamePattern});

      // The cursor is closed only on success; the returned wrapper does not use rs after this.
      rs.close();

      return dbc_rs;
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException (ex.getMessage ());
    }
  }


  /**
  @see DatabaseMetaData#getConnection
  */
  public osid.dbc.Connection getConnection  ()  throws DbcException
  {
    // This returns the connection as last set by the constructor or by setConnection, which may be
    // null.
    return con;
  }


  /**
  @see DatabaseMetaData#getCrossReference
  */
  public osid.dbc.ResultSet getCrossReference (String primaryCatalog,
                                               String primarySchema,
                                               String primaryTable,
                                               String foreignCatalog,
                                               String foreignSchema,
                                               String foreignTable) throws DbcException {
    try
    {
      // The remote manager is looked up each call.
      OsidRomiManager romiManager = this.con.getDbcManager().getRomiManager ();

      if (romiManager != null)
        return getCrossReferenceRemotely (romiManager, 
                                          primaryCatalog, 
                                          primarySchema, 
                                          primaryTable, 
                                          foreignCatalog, 
                                          foreignSchema, 
                                          foreignTable);

      return getCrossReferenceLocally (primaryCatalog, 
                                       primarySchema, 
                                       primaryTable, 
                                       foreignCatalog, 
                                       foreignSchema, 
                                       foreignTable);
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException (ex.getMessage ());
    }
  }

  /*
  @return A ResultSet containing the requested columns
  */
  public osid.dbc.ResultSet getCrossReferenceRemotely (OsidRomiManager romiManager,
                                                       String primaryCatalog, 
                                                       String primarySchema, 
                                                       String primaryTable, 
                                                       String foreignCatalog, 
                                                       String foreignSchema, 
                                                       String foreignTable) throws DbcException {
    // There are six parallel slots: primary catalog, schema, table, then foreign catalog, schema,
    // table.
    String       []  argsTypes    = new String[6];
    Serializable []  args         = new Serializable[6];

    // Each name's string form is its type entry.
    argsTypes[0]                  = String.valueOf (primaryCatalog);
    argsTypes[1]                  = String.valueOf (primarySchema);
    argsTypes[2]                  = String.valueOf (primaryTable);
    argsTypes[3]                  = String.valueOf (foreignCatalog);
    argsTypes[4]                  = String.valueOf (foreignSchema);
    argsTypes[5]                  = String.valueOf (foreignTable);

    args     [0]                  = primaryCatalog;
    args     [1]                  = primarySchema;
    args     [2]                  = primaryTable;
    args     [3]                  = foreignCatalog;
    args     [4]                  = foreignSchema;
    args     [5]                  = foreignTable;

    try 
    {
      // The remote getCrossReference receives the six values in the same order.
      ResultSet result = (ResultSet)romiManager.invoke(this,
                                                       "getCrossReference",
                                                       argsTypes,
                                                       args);

      // The result is rebound to this side's connection.
      result.setConnection(this.con);

      return result;
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException(ex.getMessage ());
    }
  }

  /*
  @return A ResultSet containing the requested columns
  @exception DbcException If the call fails
  */
  public osid.dbc.ResultSet getCrossReferenceLocally(String primaryCatalog, String primarySchema, String primaryTable, String foreignCatalog, String foreignSchema, String foreignTable)
     throws DbcException
  {
    java.sql.Connection conn = null;

    try
    {
      if (this.con.getAutoCommit())
        conn = this.con.getConnection();
      else
        conn = this.con.getTrxConnection();

      if (null == conn)
        throw new DbcException("Invalid connection ");

      // The primary and foreign triples must keep this order, matching JDBC getCrossReference.
      java.sql.ResultSet rs = conn.getMetaData().getCrossReference(primaryCatalog, primarySchema, primaryTable, foreignCatalog, foreignSchema, foreignTable);

      // The wrapper must hold the rows before rs closes.
      ResultSet dbc_rs =new ResultSet (this.con, rs, (String)null, (ArrayList)null);
      dbc_rs.setMetaDataCall ("getCrossReference", new Serializable[] {primaryCatalog, primarySchema, primaryTable, foreignCatalog, foreignSchema, foreignTable});

      // The JDBC cursor is closed on success.
      rs.close();

      return dbc_rs;
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException (ex.getMessage ());
    }
  }


  /**
  @see DatabaseMetaData#getDatabaseMajorVersion
  */
  public int getDatabaseMajorVersion () throws DbcException {
    // Always 0, because the constructor never reads the database version.
    return DatabaseMajorVersion;
  }


  /**
  @see DatabaseMetaData#getDatabaseMinorVersion
  */
  public int getDatabaseMinorVersion () throws DbcException {
    return DatabaseMinorVersion;
  }


  /**
  @see DatabaseMetaData#getDatabaseProductName
  */
  public String getDatabaseProductName () throws DbcException {
    // Always null, because the constructor never reads the product name.
    return DatabaseProductName;
  }


  /**
  @see DatabaseMetaData#getDatabaseProductVersion
  */
  public String getDatabaseProductVersion () throws DbcException {
    return DatabaseProductVersion;
  }


  /**
  @see DatabaseMetaData#getDefaultTransactionIsolation
  */
  public int getDefaultTransactionIsolation () throws DbcException {
    // Always 0, which is not one of the JDBC isolation constants.
    return defaultTransactionIsolation;
  }

  /**
  @see DatabaseMetaData#getDriverMajorVersion
  */
  public int getDriverMajorVersion () throws DbcException {
    return driverMajorVersion;
  }


  /**
  @see DatabaseMetaData#getDriverMinorVersion
  */
  public int getDriverMinorVersion () throws DbcException {
    return driverMinorVersion;
  }


  /**
  @see DatabaseMetaData#getDriverName
  */
  public String getDriverName () throws DbcException {
    return driverName;
  }


  /**
  @see DatabaseMetaData#getDriverVersion
  */
  public String getDriverVersion () throws DbcException {
    return driverVersion;
  }


  /**
  @see DatabaseMetaData#getExportedKeys
  */
  public osid.dbc.ResultSet getExportedKeys (String catalog,
                                             String schema,
                                             String table) throws DbcException {
    // This always throws; exported keys are not available through this class.
    throw new DbcException("NOT IMPLEMENTED");
  }


  /**
  @see DatabaseMetaData#getExtraNameCharacters
  */
  public String getExtraNameCharacters () throws DbcException {
    return extraNameCharacters;
  }


  /**
  @see DatabaseMetaData#getIdentifierQuoteString
  */
  public String getIdentifierQuoteString () throws DbcException {

    // null, not a blank string, because it is never read from the driver.
    return identifierQuoteString;
  }


  /**
  @see DatabaseMetaData#getImportedKeys
  */
  public osid.dbc.ResultSet getImportedKeys (String catalog,
                                             String schema,
                                             String table) throws DbcException 
  {
    try 
    {
      // The remote manager is looked up per call.
      OsidRomiManager romiManager = this.con.getDbcManager ().getRomiManager ();

      if (romiManager != null)
        return getImportedKeysRemotely (romiManager,
                                        catalog,
                                        schema,
                                        table);

      return getImportedKeysLocally (catalog,
                                     schema,
                                     table);
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException (ex.getMessage ());
    }
  }
  
  /*
  @param romiManager The remote manager to use
  @return Gets a description of the primary key columns that are referenced by a tables foreign key columns.
  @exception DbcException If the call fails
  */
  public osid.dbc.ResultSet getImportedKeysRemotely (OsidRomiManager romiManager,
                                                     String catalog,
                                                     String schema,
                                                     String table) throws DbcException {
    // There are three parallel slots: catalog, schema, table.
    String       []  argsTypes    = new String[3];
    Serializable []  args         = new Serializable[3];
   
    // A null argument's type entry is "null".
    argsTypes[0]                  = String.valueOf (catalog);
    argsTypes[1]                  = String.valueOf (schema);
    argsTypes[2]                  = String.valueOf (table);

    args     [0]                  = catalog;
    args     [1]                  = schema;
    args     [2]                  = table;

    try 
    {
      // The remote getImportedKeys receives the same three values.
      ResultSet result = (ResultSet)romiManager.invoke(this,
                                                       "getImportedKeys",
                                                       argsTypes,
                                                       args);

      // The result is bound to this side's connection before returning.
      result.setConnection(this.con);
      return result;
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException(ex.getMessage ());
    }
  }

  /*
  @return Gets a description of the primary key columns that are referenced by a tables foreign key columns.
  @exception DbcException If the call fails
  */
  public osid.dbc.ResultSet getImportedKeysLocally (String catalog,
                                                    String schema,
                                                    String table)
                                                    throws DbcException 
  {
    java.sql.Connection conn = null;

    try
    {
      if (this.con.getAutoCommit())
        conn = this.con.getConnection();
      else
        conn = this.con.getTrxConnection();

      if (null == conn)
        throw new DbcException ("Invalid connection ");

      // The driver call receives the arguments unchanged; JDBC accepts a null catalog or schema
      // here.
      java.sql.ResultSet rs = conn.getMetaData().getImportedKeys (catalog, schema, table);

      // The wrapper is built before rs closes.
      ResultSet dbc_rs = new ResultSet (this.con, rs, (String)null, (ArrayList) null);
      dbc_rs.setMetaDataCall ("getImportedKeys", new Serializable[] {catalog, schema, table});

      // rs is closed only on the success path.
      rs.close();

      return dbc_rs;
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException (ex.getMessage ());
    }
  }


  /**
  @see DatabaseMetaData#getIndexInfo
  */
  public osid.dbc.ResultSet getIndexInfo (String catalog,
                                          String schema,
                                          String table,
                                          boolean unique,
                                          boolean approximate) throws DbcException {
    // The booleans are boxed so they can be sent as Serializable arguments.
    return getIndexInfoWrapper(catalog, schema, table, new Boolean(unique), new Boolean(approximate));
  }

  protected osid.dbc.ResultSet getIndexInfoWrapper(String catalog, String schema, String table, Boolean unique, Boolean approximate)
    throws DbcException
  {
    try 
    {
      // con is used without this. qualification; it is the same field.
      OsidRomiManager romiManager = con.getDbcManager().getRomiManager();

      if (romiManager != null)
        return getIndexInfoRemotely(romiManager,catalog,schema,table,unique,approximate);

      return getIndexInfoLocally(catalog,schema,table,unique,approximate);
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException(ex.getMessage ());
    }
  }
  
  /*
  @return A ResultSet containing the requested index info
  @exception DbcException If the call fails
  */
  public osid.dbc.ResultSet getIndexInfoRemotely(OsidRomiManager romiManager, String catalog, String schema, String table, Boolean unique, Boolean approximate)
    throws DbcException
  {
    // There are five slots in the order catalog, schema, table, unique, approximate.
    String       []  argsTypes    = new String[5];
    Serializable []  args         = new Serializable[5];

    argsTypes[0]                  = String.valueOf (catalog);
    argsTypes[1]                  = String.valueOf (schema);
    argsTypes[2]                  = String.valueOf (table);
    // A Boolean's toString yields "true" or "false" as its type entry.
    argsTypes[3]                  = unique.toString();
    argsTypes[4]                  = approximate.toString ();

    args     [0]                  = catalog;
    args     [1]                  = schema;
    args     [2]                  = table;
    args     [3]                  = unique;
    args     [4]                  = approximate;

    try 
    {
      // The remote getIndexInfo is called with the boxed flags.
      ResultSet result = (ResultSet)romiManager.invoke(this, "getIndexInfo", argsTypes, args);

      // The result is rebound to this side's connection.
      result.setConnection(con);

      return result;
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException (ex.getMessage ());
    }
  }

  /*
  @return A ResultSet containing the requested index info
  @exception DbcException If the call fails
  */
  public osid.dbc.ResultSet getIndexInfoLocally(String catalog, String schema, String table, Boolean unique, Boolean approximate)
    throws DbcException
  {
    java.sql.Connection conn = null;

    try
    {
      if (this.con.getAutoCommit())
        conn = this.con.getConnection();
      else
        conn = this.con.getTrxConnection();

      if (null == conn)
        throw new DbcException("Invalid connection ");

      // The Boolean flags are unboxed automatically; a null flag raises a NullPointerException
      // here.
      java.sql.ResultSet rs = conn.getMetaData ().getIndexInfo(catalog, schema, table, unique, approximate);

      // The wrapper must be complete before rs closes.
      ResultSet dbc_rs =new ResultSet (this.con, rs, (String)null, (ArrayList)null);
      dbc_rs.setMetaDataCall ("getIndexInfo", new Serializable[] {catalog, schema, table, unique, approximate});

      // Closing is skipped when an exception is thrown above.
      rs.close();

      return dbc_rs;
    }

    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException (ex.getMessage ());
    }
  }


  /**
  @see DatabaseMetaData#getJDBCMajorVersion
  */
  public int getJDBCMajorVersion () throws DbcException {
    // Always 0, because the JDBC version is never read.
    return JDBCMajorVersion;
  }


  /**
  @see DatabaseMetaData#getJDBCMinorVersion
  */
  public int getJDBCMinorVersion () throws DbcException {
    return JDBCMinorVersion;
  }


  /**
  @see DatabaseMetaData#getMaxBinaryLiteralLength
  */
  public int getMaxBinaryLiteralLength () throws DbcException {
    return maxBinaryLiteralLength;
  }


  /**
  @see DatabaseMetaData#getMaxCatalogNameLength
  */
  public int getMaxCatalogNameLength () throws DbcException {
    return maxCatalogNameLength;
  }


  /**
  @see DatabaseMetaData#getMaxCharLiteralLength
  */
  public int getMaxCharLiteralLength () throws DbcException {
    return maxCharLiteralLength;
  }


  /**
  @see DatabaseMetaData#getMaxColumnNameLength
  */
  public int getMaxColumnNameLength () throws DbcException {
    return maxColumnNameLength;
  }


  /**
  @see DatabaseMetaData#getMaxColumnsInGroupBy
  */
  public int getMaxColumnsInGroupBy () throws DbcException {
    return maxColumnsInGroupBy;
  }


  /**
  @see DatabaseMetaData#getMaxColumnsInIndex
  */
  public int getMaxColumnsInIndex () throws DbcException {
    return maxColumnsInIndex;
  }


  /**
  @see DatabaseMetaData#getMaxColumnsInOrderBy
  */
  public int getMaxColumnsInOrderBy () throws DbcException {
    return maxColumnsInOrderBy;
  }


  /**
  @see DatabaseMetaData#getMaxColumnsInSelect
  */
  public int getMaxColumnsInSelect () throws DbcException {
    return maxColumnsInSelect;
  }


  /**
  @see DatabaseMetaData#getMaxColumnsInTable
  */
  public int getMaxColumnsInTable () throws DbcException {
    return maxColumnsInTable;
  }


  /**
  @see DatabaseMetaData#getMaxConnections
  */
  public int getMaxConnections () throws DbcException {
    // This is the only numeric limit actually taken from the driver. It is 0 if the driver threw
    // during construction.
    return maxConnections;
  }


  /**
  @see DatabaseMetaData#getMaxCursorNameLength
  */
  public int getMaxCursorNameLength () throws DbcException {
    return maxCursorNameLength;
  }


  /**
  @see DatabaseMetaData#getMaxIndexLength
  */
  public int getMaxIndexLength () throws DbcException {
    return maxIndexLength;
  }


  /**
  @see DatabaseMetaData#getMaxProcedureNameLength
  */
  public int getMaxProcedureNameLength () throws DbcException {
    return maxProcedureNameLength;
  }


  /**
  @see DatabaseMetaData#getMaxRowSize
  */
  public int getMaxRowSize () throws DbcException {
    // Always 0 here, because the constructor does not read it.
    return maxRowSize;
  }


  /**
   * Always 0, because this limit is never taken from the driver.
   */
  public int getMaxSchemaNameLength () throws DbcException {
    return maxSchemaNameLength;
  }


  public int getMaxStatementLength () throws DbcException {
    return maxStatementLength;
  }


  public int getMaxStatements () throws DbcException {
    return maxStatements;
  }


  public int getMaxTableNameLength () throws DbcException {
    return maxTableNameLength;
  }


  public int getMaxTablesInSelect () throws DbcException {
    return maxTablesInSelect;
  }


  public int getMaxUserNameLength () throws DbcException {
    return maxUserNameLength;
  }


  /**
   * Always null, because the function list is never taken from the driver.
   */
  public String getNumericFunctions () throws DbcException {
    return numericFunctions;
  }


  /**
  @see DatabaseMetaData#getPrimaryKeys
  */
  public osid.dbc.ResultSet getPrimaryKeys (String catalog,
                                            String schema,
                                            String table) throws DbcException {
    try 
    {
      // The remote manager is looked up on every call.
      OsidRomiManager romiManager = con.getDbcManager().getRomiManager();

      if (romiManager != null)
        return getPrimaryKeysRemotely(romiManager,catalog,schema,table);

      return getPrimaryKeysLocally(catalog,schema,table);
    } 
    catch (Exception ex) 
    {
      ex.printStackTrace ();
      throw new DbcException(ex.getMessage ());
    }
  }
  
  /*
  @param romiManager The remote manager to use
  @return A description of the primary key columns of a table.
  @exception DbcException If the call fails
  */
  public osid.dbc.ResultSet getPrimaryKeysRemotely (OsidRomiManager romiManager,
                                                    String catalog,
                                                    String schema,
                                                    String table) throws DbcException
  {
    // There are three parallel slots: catalog, schema, table.
    String       []  argsTypes    = new String[3];
    Serializable []  args         = new Serializable[3];

    argsTypes[0]                  = String.valueOf (catalog);
    argsTypes[1]                  = String.valueOf (schema);
    argsTypes[2]                  = String.valueOf (table);

    args     [0]                  = catalog;
    args     [1]                  = schema;
    args     [2]                  = table;

    try 
    {
      // The remote getPrimaryKeys is called with these three values.
      ResultSet result = (ResultSet)romiManager.invoke(this, "getPrimaryKeys", argsTypes, args);

      // The deserialized result is rebound to this side's connection.
      result.setConnection(this.con);

      return result;
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException(ex.getMessage ());
    }
  }

  /*
  @return A description of the primary key columns of a table.
  @exception DbcException If the call fails
  */
  public osid.dbc.ResultSet getPrimaryKeysLocally (String catalog,
                                                   String schema,
                                                   String table) throws DbcException
  {
    java.sql.Connection conn = null;

    try
    {
      if (this.con.getAutoCommit())
        conn = this.con.getConnection();
      else
        conn = this.con.getTrxConnection();

      if (null == conn)
        throw new DbcException("Invalid connection ");

      // JDBC accepts a null catalog and schema on this local path.
      java.sql.ResultSet rs = conn.getMetaData ().getPrimaryKeys(catalog, schema, table);

      // The wrapper is built from the open cursor.
      ResultSet dbc_rs =new ResultSet (this.con, rs, (String)null, (ArrayList)null);
      dbc_rs.setMetaDataCall ("getPrimaryKeys", new Serializable[] {catalog, schema, table});

      // The cursor is closed once the wrapper exists.
      rs.close();

      return dbc_rs;
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException (ex.getMessage ());
    }
  }


  /**
  @see DatabaseMetaData#getProcedureColumns
  */
  public osid.dbc.ResultSet getProcedureColumns (String catalog,
                                                 String schemaPattern,
                                                 String procedureNamePattern,
                                                 String columnNamePattern) throws DbcException {
    try 
    {
      // The remote manager is looked up each call.
      OsidRomiManager romiManager = con.getDbcManager().getRomiManager();

      if (romiManager != null)
        return getProcedureColumnsRemotely(romiManager,catalog,schemaPattern,procedureNamePattern,columnNamePattern);
      
      return getProcedureColumnsLocally(catalog,schemaPattern,procedureNamePattern,columnNamePattern);
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException(ex.getMessage ());
    }
  }
  
  /*
  @param romiManager The remote manager to use
  @return A ResultSet containing the requested procedureColumns
  */
  public osid.dbc.ResultSet getProcedureColumnsRemotely (OsidRomiManager romiManager,
                                                         String catalog,
                                                         String schemaPattern,
                                                         String procedureNamePattern,
                                                         String columnNamePattern)
    throws DbcException
  {
    // There are four slots in the order catalog, schema pattern, procedure pattern, column
    // pattern.
    String       []  argsTypes    = new String[4];
    Serializable []  args         = new Serializable[4];

    argsTypes[0]                  = String.valueOf (catalog);
    argsTypes[1]                  = String.valueOf (schemaPattern);
    argsTypes[2]                  = String.valueOf (procedureNamePattern);
    argsTypes[3]                  = String.valueOf (columnNamePattern);

    args     [0]                  = catalog;
    args     [1]                  = schemaPattern;
    args     [2]                  = procedureNamePattern;
    args     [3]                  = columnNamePattern;

    try
    {
      // The remote getProcedureColumns is called with the four values.
      ResultSet result = (ResultSet)
                  romiManager.invoke(this,
                                     "getProcedureColumns",
                                     argsTypes,
                                     args);

      // The result is bound to this side's connection.
      result.setConnection (this.con);

      return result;
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException (ex.getMessage ());
    }
  }

  /*
  @return A ResultSet containing the requested procedureColumns
  */
  public osid.dbc.ResultSet getProcedureColumnsLocally (String catalog,
                                                        String schemaPattern,
                                                        String procedureNamePattern,
                                                        String columnNamePattern)
    throws DbcException
  {
    java.sql.Connection conn = null;

    try
    {
      if (this.con.getAutoCommit())
        conn = this.con.getConnection();
      else
        conn = this.con.getTrxConnection();

      if (null == conn)
        throw new DbcException("Invalid connection ");

      // Patterns are passed to the driver unchanged.
      java.sql.ResultSet rs = conn.getMetaData ().getProcedureColumns(catalog, schemaPattern, procedureNamePattern, columnNamePattern);

      // The wrapper must be complete before rs closes.
      ResultSet dbc_rs =new ResultSet (this.con,rs, (String)null, (ArrayList)null);
      dbc_rs.setMetaDataCall ("getProcedureColumns", new Serializable[] {catalog, schemaPattern, procedureNamePattern, columnNamePattern});

      rs.close();

      return dbc_rs;
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException (ex.getMessage ());
    }
  }


  /**
  @see DatabaseMetaData#getProcedures
  */
  public osid.dbc.ResultSet getProcedures (String catalog,
                                           String schemaPattern,
                                           String procedureNamePattern) throws DbcException {
    try 
    {
      // The remote manager is looked up each call.
      OsidRomiManager romiManager = con.getDbcManager().getRomiManager();

      if (romiManager != null)
        return getProceduresRemotely(romiManager,catalog,schemaPattern,procedureNamePattern);

      return getProceduresLocally(catalog,schemaPattern,procedureNamePattern);
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException(ex.getMessage ());
    }
  }
  
  /*
  @param romiManager The remote manager to use
  @return A ResultSet of all procedures of a given schema
  @exception DbcException If the call fails
  */
  public osid.dbc.ResultSet getProceduresRemotely (OsidRomiManager romiManager,
                                                   String catalog,
                                                   String schemaPattern,
                                                   String procedureNamePattern) throws DbcException
  {
    // There are three parallel slots: catalog, schema pattern, procedure pattern.
    String       []  argsTypes    = new String[3];
    Serializable []  args         = new Serializable[3];

    argsTypes[0]                  = String.valueOf (catalog);
    argsTypes[1]                  = String.valueOf (schemaPattern);
    argsTypes[2]                  = String.valueOf (procedureNamePattern);

    args     [0]                  = catalog;
    args     [1]                  = schemaPattern;
    args     [2]                  = procedureNamePattern;

    try 
    {
      // The remote getProcedures is called with the three values.
      ResultSet result = (ResultSet)romiManager.invoke(this, "getProcedures", argsTypes, args);
      // The result is rebound to this side's connection before it is returned.
      result.setConnection(con);
      return result;
    } 
    catch (Exception ex) 
    {
      ex.printStackTrace ();
      throw new DbcException(ex.getMessage ());
    }
  }

  /*
  @return A ResultSet of all procedures of a given schema
  @exception DbcException If the call fails
  */
  public osid.dbc.ResultSet getProceduresLocally (String catalog,
                                                  String schemaPattern,
                                                  String procedureNamePattern) throws DbcException
  {
    java.sql.Connection conn = null;

    try
    {
      if (this.con.getAutoCommit())
        conn = this.con.getConnection();
      else
        conn = this.con.getTrxConnection();

      if (null == conn)
        throw new DbcException("Invalid connection ");

      // Patterns are passed to the driver unchanged.
      java.sql.ResultSet rs = conn.getMetaData ().getProcedures(catalog, schemaPattern, procedureNamePattern);

      // The wrapper is built before rs closes.
      ResultSet dbc_rs = new ResultSet (this.con,rs, (String)null, (ArrayList)null);
      dbc_rs.setMetaDataCall ("getProcedures", new Serializable[] {catalog, schemaPattern, procedureNamePattern});

      rs.close();

      return dbc_rs;
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException (ex.getMessage ());
    }
  }


  /**
   * Always null, because the procedure term is never read.
   */
  public String getProcedureTerm () throws DbcException {

    return procedureTerm;
  }


  /**
   * Always 0 here, because holdability is never read from the driver.
   */
  public int getResultSetHoldability () throws DbcException {

    return resultSetHoldability;
  }


  /**
  @see DatabaseMetaData#getSchemas
  */
  public osid.dbc.ResultSet getSchemas () throws DbcException {
    try 
    {
      // The remote manager is looked up each call.
      OsidRomiManager romiManager = con.getDbcManager().getRomiManager();

      if (romiManager != null)
        return getSchemasRemotely(romiManager);

      return getSchemasLocally();
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException(ex.getMessage ());
    }
  }
  
  /*
  @param romiManager The remote manager to use
  @return A ResultSet containing all names of the schemas
  @exception DbcException If the call fails
  */
  public osid.dbc.ResultSet getSchemasRemotely (OsidRomiManager romiManager) throws DbcException
  {
    try 
    {
      // getSchemas takes no arguments, so the shared empty arrays are sent.
      ResultSet result = (ResultSet)romiManager.invoke(this, "getSchemas", NOARGSTYPES, NOARGS);
      // The result is bound to this side's connection.
      result.setConnection(con);
      return result;
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException(ex.getMessage ());
    }
  }

  /*
  @return A ResultSet containing all names of the schemas
  @exception DbcException If the call fails
  */
  public osid.dbc.ResultSet getSchemasLocally () throws DbcException
  {
    java.sql.Connection conn = null;

    try
    {
      if (this.con.getAutoCommit())
        conn = this.con.getConnection();
      else
        conn = this.con.getTrxConnection();

      if (null == conn)
        throw new DbcException("Invalid connection ");

      // This is the no-argument JDBC getSchemas.
      java.sql.ResultSet rs = conn.getMetaData ().getSchemas();

      // The wrapper must hold the rows before rs closes.
      ResultSet dbc_rs =new ResultSet (this.con, rs, (String)null, (ArrayList)null);
      dbc_rs.setMetaDataCall ("getSchemas", new Serializable[] {});

      rs.close();

      return dbc_rs;
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException (ex.getMessage ());
    }
  }


  /**
  @see DatabaseMetaData#getSchemaTerm
  */
  public String getSchemaTerm () throws DbcException {

    return schemaTerm;
  }


  /**
  @see DatabaseMetaData#getSearchStringEscape
  */
  public String getSearchStringEscape () throws DbcException {
    return searchStringEscape;
  }


  /**
  @see DatabaseMetaData#getSQLKeywords
  */
  public String getSQLKeywords () throws DbcException {

    return SQLKeywords;
  }


  /**
  @see DatabaseMetaData#getSQLStateType
  */
  public int getSQLStateType () throws DbcException {

    // Always 0, because the SQL state type is never read.
    return SQLStateType;
  }


  public String getStringFunctions () throws DbcException {

    return StringFunctions;
  }


  public osid.dbc.ResultSet getSuperTables (String catalog,
                                            String schemaPattern,
                                            String tableNamePattern) throws DbcException {
    // This always throws; supertables are not available through this class.
    throw new DbcException("NOT IMPLEMENTED JDK 1.4 ONLY");
  }


  /**
  @see DatabaseMetaData#getSuperTypes
  */
  public osid.dbc.ResultSet getSuperTypes (String catalog,
                                           String schemaPattern,
                                           String typeNamePattern) throws DbcException {
    // This always throws; supertypes are not available through this class.
    throw new DbcException("NOT IMPLEMENTED JDK 1.4 ONLY");
  }


  /**
  @return the systemFunctions
  */
  public String getSystemFunctions () throws DbcException {

    return SystemFunctions;
  }


  /**
  @see DatabaseMetaData#getTablePrivileges
  */
  public osid.dbc.ResultSet getTablePrivileges (String catalog,
                                                String schemaPattern,
                                                String tableNamePattern) throws DbcException {
                                                
    try 
    {
      // The remote manager is looked up each call.
      OsidRomiManager romiManager = con.getDbcManager().getRomiManager();
                                         
      if (romiManager != null)
        return getTablePrivilegesRemotely(romiManager,catalog,schemaPattern,tableNamePattern);

      return getTablePrivilegesLocally(catalog,schemaPattern,tableNamePattern);
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException(ex.getMessage ());
    }
  }

  /*
  @param romiManager The remote manager to use
  @return A ResultSet containing the access rights of the matching tables
  @exception DbcException If the call fails
  */
  public osid.dbc.ResultSet getTablePrivilegesRemotely (OsidRomiManager romiManager,
                                                        String catalog, String schemaPattern, 
                                                        String tableNamePattern)
    throws DbcException
  {
    // There are three parallel slots: catalog, schema pattern, table pattern.
    String       []  argsTypes    = new String[3];
    Serializable []  args         = new Serializable[3];

    argsTypes[0]                  = String.valueOf (catalog);
    argsTypes[1]                  = String.valueOf (schemaPattern);
    argsTypes[2]                  = String.valueOf (tableNamePattern);

    args     [0]                  = catalog;
    args     [1]                  = schemaPattern;
    args     [2]                  = tableNamePattern;

    try 
    {
      // The remote getTablePrivileges is called with the three values.
      ResultSet result = (ResultSet)romiManager.invoke(this,
                                                       "getTablePrivileges",
                                                       argsTypes,
                                                       args);
      
      // The result is rebound to this side's connection.
      result.setConnection(this.con);
      
      return result;
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException(ex.getMessage ());
    }
  }

  /*
  @return A ResultSet containing the access rights of the matching tables
  @exception DbcException If the call fails
  */
  public osid.dbc.ResultSet getTablePrivilegesLocally (String catalog,
                                                       String schemaPattern, 
                                                       String tableNamePattern)
    throws DbcException
  {
    java.sql.Connection conn = null;

    try
    {
      if (this.con.getAutoCommit())
        conn = this.con.getConnection();
      else
        conn = this.con.getTrxConnection();

      if (null == conn)
        throw new DbcException("Invalid connection ");

      // Patterns are passed to the driver unchanged.
      java.sql.ResultSet rs = conn.getMetaData ().getTablePrivileges(catalog, schemaPattern, tableNamePattern);

      // The wrapper is built from the open cursor.
      ResultSet dbc_rs = new ResultSet (this.con, rs, (String)null, (ArrayList)null);
      dbc_rs.setMetaDataCall ("getTablePrivileges", new Serializable[] {catalog, schemaPattern, tableNamePattern});

      rs.close();

      return dbc_rs;
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException (ex.getMessage ());
    }
  }


  /**
  @see DatabaseMetaData#getTables
  */
  public osid.dbc.ResultSet getTables (String catalog,
                                       String schemaPattern,
                                       String tableNamePattern,
                                       String [] types) throws DbcException {
    try 
    {
      // The remote manager is looked up each call.
      OsidRomiManager romiManager = con.getDbcManager().getRomiManager();

      if (romiManager != null)
        return getTablesRemotely(romiManager,catalog,schemaPattern,tableNamePattern,types);

      return getTablesLocally(catalog,schemaPattern,tableNamePattern,types);
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException(ex.getMessage ());
    }
  }
  
  /*
  @param romiManager The remote manager to use
  @return A ResultSet containing the requested tables
  @exception DbcException If the call fails
  */
  public osid.dbc.ResultSet getTablesRemotely (OsidRomiManager romiManager,
                                               String catalog,
                                               String schemaPattern,
                                               String tableNamePattern,
                                               String [] types)
    throws DbcException
  {
    // There are four slots; the last carries the whole types array as one argument.
    String       []  argsTypes    = new String[4];
    Serializable []  args         = new Serializable[4];

    argsTypes[0]                  = String.valueOf (catalog);
    argsTypes[1]                  = String.valueOf (schemaPattern);
    argsTypes[2]                  = String.valueOf (tableNamePattern);
    // For an array, toString yields the array's identity string, not its elements.
    argsTypes[3]                  = String.valueOf (types);

    args     [0]                  = catalog;
    args     [1]                  = schemaPattern;
    args     [2]                  = tableNamePattern;
    // The String array is sent as a single Serializable argument.
    args     [3]                  = types;


    try 
    {
      // The remote getTables receives the types array unchanged.
      ResultSet result = (ResultSet)
                  romiManager.invoke(this,
                                     "getTables",
                                     argsTypes,
                                     args);

      // The result is rebound to this side's connection.
      result.setConnection(this.con);

      return result;
    } 
    catch (Exception ex) 
    {
      ex.printStackTrace ();
      throw new DbcException(ex.getMessage ());
    }
  }

  /*
  @return A ResultSet containing the requested tables
  @exception DbcException If the call fails
  */
  public osid.dbc.ResultSet getTablesLocally (String catalog,
                                              String schemaPattern,
                                              String tableNamePattern,
                                              String[] types)
  throws DbcException
  {
    java.sql.Connection conn = null;

    try
    {
      if (this.con.getAutoCommit())
        conn = this.con.getConnection();
      else
        conn = this.con.getTrxConnection();

      if (null == conn)
        throw new DbcException("Invalid connection ");

      // A null types array means all table types to JDBC; it is accepted on this local path.
      java.sql.ResultSet rs = conn.getMetaData().getTables(
        catalog,
        schemaPattern,
        tableNamePattern,
        types);

      // The wrapper must be complete before rs closes.
      ResultSet dbc_rs = new ResultSet (this.con, rs, (String)null, (ArrayList)null);
      dbc_rs.setMetaDataCall ("getTables", new Serializable[] {catalog, schemaPattern, tableNamePattern, types});

      rs.close();

      return dbc_rs;
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException(ex.getMessage());
    }
  }


  /**
  @see DatabaseMetaData#getTableTypes
  */
  public osid.dbc.ResultSet getTableTypes () throws DbcException {
    try 
    {
      // The remote manager is looked up each call.
      OsidRomiManager romiManager = con.getDbcManager().getRomiManager();

      if (romiManager != null)
        return getTableTypesRemotely(romiManager);

      return getTableTypesLocally();

    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException(ex.getMessage ());
    }
  }
  
  /*
  @param romiManager The remote manager to use
  @return A ResultSet containing all table types
  @exception DbcException If the call fails
  */
  public osid.dbc.ResultSet getTableTypesRemotely (OsidRomiManager romiManager)
     throws DbcException
  {
    try 
    {
      // getTableTypes takes no arguments, so the shared empty arrays are sent.
      ResultSet result = (ResultSet)
                  romiManager.invoke(this,
                                     "getTableTypes",
                                     NOARGSTYPES,
                                     NOARGS);

      // The result is bound to this side's connection.
      result.setConnection(this.con);

      return result;
    } 
    catch (Exception ex) 
    {
      ex.printStackTrace ();
      throw new DbcException(ex.getMessage ());
    }
  }

  /*
  @return A ResultSet containing all table types
  @exception DbcException If the call fails
  */
  public osid.dbc.ResultSet getTableTypesLocally () throws DbcException
  {
    java.sql.Connection conn = null;

    try
    {
      if (this.con.getAutoCommit ())
        conn = this.con.getConnection ();
      else
        conn = this.con.getTrxConnection ();

      if (null == conn)
        throw new DbcException("Invalid connection ");

      java.sql.ResultSet rs = conn.getMetaData ().getTableTypes();

      // The wrapper is built before rs closes.
      ResultSet dbc_rs =new ResultSet (this.con, rs, (String)null, (ArrayList)null);
      dbc_rs.setMetaDataCall ("getTableTypes", new Serializable[] {});

      rs.close();

      return dbc_rs;
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException(ex.getMessage ());
    }
  }


  /**
  @see DatabaseMetaData#getTimeDateFunctions
  */
  public String getTimeDateFunctions () throws DbcException {

    return TimeDateFunctions;
  }


  /**
  @see DatabaseMetaData#getTypeInfo
  */
  public osid.dbc.ResultSet getTypeInfo () throws DbcException {
    try 
    {
      // The remote manager is looked up each call.
      OsidRomiManager romiManager = con.getDbcManager().getRomiManager();

      if (romiManager != null)
        return getTypeInfoRemotely(romiManager);

      return getTypeInfoLocally();
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException(ex.getMessage ());
    }
  }
  
  /*
  @param romiManager The remote manager to use
  @return A ResultSet describing the supported data types
  @exception DbcException If the call fails
  */
  public osid.dbc.ResultSet getTypeInfoRemotely (OsidRomiManager romiManager)
    throws DbcException
  {
    try 
    {
      // getTypeInfo takes no arguments, so the shared empty arrays are sent.
      ResultSet result = (ResultSet)
                  romiManager.invoke(this,
                                     "getTypeInfo",
                                     NOARGSTYPES,
                                     NOARGS);

      // The result is rebound to this side's connection.
      result.setConnection(this.con);

      return result;
    } 
    catch (Exception ex) 
    {
      ex.printStackTrace ();
      throw new DbcException(ex.getMessage ());
    }
  }

  /*
  @return A ResultSet describing the supported data types
  @exception DbcException If the call fails
  */
  public osid.dbc.ResultSet getTypeInfoLocally () throws DbcException
  {
    java.sql.Connection conn = null;

    try
    {
      if (this.con.getAutoCommit ())
        conn = this.con.getConnection ();
      else
        conn = this.con.getTrxConnection ();

      if (null == conn)
        throw new DbcException("Invalid connection ");

      java.sql.ResultSet rs = conn.getMetaData ().getTypeInfo();

      // The wrapper must hold the rows before rs closes.
      ResultSet dbc_rs =new ResultSet (this.con, rs, (String)null, (ArrayList)null);
      dbc_rs.setMetaDataCall ("getTypeInfo", new Serializable[] {});

      rs.close();

      return dbc_rs;
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException(ex.getMessage ());
    }
  }


  /**
  @see DatabaseMetaData#getUDTs
  */
  public osid.dbc.ResultSet getUDTs (String catalog,
                                     String schemaPattern,
                                     String typeNamePattern,
                                     int [] types) throws DbcException {
    try 
    {
      // The remote manager is looked up each call.
      OsidRomiManager romiManager = con.getDbcManager().getRomiManager();
      
      if (romiManager != null)
        return getUDTsRemotely(romiManager,catalog,schemaPattern,typeNamePattern,types);

      return getUDTsLocally(catalog,schemaPattern,typeNamePattern,types);
    } 
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException(ex.getMessage ());
    }
  }
  
  /*
  @param romiManager The remote manager to use
  @return A ResultSet describing the user-defined types
  @exception DbcException If the call fails
  */
  public osid.dbc.ResultSet getUDTsRemotely (OsidRomiManager romiManager,
                                             String catalog,
                                             String schemaPattern,
                                             String typeNamePattern,
                                             int [] types)
    throws DbcException
  {
    String       []  argsTypes    = new String[4];
    Serializable []  args         = new Serializable[4];

    // There are four slots; types is sent as one int array.
    argsTypes[0]                  = String.valueOf (catalog);
    argsTypes[1]                  = String.valueOf (schemaPattern);
    argsTypes[2]                  = String.valueOf (typeNamePattern);
    argsTypes[3]                  = String.valueOf (types);

    args     [0]                  = catalog;
    args     [1]                  = schemaPattern;
    args     [2]                  = typeNamePattern;
    // An int array is Serializable, so it can be sent as a single argument.
    args     [3]                  = types;

    try 
    {
      // The remote getUDTs receives the same four values.
      ResultSet result = (ResultSet)
                  romiManager.invoke(this,
                                     "getUDTs",
                                     argsTypes,
                                     args);

      // The result is rebound to this side's connection.
      result.setConnection(this.con);

      return result;
    } 
    catch (Exception ex) 
    {
      ex.printStackTrace ();
      throw new DbcException(ex.getMessage ());
    }
  }

  /*
  @return A ResultSet describing the user-defined types
  @exception DbcException If the call fails
  */
  public osid.dbc.ResultSet getUDTsLocally (String catalog,
                                            String schemaPattern,
                                            String typeNamePattern,
                                            int[] types)
  throws DbcException
  {
    java.sql.Connection conn = null;

    try
    {
      if (this.con.getAutoCommit())
        conn = this.con.getConnection();
      else
        conn = this.con.getTrxConnection();

      if (null == conn)
        throw new DbcException("Invalid connection ");

      // A null types array means all types to JDBC; it is accepted on this local path.
      java.sql.ResultSet rs = conn.getMetaData ().getUDTs(catalog, schemaPattern, typeNamePattern, types);

      // The wrapper is built before rs closes.
      ResultSet dbc_rs = new ResultSet (this.con, rs, (String)null, (ArrayList)null);
      dbc_rs.setMetaDataCall ("getUDTs", new Serializable[] {catalog, schemaPattern, typeNamePattern, types});

      rs.close();

      return dbc_rs;
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException(ex.getMessage ());
    }
  }


  /**
  @see DatabaseMetaData#getURL
  */
  public String getURL () throws DbcException {

    // Always null, because the URL is never read from the driver.
    return URLString;
  }


  /**
  @see DatabaseMetaData#getUserName
  */
  public String getUserName () throws DbcException {

    return userName;
  }


  /**
  @see DatabaseMetaData#getVersionColumns
  */
  public osid.dbc.ResultSet getVersionColumns (String catalog,
                                               String schema,
                                               String table) throws DbcException {
    try 
    {
      // The remote manager is looked up each call.
      OsidRomiManager romiManager = con.getDbcManager().getRomiManager();

      if (romiManager != null)
        return getVersionColumnsRemotely(romiManager,catalog,schema,table);

      return getVersionColumnsLocally(catalog,schema,table);
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException(ex.getMessage ());
    }
  }
  
  /*
  @param romiManager The remote manager to use
  @return A ResultSet of the columns updated automatically when a row changes
  @exception DbcException If the call fails
  */
  public osid.dbc.ResultSet getVersionColumnsRemotely (OsidRomiManager romiManager,
                                                       String catalog,
                                                       String schema,
                                                       String table) throws DbcException
  {
    String       []  argsTypes    = new String[3];
    Serializable []  args         = new Serializable[3];

    argsTypes[0]                  = String.valueOf (catalog);
    argsTypes[1]                  = String.valueOf (schema);
    argsTypes[2]                  = String.valueOf (table);

    args     [0]                  = catalog;
    args     [1]                  = schema;
    args     [2]                  = table;


    try 
    {
      // The remote getVersionColumns is called with the argument arrays.
      ResultSet result = (ResultSet)
                  romiManager.invoke(this,
                                     "getVersionColumns",
                                     argsTypes,
                                     args);

      // The result is rebound to this side's connection.
      result.setConnection(this.con);

      return result;
    } 
    catch (Exception ex) 
    {
      ex.printStackTrace ();
      throw new DbcException(ex.getMessage ());
    }
  }

  /*
  @return A ResultSet of the columns updated automatically when a row changes
  @exception DbcException If the call fails
  */
  public osid.dbc.ResultSet getVersionColumnsLocally (String catalog,
                                                      String schema,
                                                      String table) 
  throws DbcException
  {
    java.sql.Connection conn = null;

    try
    {
      if (this.con.getAutoCommit())
        conn = this.con.getConnection();
      else
        conn = this.con.getTrxConnection();

      if (null == conn)
        throw new DbcException ("Invalid connection ");

      // JDBC accepts a null catalog and schema here.
      java.sql.ResultSet rs = conn.getMetaData ().getVersionColumns(catalog, schema,table);
      
      // The wrapper must be complete before rs closes.
      ResultSet dbc_rs = new ResultSet (this.con, rs, (String) null, (ArrayList) null);
      dbc_rs.setMetaDataCall ("getVersionColumns", new Serializable[] {catalog, schema, table});
   
      rs.close ();

      return dbc_rs;
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException(ex.getMessage());
    }
  }


  /**
  @see DatabaseMetaData#insertsAreDetected
  */
  public boolean insertsAreDetected (int type) throws DbcException {
    // The ResultSet type is boxed for the remote path.
    return insertsAreDetectedWrapper (new Integer (type)).booleanValue ();
  }

  protected Boolean insertsAreDetectedWrapper (Integer type) throws DbcException {
    try 
    {
      // The remote manager is looked up each call.
      OsidRomiManager romiManager= con.getDbcManager().getRomiManager();
                                         
      if (romiManager != null)
        return insertsAreDetectedRemotely(romiManager,type);

      return insertsAreDetectedLocally(type);

    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException(ex.getMessage ());
    }
  }
  
  /*
  @param romiManager The remote manager to use
  @param type The ResultSet type
  @return <code>true</code> if inserts are detected.
  @exception DbcException If the call fails
  */
  public Boolean insertsAreDetectedRemotely (OsidRomiManager romiManager,
                                             Integer type)
     throws DbcException
  {
    String       []   argsTypes    = new String[1];
    Serializable []   args         = new Serializable[1];

    argsTypes[0]                   = type.toString ();
    args     [0]                   = type;

    try 
    {
      // The remote result is cast to Boolean; any other type fails and is wrapped.
      Boolean result = (Boolean)romiManager.invoke(this, "insertsAreDetected", argsTypes, args);

      return result;
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException(ex.getMessage ());
    }
  }

  /*
  @param type The ResultSet type
  @return <code>true</code> if inserts are detected.
  @exception DbcException If the call fails
  */
  public Boolean insertsAreDetectedLocally (Integer type)
    throws DbcException
  {
    java.sql.Connection conn = null;

    try
    {
      if (this.con.getAutoCommit())
        conn = this.con.getConnection();
      else
        conn = this.con.getTrxConnection();

      if (null == conn)
        throw new DbcException("Invalid connection ");

      // The ResultSet type is unboxed for the driver.
      Boolean result = new Boolean(conn.getMetaData ().insertsAreDetected(type.intValue ()));

      return result;
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException(ex.getMessage ());
    }
  }


  /**
  @see DatabaseMetaData#isCatalogAtStart
  */
  public boolean isCatalogAtStart () throws DbcException {

    // Always false, because it is never read from the driver.
    return catalogAtStart;
  }


  /**
  @see DatabaseMetaData#isReadOnly
  */
  public boolean isReadOnly () throws DbcException {

    return readOnly;
  }


  /**
  @see DatabaseMetaData#locatorsUpdateCopy
  */
  public boolean locatorsUpdateCopy () throws DbcException {

    return isLocatorsUpdateCopy;
  }


  /**
  @see DatabaseMetaData#nullPlusNonNullIsNull
  */
  public boolean nullPlusNonNullIsNull () throws DbcException {

    return isNullPlusNonNullIsNull;
  }


  /**
  @see DatabaseMetaData#nullsAreSortedAtEnd
  */
  public boolean nullsAreSortedAtEnd () throws DbcException {

    return isNullsAreSortedAtEnd;
  }


  /**
  @see DatabaseMetaData#nullsAreSortedAtStart
  */
  public boolean nullsAreSortedAtStart () throws DbcException {

    return isNullsAreSortedAtStart;
  }


  /**
  @see DatabaseMetaData#nullsAreSortedHigh
  */
  public boolean nullsAreSortedHigh () throws DbcException {

    return isNullsAreSortedHigh;
  }


  /**
  @see DatabaseMetaData#nullsAreSortedLow
  */
  public boolean nullsAreSortedLow () throws DbcException {

    return isNullsAreSortedLow;
  }

  /**
  @see DatabaseMetaData#othersDeletesAreVisible
  */
  public boolean othersDeletesAreVisible (int type) throws DbcException {
    // The type is boxed so it can be sent remotely.
    return othersDeletesAreVisibleWrapper (new Integer (type)).booleanValue ();
  }

  protected Boolean othersDeletesAreVisibleWrapper (Integer type) throws DbcException {
    try 
    {
      OsidRomiManager romiManager= con.getDbcManager().getRomiManager();

      if (romiManager != null)
        return othersDeletesAreVisibleRemotely(romiManager,type);

      return othersDeletesAreVisibleLocally(type);
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException(ex.getMessage ());
    }
  }

  /*
  @param romiManager The remote manager to use
  @param type The ResultSet type
  @return <code>true</code> if deletes made by others are visible.
  @exception DbcException If the call fails
  */
  public Boolean othersDeletesAreVisibleRemotely (OsidRomiManager romiManager,
                                                  Integer type)
    throws DbcException
  {
    String       []   argsTypes    = new String[1];
    Serializable []   args         = new Serializable[1];

    argsTypes[0]                   = type.toString ();
    args     [0]                   = type;

    try 
    {
      // The remote othersDeletesAreVisible is called with one Integer.
      Boolean result = (Boolean)romiManager.invoke(this, "othersDeletesAreVisible", argsTypes, args);
      
      return result;
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException(ex.getMessage ());
    }
  }

  /*
  @param type The ResultSet type
  @return <code>true</code> if deletes made by others are visible.
  @exception DbcException If the call fails
  */
  public Boolean othersDeletesAreVisibleLocally (Integer type)
    throws DbcException
  {
    java.sql.Connection conn = null;

    try
    {
      if (this.con.getAutoCommit())
        conn = this.con.getConnection();
      else
        conn = this.con.getTrxConnection();

      if (null == conn)
        throw new DbcException("Invalid connection ");

      // The driver answer is boxed to match the remote path's Boolean.
      Boolean result = new Boolean(conn.getMetaData ().othersDeletesAreVisible(type.intValue ()));

      return result;
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException(ex.getMessage ());
    }
  }


  /**
  @see DatabaseMetaData#othersInsertsAreVisible
  */
  public boolean othersInsertsAreVisible (int type) throws DbcException {
    // The type is boxed so it can be sent remotely.
    return othersInsertsAreVisibleWrapper (new Integer (type)).booleanValue ();
  }

  protected Boolean othersInsertsAreVisibleWrapper (Integer type) throws DbcException {
    try 
    {
      OsidRomiManager romiManager= con.getDbcManager().getRomiManager();
                                         
      if (romiManager != null)
        return othersInsertsAreVisibleRemotely(romiManager,type);

      return othersInsertsAreVisibleLocally(type);
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException(ex.getMessage ());
    }
  }
  
  /*
  @param romiManager The remote manager to use
  @param type The ResultSet type
  @return <code>true</code> if inserts made by others are visible.
  @exception DbcException If the call fails
  */
  public Boolean othersInsertsAreVisibleRemotely (OsidRomiManager romiManager,
                                                  Integer type)
    throws DbcException
  {
    String       []   argsTypes    = new String[1];
    Serializable []   args         = new Serializable[1];

    argsTypes[0]                   = type.toString ();
    args     [0]                   = type;

    try 
    {
      // The remote othersInsertsAreVisible is called with one Integer.
      Boolean result = (Boolean)romiManager.invoke(this, "othersInsertsAreVisible", argsTypes, args);

      return result;
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException(ex.getMessage ());
    }
  }

  /*
  @param type The ResultSet type
  @return <code>true</code> if inserts made by others are visible.
  @exception DbcException If the call fails
  */
  public Boolean othersInsertsAreVisibleLocally (Integer type)
    throws DbcException
  {
    java.sql.Connection conn = null;

    try
    {
      if (this.con.getAutoCommit())
        conn = this.con.getConnection();
      else
        conn = this.con.getTrxConnection();

      if (null == conn)
        throw new DbcException("Invalid connection ");

      Boolean result = new Boolean(conn.getMetaData ().othersInsertsAreVisible(type.intValue ()));

      return result;
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException(ex.getMessage ());
    }
  }


  /**
  @see DatabaseMetaData#othersUpdatesAreVisible
  */
  public boolean othersUpdatesAreVisible (int type) throws DbcException {
    // The type is boxed so it can be sent remotely.
    return othersUpdatesAreVisibleWrapper (new Integer (type)).booleanValue ();
  }

  protected Boolean othersUpdatesAreVisibleWrapper (Integer type) throws DbcException {
    try 
    {
      OsidRomiManager romiManager= con.getDbcManager().getRomiManager();

      if (romiManager != null)
        return othersUpdatesAreVisibleRemotely(romiManager,type);

      return othersUpdatesAreVisibleLocally(type);
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException(ex.getMessage ());
    }
  }
  
  /*
  @param romiManager The remote manager to use
  @param type The ResultSet type
  @return <code>true</code> if updates made by others are visible.
  @exception DbcException If the call fails
  */
  public Boolean othersUpdatesAreVisibleRemotely (OsidRomiManager romiManager,
                                                  Integer type)
    throws DbcException
  {
    String       []   argsTypes    = new String[1];
    Serializable []   args         = new Serializable[1];

    argsTypes[0]                   = type.toString ();
    args     [0]                   = type;

    try 
    {
      // The remote othersUpdatesAreVisible is called with one Integer.
      Boolean result = (Boolean)romiManager.invoke(this, "othersUpdatesAreVisible", argsTypes, args);

      return result;
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException(ex.getMessage ());
    }
  }

  /*
  @param type The ResultSet type
  @return <code>true</code> if updates made by others are visible.
  @exception DbcException If the call fails
  */
  public Boolean othersUpdatesAreVisibleLocally (Integer type)
    throws DbcException
  {
    java.sql.Connection conn = null;

    try
    {
      if (this.con.getAutoCommit())
        conn = this.con.getConnection();
      else
        conn = this.con.getTrxConnection();

      if (null == conn)
        throw new DbcException("Invalid connection ");

      Boolean result = new Boolean(conn.getMetaData ().othersUpdatesAreVisible(type.intValue ()));

      return result;
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException(ex.getMessage ());
    }
  }


  /**
  @see DatabaseMetaData#ownDeletesAreVisible
  */
  public boolean ownDeletesAreVisible (int type) throws DbcException {
    // The type is boxed so it can be sent remotely.
    return ownDeletesAreVisibleWrapper (new Integer (type)).booleanValue ();
  }

  protected Boolean ownDeletesAreVisibleWrapper (Integer type) throws DbcException {
    try 
    {
      OsidRomiManager romiManager= con.getDbcManager().getRomiManager();
                                         
      if (romiManager != null)
        return ownDeletesAreVisibleRemotely(romiManager,type);

      return ownDeletesAreVisibleLocally(type);
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException(ex.getMessage ());
    }
  }
  
  /*
  @param romiManager The remote manager to use
  @param type The ResultSet type
  @return <code>true</code> if own deletes are visible.
  @exception DbcException If the call fails
  */
  public Boolean ownDeletesAreVisibleRemotely (OsidRomiManager romiManager,
                                               Integer type)
     throws DbcException
  {
    String       []   argsTypes    = new String[1];
    Serializable []   args         = new Serializable[1];

    argsTypes[0]                   = type.toString ();
    args     [0]                   = type;

    try 
    {
      // The remote ownDeletesAreVisible is called with one Integer.
      Boolean result = (Boolean)romiManager.invoke(this, "ownDeletesAreVisible", argsTypes, args);

      return result;
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException(ex.getMessage ());
    }
  }

  /*
  @param type The ResultSet type
  @return <code>true</code> if own deletes are visible.
  @exception DbcException If the call fails
  */
  public Boolean ownDeletesAreVisibleLocally (Integer type)
     throws DbcException
  {
    java.sql.Connection conn = null;

    try
    {
      if (this.con.getAutoCommit())
        conn = this.con.getConnection();
      else
        conn = this.con.getTrxConnection();

      if (null == conn)
        throw new DbcException("Invalid connection ");

      Boolean result = new Boolean(conn.getMetaData ().ownDeletesAreVisible(type.intValue ()));

      return result;
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException(ex.getMessage ());
    }
  }


  /**
  @see DatabaseMetaData#ownInsertsAreVisible
  */
  public boolean ownInsertsAreVisible (int type) throws DbcException {
    // The type is boxed so it can be sent remotely.
    return ownInsertsAreVisibleWrapper (new Integer (type)).booleanValue ();
  }

  protected Boolean ownInsertsAreVisibleWrapper (Integer type) throws DbcException {
    try 
    {
      OsidRomiManager romiManager= con.getDbcManager().getRomiManager();
                                         
      if (romiManager != null)
        return ownInsertsAreVisibleRemotely(romiManager,type);

      return ownInsertsAreVisibleLocally(type);
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException(ex.getMessage ());
    }
  }
  
  /*
  @param romiManager The remote manager to use
  @param type The ResultSet type
  @return <code>true</code> if own inserts are visible.
  @exception DbcException If the call fails
  */
  public Boolean ownInsertsAreVisibleRemotely (OsidRomiManager romiManager,
                                               Integer type)
     throws DbcException
  {
    String       []   argsTypes    = new String[1];
    Serializable []   args         = new Serializable[1];

    argsTypes[0]                   = type.toString ();
    args     [0]                   = type;

    try 
    {
      // The remote ownInsertsAreVisible is called with one Integer.
      Boolean result = (Boolean)romiManager.invoke(this, "ownInsertsAreVisible", argsTypes, args);

      return result;
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException(ex.getMessage ());
    }
  }

  /*
  @param type The ResultSet type
  @return <code>true</code> if own inserts are visible.
  @exception DbcException If the call fails
  */
  public Boolean ownInsertsAreVisibleLocally (Integer type)
     throws DbcException
  {
    java.sql.Connection conn = null;

    try
    {
      if (this.con.getAutoCommit())
        conn = this.con.getConnection();
      else
        conn = this.con.getTrxConnection();

      if (null == conn)
        throw new DbcException("Invalid connection ");

      Boolean result = new Boolean(conn.getMetaData ().ownInsertsAreVisible(type.intValue ()));

      return result;
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException(ex.getMessage ());
    }
  }


  /**
  @see DatabaseMetaData#ownUpdatesAreVisible
  */
  public boolean ownUpdatesAreVisible (int type) throws DbcException {
    // The type is boxed so it can be sent remotely.
    return ownUpdatesAreVisibleWrapper (new Integer (type)).booleanValue ();
  }

  protected Boolean ownUpdatesAreVisibleWrapper (Integer type) throws DbcException {
    try 
    {
      OsidRomiManager romiManager= con.getDbcManager().getRomiManager();

      if (romiManager != null)
        return ownUpdatesAreVisibleRemotely(romiManager,type);

      return ownUpdatesAreVisibleLocally(type);
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException(ex.getMessage ());
    }
  }
  
  /*
  @param romiManager The remote manager to use
  @param type The ResultSet type
  @return <code>true</code> if own updates are visible.
  @exception DbcException If the call fails
  */
  public Boolean ownUpdatesAreVisibleRemotely (OsidRomiManager romiManager,
                                               Integer type)
     throws DbcException
  {
    String       []   argsTypes    = new String[1];
    Serializable []   args         = new Serializable[1];

    argsTypes[0]                   = type.toString ();
    args     [0]                   = type;

    try 
    {
      // The remote ownUpdatesAreVisible is called with one Integer.
      Boolean result = (Boolean)romiManager.invoke(this, "ownUpdatesAreVisible", argsTypes, args);

      return result;
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException(ex.getMessage ());
    }
  }

  /*
  @param type The ResultSet type
  @return <code>true</code> if own updates are visible.
  @exception DbcException If the call fails
  */
  public Boolean ownUpdatesAreVisibleLocally (Integer type)
     throws DbcException
  {
    java.sql.Connection conn = null;

    try
    {
      if (this.con.getAutoCommit())
        conn = this.con.getConnection();
      else
        conn = this.con.getTrxConnection();

      if (null == conn)
        throw new DbcException("Invalid connection ");

      Boolean result = new Boolean(conn.getMetaData ().ownUpdatesAreVisible(type.intValue ()));

      return result;
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException(ex.getMessage ());
    }
  }


  /**
   * Always false, because identifier case rules are never read from the driver.
   */
  public boolean storesLowerCaseIdentifiers () throws DbcException {

    return isStoresLowerCaseIdentifiers;
  }


  /**
  @see DatabaseMetaData#storesLowerCaseQuotedIdentifiers
  */
  public boolean storesLowerCaseQuotedIdentifiers () throws DbcException {
    return isStoresLowerCaseQuotedIdentifiers;
  }


  public boolean storesMixedCaseIdentifiers () throws DbcException {

    return isStoresMixedCaseIdentifiers;
  }

  public boolean storesMixedCaseQuotedIdentifiers () throws DbcException {

    return isStoresMixedCaseQuotedIdentifiers;
  }



  public boolean storesUpperCaseIdentifiers () throws DbcException {

    return isStoresUpperCaseIdentifiers;
  }


  /**
  @see DatabaseMetaData#storesUpperCaseQuotedIdentifiers
  */
  public boolean storesUpperCaseQuotedIdentifiers () throws DbcException {
    return isStoresUpperCaseQuotedIdentifiers;
  }


  public boolean supportsAlterTableWithAddColumn () throws DbcException {

    return isSupportsAlterTableWithAddColumn;
  }


  public boolean supportsAlterTableWithDropColumn () throws DbcException {

    return isSupportsAlterTableWithDropColumn;
  }


  /**
  @see DatabaseMetaData#supportsANSI92EntryLevelSQL
  */
  public boolean supportsANSI92EntryLevelSQL () throws DbcException {
    return isSupportsANSI92EntryLevelSQL;
  }


  /**
  @see DatabaseMetaData#supportsANSI92FullSQL
  */
  public boolean supportsANSI92FullSQL () throws DbcException {
    return isSupportsANSI92FullSQL;
  }


  /**
  @see DatabaseMetaData#supportsANSI92IntermediateSQL
  */
  public boolean supportsANSI92IntermediateSQL () throws DbcException {
    return isSupportsANSI92IntermediateSQL;
  }


  /**
  @see DatabaseMetaData#supportsBatchUpdates
  */
  public boolean supportsBatchUpdates () throws DbcException {
    return isSupportsBatchUpdates;
  }


  /**
  @see DatabaseMetaData#supportsCatalogsInDataManipulation
  */
  public boolean supportsCatalogsInDataManipulation () throws DbcException {
    return isSupportsCatalogsInDataManipulation;
  }


  /**
  @see DatabaseMetaData#supportsCatalogsInIndexDefinitions
  */
  public boolean supportsCatalogsInIndexDefinitions () throws DbcException {
    return isSupportsCatalogsInIndexDefinitions;
  }


  /**
  @see DatabaseMetaData#supportsCatalogsInPrivilegeDefinitions
  */
  public boolean supportsCatalogsInPrivilegeDefinitions ()
    throws DbcException
  {
    return isSupportsCatalogsInPrivilegeDefinitions;
  }


  /**
  @see DatabaseMetaData#supportsCatalogsInProcedureCalls
  */
  public boolean supportsCatalogsInProcedureCalls () throws DbcException {
    return isSupportsCatalogsInProcedureCalls;
  }


  /**
  @see DatabaseMetaData#supportsCatalogsInTableDefinitions
  */
  public boolean supportsCatalogsInTableDefinitions () throws DbcException {
    return isSupportsCatalogsInTableDefinitions;
  }


  /**
  @see DatabaseMetaData#supportsColumnAliasing
  */
  public boolean supportsColumnAliasing () throws DbcException {
    return isSupportsColumnAliasing;
  }


  /**
  @see DatabaseMetaData#supportsConvert
  */
  public boolean supportsConvert () throws DbcException {
    // This no-argument form returns the cached default. Only the two-argument form below asks the
    // database.
    return isSupportsConvert;
  }


  /**
  @see DatabaseMetaData#supportsConvert
  */
  public boolean supportsConvert (int fromType, int toType)
    throws DbcException {

    // Both JDBC type codes are boxed so they can be sent remotely.
    return supportsConvertWrapper(new Integer(fromType),new Integer(toType)).booleanValue ();
  }

  protected Boolean supportsConvertWrapper(Integer fromType, Integer toType) throws DbcException {
    try 
    {
      OsidRomiManager romiManager= con.getDbcManager().getRomiManager();
  
      if (romiManager != null)
        return supportsConvertRemotely(romiManager,fromType,toType);

      return supportsConvertLocally(fromType,toType);

    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException(ex.getMessage ());
    }
  }
  
  /*
  @param romiManager The remote manager to use
  @param fromType The JDBC type to convert from
  @param toType The JDBC type to convert to
  @return <code>true</code> if convert is supported.
  @exception DbcException If the call fails
  */
  public Boolean supportsConvertRemotely (OsidRomiManager romiManager,
                                          Integer fromType,
                                          Integer toType) throws DbcException
  {
    String       []   argsTypes    = new String[2];
    Serializable []   args         = new Serializable[2];

    // Type entries are the code values as strings, e.g. 4 gives "4".
    argsTypes[0]                   = fromType.toString ();
    argsTypes[1]                   = toType.toString ();
    args     [0]                   = fromType;
    args     [1]                   = toType;

    try 
    {
      // The remote supportsConvert is called with two Integers.
      Boolean result = (Boolean)romiManager.invoke(this, "supportsConvert", argsTypes, args);

      return result;
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException(ex.getMessage ());
    }
  }

  /**
   * This answers from the driver, using the same connection choice as the other lookups.
   */
  public Boolean supportsConvertLocally (Integer fromType, Integer toType) throws DbcException
  {
    java.sql.Connection conn = null;

    try
    {
      if (this.con.getAutoCommit())
        conn = this.con.getConnection();
      else
        conn = this.con.getTrxConnection();

      if (null == conn)
        throw new DbcException("Invalid connection ");

      // Both codes are unboxed for the driver call.
      Boolean result = new Boolean(conn.getMetaData ().supportsConvert(fromType.intValue (),toType.intValue ()));
      
      return result;
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException(ex.getMessage ());
    }
  }


  /**
  @see DatabaseMetaData#supportsCoreSQLGrammar
  */
  public boolean supportsCoreSQLGrammar () throws DbcException {
    return isSupportsCoreSQLGrammar;
  }


  /**
  @see DatabaseMetaData#supportsCorrelatedSubqueries
  */
  public boolean supportsCorrelatedSubqueries () throws DbcException {
    return isSupportsCorrelatedSubqueries;
  }


  /**
  @see DatabaseMetaData#supportsDataDefinitionAndDataManipulationTransactions
  */
  public boolean supportsDataDefinitionAndDataManipulationTransactions ()
    throws DbcException
  {
    return isSupportsDataDefinitionAndDataManipulationTransactions;
  }


  /**
  @see DatabaseMetaData#supportsDataManipulationTransactionsOnly
  */
  public boolean supportsDataManipulationTransactionsOnly ()
    throws DbcException
  {
    return isSupportsDataManipulationTransactionsOnly;
  }


  /**
  @see DatabaseMetaData#supportsDifferentTableCorrelationNames
  */
  public boolean supportsDifferentTableCorrelationNames () throws DbcException {
    return isSupportsDifferentTableCorrelationNames;
  }


  /**
  @see DatabaseMetaData#supportsExpressionsInOrderBy
  */
  public boolean supportsExpressionsInOrderBy () throws DbcException {
    return isSupportsExpressionsInOrderBy;
  }


  /**
  @see DatabaseMetaData#supportsExtendedSQLGrammar
  */
  public boolean supportsExtendedSQLGrammar () throws DbcException {
    return isSupportsExtendedSQLGrammar;
  }


  /**
  @see DatabaseMetaData#supportsFullOuterJoins
  */
  public boolean supportsFullOuterJoins () throws DbcException {
    return isSupportsFullOuterJoins;
  }


  /**
  @see DatabaseMetaData#supportsGetGeneratedKeys
  */
  public boolean supportsGetGeneratedKeys () throws DbcException {
    return isSupportsGetGeneratedKeys;
  }


  /**
  @see DatabaseMetaData#supportsGroupBy
  */
  public boolean supportsGroupBy () throws DbcException {
    return isSupportsGroupBy;
  }


  /**
  @see DatabaseMetaData#supportsGroupByBeyondSelect
  */
  public boolean supportsGroupByBeyondSelect () throws DbcException {
    return isSupportsGroupByBeyondSelect;
  }


  /**
  @see DatabaseMetaData#supportsGroupByUnrelated
  */
  public boolean supportsGroupByUnrelated () throws DbcException {
    return isSupportsGroupByUnrelated;
  }


  /**
  @see DatabaseMetaData#supportsIntegrityEnhancementFacility
  */
  public boolean supportsIntegrityEnhancementFacility ()
    throws DbcException
  {
    return isSupportsIntegrityEnhancementFacility;
  }


  /**
  @see DatabaseMetaData#supportsLikeEscapeClause
  */
  public boolean supportsLikeEscapeClause () throws DbcException {
    return isSupportsLikeEscapeClause;
  }


  /**
  @see DatabaseMetaData#supportsLimitedOuterJoins
  */
  public boolean supportsLimitedOuterJoins () throws DbcException {
    return isSupportsLimitedOuterJoins;
  }


  /**
  @see DatabaseMetaData#supportsMinimumSQLGrammar
  */
  public boolean supportsMinimumSQLGrammar () throws DbcException {
    return isSupportsMinimumSQLGrammar;
  }


  /**
  @see DatabaseMetaData#supportsMixedCaseIdentifiers
  */
  public boolean supportsMixedCaseIdentifiers () throws DbcException {
    return isSupportsMixedCaseIdentifiers;
  }


  /**
  @see DatabaseMetaData#supportsMixedCaseQuotedIdentifiers
  */
  public boolean supportsMixedCaseQuotedIdentifiers ()
    throws DbcException
  {
    return isSupportsMixedCaseQuotedIdentifiers;
  }


  /**
  @see DatabaseMetaData#supportsMultipleOpenResults
  */
  public boolean supportsMultipleOpenResults () throws DbcException {
    return isSupportsMultipleOpenResults;
  }


  /**
  @see DatabaseMetaData#supportsMultipleResultSets
  */
  public boolean supportsMultipleResultSets () throws DbcException {
    return isSupportsMultipleResultSets;
  }


  /**
  @see DatabaseMetaData#supportsMultipleTransactions
  */
  public boolean supportsMultipleTransactions () throws DbcException {
    return isSupportsMultipleTransactions;
  }


  /**
  @see DatabaseMetaData#supportsNamedParameters
  */
  public boolean supportsNamedParameters () throws DbcException {
    return isSupportsNamedParameters;
  }


  /**
  @see DatabaseMetaData#supportsNonNullableColumns
  */
  public boolean supportsNonNullableColumns () throws DbcException {
    return isSupportsNonNullableColumns;
  }


  /**
  @see DatabaseMetaData#supportsOpenCursorsAcrossCommit
  */
  public boolean supportsOpenCursorsAcrossCommit () throws DbcException {
    return isSupportsOpenCursorsAcrossCommit;
  }


  /**
  @see DatabaseMetaData#supportsOpenCursorsAcrossRollback
  */
  public boolean supportsOpenCursorsAcrossRollback ()
    throws DbcException
  {
    return isSupportsOpenCursorsAcrossRollback;
  }


  /**
  @see DatabaseMetaData#supportsOpenStatementsAcrossCommit
  */
  public boolean supportsOpenStatementsAcrossCommit ()
    throws DbcException
  {
    return isSupportsOpenStatementsAcrossCommit;
  }


  /**
  @see DatabaseMetaData#supportsOpenStatementsAcrossRollback
  */
  public boolean supportsOpenStatementsAcrossRollback ()
    throws DbcException
  {
    return isSupportsOpenStatementsAcrossRollback;
  }


  /**
  @see DatabaseMetaData#supportsOrderByUnrelated
  */
  public boolean supportsOrderByUnrelated () throws DbcException {
    return isSupportsOrderByUnrelated;
  }


  /**
  @see DatabaseMetaData#supportsOuterJoins
  */
  public boolean supportsOuterJoins () throws DbcException {
    return isSupportsOuterJoins;
  }


  /**
  @see DatabaseMetaData#supportsPositionedDelete
  */
  public boolean supportsPositionedDelete () throws DbcException {
    return isSupportsPositionedDelete;
  }


  /**
  @see DatabaseMetaData#supportsPositionedUpdate
  */
  public boolean supportsPositionedUpdate () throws DbcException {
    return isSupportsPositionedUpdate;
  }


  /**
  @see DatabaseMetaData#supportsResultSetConcurrency
  */
  public boolean supportsResultSetConcurrency (int type, int concurrency) throws DbcException {
    // Type and concurrency are boxed for the remote path.
    return supportsResultSetConcurrencyWrapper(new Integer(type),new Integer(concurrency)).booleanValue ();
  }

  protected Boolean supportsResultSetConcurrencyWrapper(Integer type, Integer concurrency) throws DbcException {
    try 
    {
      OsidRomiManager romiManager= con.getDbcManager().getRomiManager();
                                         
      if (romiManager != null)
        return supportsResultSetConcurrencyRemotely(romiManager,type,concurrency);

      return supportsResultSetConcurrencyLocally(type,concurrency);

    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException(ex.getMessage ());
    }
  }

  /*
  @param romiManager The remote manager to use
  @param type The ResultSet type
  @param concurrency The concurrency type
  @return <code>true</code> if the combination is supported.
  @exception DbcException If the call fails
  */
  public Boolean supportsResultSetConcurrencyRemotely (OsidRomiManager romiManager,
                                                       Integer type,
                                                       Integer concurrency)
    throws DbcException
  {
    String       []   argsTypes    = new String[2];
    Serializable []   args         = new Serializable[2];

    argsTypes[0]                   = type.toString ();
    argsTypes[1]                   = concurrency.toString ();
    args     [0]                   = type;
    args     [1]                   = concurrency;

    try 
    {
      // The remote supportsResultSetConcurrency is called with two Integers.
      Boolean result = (Boolean)romiManager.invoke(this, "supportsResultSetConcurrency", argsTypes, args);

      return result;
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException(ex.getMessage ());
    }
  }

  /*
  @param type The ResultSet type
  @param concurrency The concurrency type
  @return <code>true</code> if the combination is supported.
  @exception DbcException If the call fails
  */
  public Boolean supportsResultSetConcurrencyLocally (Integer type, Integer concurrency)
    throws DbcException
  {
    java.sql.Connection conn = null;

    try
    {
      if (this.con.getAutoCommit())
        conn = this.con.getConnection();
      else
        conn = this.con.getTrxConnection();

      if (null == conn)
        throw new DbcException("Invalid connection ");

      // The driver answers for this exact type and concurrency pair.
      Boolean result = new Boolean(conn.getMetaData ().supportsResultSetConcurrency(type.intValue (),concurrency.intValue ()));

      return result;
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException(ex.getMessage ());
    }
  }


  /**
  @see DatabaseMetaData#supportsResultSetHoldability
  */
  public boolean supportsResultSetHoldability (int holdability)
    throws DbcException
  {
    // This always throws, whatever the holdability argument.
    throw new DbcException("NOT IMPLEMENTED JDK1.4 ONLY");
  }


  /**
  @see DatabaseMetaData#supportsResultSetType
  */
  public boolean supportsResultSetType (int type) throws DbcException {
    // The type is boxed for the remote path.
    return supportsResultSetTypeWrapper(new Integer(type)).booleanValue ();
  }

  protected Boolean supportsResultSetTypeWrapper(Integer type) throws DbcException {
    try 
    {
      OsidRomiManager romiManager= con.getDbcManager().getRomiManager();
                                         
      if (romiManager != null)
        return supportsResultSetTypeRemotely(romiManager,type);

      return supportsResultSetTypeLocally(type);

    }
    catch (Exception ex) {
      ex.printStackTrace();
      throw new DbcException(ex.getMessage());
    }
  }

  /*
  @param romiManager The remote manager to use
  @param type The ResultSet type
  @return <code>true</code> if the ResultSet type is supported.
  @exception DbcException If the call fails
  */
  public Boolean supportsResultSetTypeRemotely (OsidRomiManager romiManager,
                                                Integer type)
   throws DbcException
  {
    String       []   argsTypes    = new String[1];
    Serializable []   args         = new Serializable[1];

    argsTypes[0]                   = type.toString ();
    args     [0]                   = type;

    try 
    {
      // The remote supportsResultSetType is called with one Integer.
      Boolean result = (Boolean)romiManager.invoke(this, "supportsResultSetType", argsTypes, args);

      return result;
    }
    catch (Exception ex) 
    {
      ex.printStackTrace ();
      throw new DbcException(ex.getMessage ());
    }
  }

  /*
  @param type The ResultSet type
  @return <code>true</code> if the ResultSet type is supported.
  @exception DbcException If the call fails
  */
  public Boolean supportsResultSetTypeLocally (Integer type)
   throws DbcException
  {
    java.sql.Connection conn = null;

    try
    {
      if (this.con.getAutoCommit())
        conn = this.con.getConnection();
      else
        conn = this.con.getTrxConnection();

      if (null == conn)
        throw new DbcException("Invalid connection ");

      Boolean result = new Boolean(conn.getMetaData ().supportsResultSetType(type.intValue()));

      return result;
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException(ex.getMessage ());
    }
  }


  /**
  @see DatabaseMetaData#supportsSavepoints
  */
  public boolean supportsSavepoints () throws DbcException {
    // This always throws; savepoint support is not reported.
    throw new DbcException("NOT IMPLEMENTED JDK1.4 ONLY");
  }


  /**
  @see DatabaseMetaData#supportsSchemasInDataManipulation
  */
  public boolean supportsSchemasInDataManipulation () throws DbcException {
    return isSupportsSchemasInDataManipulation;
  }


  /**
  @see DatabaseMetaData#supportsSchemasInIndexDefinitions
  */
  public boolean supportsSchemasInIndexDefinitions () throws DbcException {
    return isSupportsSchemasInIndexDefinitions;
  }


  /**
  @see DatabaseMetaData#supportsSchemasInPrivilegeDefinitions
  */
  public boolean supportsSchemasInPrivilegeDefinitions ()
    throws DbcException
  {
    return isSupportsSchemasInPrivilegeDefinitions;
  }


  /**
  @see DatabaseMetaData#supportsSchemasInProcedureCalls
  */
  public boolean supportsSchemasInProcedureCalls () throws DbcException {
    return isSupportsSchemasInProcedureCalls;
  }


  /**
  @see DatabaseMetaData#supportsSchemasInTableDefinitions
  */
  public boolean supportsSchemasInTableDefinitions () throws DbcException {
    return isSupportsSchemasInTableDefinitions;
  }


  /**
  @see DatabaseMetaData#supportsSelectForUpdate
  */
  public boolean supportsSelectForUpdate () throws DbcException {
    return isSupportsSelectForUpdate;
  }


  /**
  @see DatabaseMetaData#supportsStatementPooling
  */
  public boolean supportsStatementPooling () throws DbcException {
    return isSupportsStatementPooling;
  }


  /**
  @see DatabaseMetaData#supportsStoredProcedures
  */
   public boolean supportsStoredProcedures () throws DbcException
   {
    return isSupportsStoredProcedures;
  }


  /**
  @see DatabaseMetaData#supportsSubqueriesInComparisons
  */
  public boolean supportsSubqueriesInComparisons () throws DbcException {
    return isSupportsSubqueriesInComparisons;
  }


  /**
  @see DatabaseMetaData#supportsSubqueriesInExists
  */
  public boolean supportsSubqueriesInExists () throws DbcException {
    return isSupportsSubqueriesInExists;
  }


  /**
  @see DatabaseMetaData#supportsSubqueriesInIns
  */
  public boolean supportsSubqueriesInIns () throws DbcException {
    return isSupportsSubqueriesInIns;
  }


  /**
  @see DatabaseMetaData#supportsSubqueriesInQuantifieds
  */
  public boolean supportsSubqueriesInQuantifieds () throws DbcException {
    return isSupportsSubqueriesInQuantifieds;
  }


  /**
  @see DatabaseMetaData#supportsTableCorrelationNames
  */
  public boolean supportsTableCorrelationNames () throws DbcException {
    return isSupportsTableCorrelationNames;
  }


  /**
  @see DatabaseMetaData#supportsTransactionIsolationLevel
  */
  public boolean supportsTransactionIsolationLevel (int level)
    throws DbcException
  {
    // This always throws, for every level.
    throw new DbcException("NOT IMPLEMENTED");
  }


  /**
  @see DatabaseMetaData#supportsTransactions
  */
  public boolean supportsTransactions () throws DbcException {
    return isSupportsTransactions;
  }


  /**
  @see DatabaseMetaData#supportsUnion
  */
  public boolean supportsUnion () throws DbcException {
    return isSupportsUnion;
  }


  /**
  @see DatabaseMetaData#supportsUnionAll
  */
  public boolean supportsUnionAll () throws DbcException {
    return isSupportsUnionAll;
  }


  /**
  @see DatabaseMetaData#updatesAreDetected
  */
  public boolean updatesAreDetected (int type) throws DbcException {
    // The type is boxed for the remote path.
    return updatesAreDetectedWrapper (new Integer(type)).booleanValue ();
  }

  protected Boolean updatesAreDetectedWrapper (Integer type) throws DbcException {
    try 
    {
      OsidRomiManager romiManager= con.getDbcManager().getRomiManager();

      if (romiManager != null)
        return updatesAreDetectedRemotely(romiManager,type);

      return updatesAreDetectedLocally(type);

    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
      throw new DbcException(ex.getMessage ());
    }
  }
  
  /*
  @param romiManager The remote manager to use
  @param type The ResultSet type
  @return <code>true</code> if updates are detected.
  @exception DbcException If the call fails
  */
  public Boolean updatesAreDetectedRemotely (OsidRomiManager romiManager,
                                             Integer type)
   throws DbcException
  {
    String       []   argsTypes    = new String[1];
    Serializable []   args         = new Serializable[1];

    argsTypes[0]                   = type.toString ();
    args     [0]                   = type;

    try 
    {
      // The remote updatesAreDetected is called with one Integer.
      Boolean result = (Boolean)romiManager.invoke(this, "updatesAreDetected", argsTypes, args);

      return result;
    }
    catch (Exception ex) 
    {
      ex.printStackTrace ();
      throw new DbcException(ex.getMessage ());
    }
  }

  /*
  @param type The ResultSet type
  @return <code>true</code> if updates are detected.
  @exception DbcException If the call fails
  */
  public Boolean updatesAreDetectedLocally (Integer type)
   throws DbcException
  {
    java.sql.Connection conn = null;

    try
    {
      if (this.con.getAutoCommit ())
        conn = this.con.getConnection ();
      else
        conn = this.con.getTrxConnection ();

      if (null == conn)
        throw new DbcException ("Invalid connection ");

      // The driver answer is boxed to match the remote path.
      Boolean result = new Boolean (conn.getMetaData ().updatesAreDetected(type.intValue ()));

      return result;
    }
    catch (Exception ex) 
    {
      ex.printStackTrace ();
      throw new DbcException (ex.getMessage ());
    }
  }


  /**
  @see DatabaseMetaData#usesLocalFilePerTable
  */
  public boolean usesLocalFilePerTable () throws DbcException {
    return isUsesLocalFilePerTable;
  }


  /**
  @see DatabaseMetaData#usesLocalFiles
  */
  public boolean usesLocalFiles () throws DbcException {
    // Always false, because it is never read from the driver.
    return isUsesLocalFile;
  }

}//end of class
