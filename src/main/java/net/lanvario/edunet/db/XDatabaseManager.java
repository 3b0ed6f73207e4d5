/*
 * Keeps one shared registry of named XML databases, whose settings are child elements of a root
 * "xdb" element in a config file under the "xdb" data directory. Lookups check an in-memory cache
 * first, then read the config from disk and build and cache an XDatabaseImpl from the matching
 * element. Creating a database writes its settings to the file and caches it; removal clears it,
 * uncaches it and deletes its element from the file.
 */
package net.lanvario.edunet.db;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import net.lanvario.edunet.api.XDatabase;
import net.lanvario.edunet.util.XmlUtil;

import org.jdom.Element;

public class XDatabaseManager{

	 
	static XDatabaseManager xdbm = null ;
	
	Hashtable xdbMap = null ; // hold the names of xml database and their respective instance
	String xdbDir ;

	final String XDB_CONFIG = "xdb.xml";

	private XDatabaseManager(){		
		xdbMap = new Hashtable();		
		xdbDir = PondDB.getDataDir("xdb").getAbsolutePath();
	}

	public static XDatabaseManager getInstance(){
		// Built on the first call; later calls return that same instance.
		if(xdbm == null)
			xdbm = new XDatabaseManager();
		return xdbm ;
	}

	public XDatabase getXDatabase(String xdbname) throws Exception{
			
		// A cached name is returned without rereading the file, so later edits to its settings are
		// not picked up.
		if(xdbMap.containsKey(xdbname))
			return (XDatabase)xdbMap.get(xdbname);
			
		Element config = getConfig();
			
		if(config != null){				
			Element xdb = config.getChild(xdbname);
			if(xdb != null){
				XDatabaseImpl xdatab = new XDatabaseImpl(xdbname, new DBConnector(xdb));
				xdbMap.put(xdbname, xdatab);
				return xdatab ;
			}		
		}
		return null ;			
	} 
	
	public HashMap getDatabaseConfig(String dbname){
		
		Element config = getConfig();
		
		if(config != null){
			
			Element xdb = config.getChild(dbname);
			
			if(xdb != null){
				
				HashMap map = new HashMap();
				
				// Keys whose child element is absent map to null, but db_password is only added
				// when present.
				map.put("db_type", xdb.getChildTextTrim("type"));
				map.put("db_name", dbname);
				map.put("db_driver", xdb.getChildTextTrim("driver"));
				map.put("db_user", xdb.getChildTextTrim("user"));				
				map.put("db_url", xdb.getChildTextTrim("url"));
				String pw = xdb.getChildTextTrim("password");
				if(pw != null)
					map.put("db_password", pw);
				return map ;
			}
		}
		return null ;
	}

	private void addNewDB(String dbname, Element ele)
	throws Exception{

		Element config = getConfig();
		Element db = new Element(dbname);
		
		config.addContent(db);
				
		List list = ele.getChildren();
		for(int n =0; n < list.size(); n++){
			
			Element e = (Element)list.get(n);			
			// Only each direct child's name and text are copied, so attributes and deeper nesting
			// are not saved.
			db.addContent(XmlUtil.makeElement(e.getName(), e.getText()));			
		}
		saveConfig(config);
	}

	private void saveConfig(Element ele){
		
		XmlUtil.writeToFile(xdbDir + "/" + XDB_CONFIG , ele);		
	}	
	
	public Element getConfig(){
		
		Element ele = XmlUtil.readXmlElement(xdbDir + "/" + XDB_CONFIG);
		
		// When reading yields null, an empty "xdb" root stands in, so callers never get null.
		if(ele == null)
			ele = new Element("xdb");		
		
		return ele ;
	}

	public XDatabase  createNewXDatabase(Element xdbConfig)
	throws Exception
	{		
		Element config = getConfig();
		
		String name = xdbConfig.getChild("db").getTextTrim();
		
		if(name == null)
			throw new Exception("Database name is not found in the configuration");
		
		// Names already in the config are rejected, keeping one element per database.
		if(config.getChild(name) != null)
			throw new Exception("Database already exist");
		
		addNewDB(name, xdbConfig);
		XDatabaseImpl xdb = new XDatabaseImpl(name, new DBConnector(xdbConfig));
		
		xdbMap.put(name, xdb);
		return xdb ;
	}
	
	public void removeXDatabase(String name)throws Exception{
		
		XDatabase xdb  = getXDatabase(name);

		if(xdb != null){
			xdb.clear();
			xdbMap.remove(name);
			
			Element xml = XmlUtil.readXmlElement(xdbDir + "/" + XDB_CONFIG);			
			Element ele = xml.getChild(name);		
			ele.detach();
			saveConfig(xml);
		}
	}
	
	public String[] listXDatabase(){

		List list = getConfig().getChildren();
		// Returns null rather than an empty array when no databases are configured.
		if(list.size() > 0){

			String[] names = new String[list.size()];
			
			for(int n =0 ; n < list.size() ; n++){
				names[n] = ((Element)list.get(n)).getName();
			}
			return names ;
		}
		return null ;
	}
	

}
