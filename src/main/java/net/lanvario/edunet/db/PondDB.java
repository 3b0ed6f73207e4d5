/*
 * Holds one shared handle on the configured XML database and its metadata manager, built from
 * config files under the home directory. The constructor runs initialize first. It either builds a
 * fresh database from conf/db.xml, saved into cur_db_config.xml, and creates its tables, or looks
 * up the database already registered under the saved name. Then it applies any newtables.xml.
 * reConfigDatabase swaps configurations by closing, deregistering the old database and rerunning
 * initialize with EduNetConfig's shared flag cleared.
 */
package net.lanvario.edunet.db;

import java.io.File;
import java.util.HashMap;

import net.lanvario.edunet.api.MetadataManager;
import net.lanvario.edunet.api.XDatabase;
import net.lanvario.edunet.impl.IndexingRuleImpl;
import net.lanvario.edunet.impl.MetadataManagerImpl;
import net.lanvario.edunet.util.EduNetConfig;
import net.lanvario.edunet.util.JUtil;
import net.lanvario.edunet.util.XmlUtil;

import org.jdom.Element;

public class PondDB {
  static PondDB instance = null;
  String dbConfig;
  String tableConfig;
  String curDB;
  XDatabase xdb;
  MetadataManager mdb = null;
  /**
   * Paths are plain string concatenation with the home directory, so a non-empty home must end
   * with a separator.
   */
  private PondDB() throws Exception {
    this.dbConfig = getHomeDir() + "conf/db.xml";
    this.tableConfig = getHomeDir()+"conf/tables.xml";
    this.curDB = getHomeDir()+"cur_db_config.xml";
    initialize();
    // Create new tables added later
    File newTables = new File(getHomeDir()+"newtables.xml");
    // This runs after initialize because it needs xdb, and the file is deleted once applied so it
    // is handled on a single start.
    if(newTables.exists()) {
      Element elem = XmlUtil.readXmlElement(newTables);
      DBConnector db = xdb.getDBConnector();
      TableDefinitions tables = new TableDefinitions(db.getDbType(), elem);
      db.createTablesIfNotExist(tables);
      newTables.delete();
    }
  }
  private void initialize() throws Exception {
    Element cur = XmlUtil.readXmlElement(curDB);
    // The build branch is taken when the global flag is off or no saved current config exists;
    // otherwise the database registered under the saved name is reused.
    if(!EduNetConfig.isInitialized() || cur == null) {
      try {
        if(cur == null) {
          cur = XmlUtil.readXmlElement(dbConfig);
          if(cur == null)
            throw new Exception("Unable to load configuration file.");
          XmlUtil.writeToFile(curDB, cur);
        }
        // Instantiate database
        String db = cur.getChildTextTrim("db");
        XDatabaseManager.getInstance().removeXDatabase(db);
        xdb = XDatabaseManager.getInstance().createNewXDatabase(cur);

        // createTables reaches the connector through getDB, so xdb must already be assigned here.
        createTables(); // create new tables if necessary
        xdb.initializeDB();
        EduNetConfig.setInitialized(true);
        EduNetConfig.setConfig("earliestDatestamp", JUtil.getCurrentDate());
        EduNetConfig.saveConfig();
      } catch (Exception e) {
          EduNetConfig.setInitialized(false);
          EduNetConfig.setError("Initialize error");
          e.printStackTrace();
          throw new Exception("Initialization Error");
      }
    } else {
      String db = cur.getChildTextTrim("db");
       xdb = XDatabaseManager.getInstance().getXDatabase(db);
    }
    
    if(xdb != null) {
      xdb.loadIndexingRule(new IndexingRuleImpl());
      mdb = new MetadataManagerImpl(xdb);      
    }
  }
  
  public static PondDB getInstance() {
    // If the constructor throws, the trace is printed, instance stays null and null is returned,
    // so the next call tries construction again.
    if(instance == null) {
      try {
        instance = new PondDB();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return instance;
  }
  
  public DBConnector getDB(){
    DBConnector retDb = null;
    try {
      retDb = xdb.getDBConnector();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return retDb;
  }

  public static String getHomeDir() {
    String home = System.getProperty("edusource.home");
    // With no property set, every path is relative to the working directory.
    if(home == null)
      home = "";
    return home;
  }

  public XDatabase getXDatabase() {
    return xdb;
  }

  public MetadataManager getMetadataManager() {
    return mdb;
  }
  
  public void backupDatabase(String dir) throws Exception {
    mdb.backup(dir);
  }

  public HashMap getDatabaseConfig()  {
    return XDatabaseManager.getInstance().getDatabaseConfig(XmlUtil.readXmlElement(curDB).getChildTextTrim("db"));
  }

  public void reConfigDatabase(Element cur) throws Exception {
    // The open database is closed before its config is replaced; clearing the flag sends
    // initialize into the build branch with the new element, creating its tables.
    close();
      Element old = XmlUtil.readXmlElement(curDB);
      if(old!=null) {
        String db = old.getChildTextTrim("db");
        XDatabaseManager.getInstance().removeXDatabase(db);
      }
      XmlUtil.writeToFile(curDB, cur);
      EduNetConfig.setInitialized(false);
      initialize();
  }


  public static File getDataDir(String db) {
    File index = new File(getHomeDir()+"data/"+db);
    if(!index.exists()) {
      index.mkdirs();
    }
    return index;
  }

  public void loadBackupDatabase(String dir) throws Exception {
    mdb.loadBackupDB(dir);
  }

  public void close() {
    if(xdb != null)
      xdb.close();
    EduNetConfig.saveConfig();
  }

  public void createTables() throws Exception {
    DBConnector db = getDB();
    // Only the section of tables.xml named after the connector's database type is used.
    TableDefinitions tables = new TableDefinitions(db.getDbType(), XmlUtil.readXmlElement(tableConfig));
    db.createNewTables(tables);
  }
}
