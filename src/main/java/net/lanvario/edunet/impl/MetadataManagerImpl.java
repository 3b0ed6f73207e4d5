/*
 * Stores, finds and exports learning-object metadata by combining an XML document store (xdb) with
 * relational tables reached through db: mdinfo holds one identifier, prefix, set and date row per
 * record, sets holds set definitions, and imscontents and imscontentsmd link uploaded IMS packages
 * to the records made from them. saveMetadata is the common write path: it stores the document and
 * then rewrites the matching mdinfo row. The OAI-style listing and record methods read mdinfo for
 * headers and fetch the XML from xdb. Paged results come back from returnWithResumption as a
 * Vector whose first element is the page and whose optional second element is a resumption-token
 * Hashtable.
 */
package net.lanvario.edunet.impl;

import java.io.File;
import java.io.InputStream;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import net.lanvario.edunet.api.Metadata;
import net.lanvario.edunet.api.MetadataManager;
import net.lanvario.edunet.api.Query;
import net.lanvario.edunet.api.QueryResult;
import net.lanvario.edunet.api.XDatabase;
import net.lanvario.edunet.db.DBConnector;
import net.lanvario.edunet.db.PondDB;
import net.lanvario.edunet.db.UserManager;
import net.lanvario.edunet.ims.ContentResource;
import net.lanvario.edunet.ims.ImsContentUnpackaging;
import net.lanvario.edunet.util.EduNetConfig;
import net.lanvario.edunet.util.FileUtil;
import net.lanvario.edunet.util.IdFactory;
import net.lanvario.edunet.util.InetUtil;
import net.lanvario.edunet.util.JUtil;
import net.lanvario.edunet.util.MetadataMapping;
import net.lanvario.edunet.util.XmlUtil;

import org.jdom.Element;
import org.jdom.Namespace;

public class MetadataManagerImpl implements MetadataManager{
	/**
	 * Document store that holds the XML of each record and its access level; it also supplies the
	 * SQL connector below.
	 */
	XDatabase xdb;
	/**
	 * Obtained from xdb in the constructor, so the SQL tables and the documents share one
	 * connection source for the life of this object.
	 */
	DBConnector db;
	
	public MetadataManagerImpl(XDatabase xdatabase){
		this.xdb = xdatabase;
		db = xdb.getDBConnector();
	}
	
	public QueryResult search(Query query) throws Exception{
		return xdb.doQuery(query);
	}
	
	public ArrayList listMetadataIds(){
		return xdb.listIdentifiers();
	}
	
	/**
	 * Returns null, not an exception, when the document is missing or any lookup throws. The
	 * stored access type is an index into Query.permissions, and the modified date comes from
	 * mdinfo, or 0 when no row exists.
	 */
	public Metadata getMetadata(String metadataId){
		Metadata metadata = null;
		try{
			Element lomElement = xdb.getDocument(metadataId);
			if (lomElement != null){
				long modifiedDate = getModifiedDate(metadataId);
				int acl = xdb.getAccessType(metadataId);
				return new MetadataImpl(null, metadataId, modifiedDate, Query.permissions[acl], lomElement);
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return metadata;
	}
	
	/**
	 * The profile rows and the mdinfo row go first and the XML document last; if a SQL step
	 * throws, the document is left in place.
	 */
	public void deleteMetadata(String metadataId) throws Exception{
		String q = "DELETE FROM mdprofiles WHERE mid='"+JUtil.encodeSql(metadataId)+"'";
		db.execute(q);
		db.execute("DELETE FROM mdinfo WHERE identifier='"+JUtil.encodeSql(metadataId)+"'");
		xdb.deleteDocument(metadataId);
	}
	
	/**
	 * Throws before any write when the id is null. A null permission maps to access type 0. The
	 * modified date is stamped after the document save and is written both to the object and to
	 * mdinfo.
	 */
	public void saveMetadata(Metadata metadata) throws Exception{
		String metadataId = metadata.getPondMetadataId();
		if (metadataId == null)
			throw new Exception("Metadata Id is null");
		String permission = metadata.getPermission();
		int acl = 0;
		if (permission != null)
			acl = QueryImpl.getAccessType(permission);
		xdb.saveDocument(metadataId, metadata.getLom(), acl);
		long modifiedDate = System.currentTimeMillis();
		metadata.setModifiedDate(modifiedDate);
		saveIdentifiers(metadataId, metadata.getMDPrefix(), metadata.getSetSpec(), modifiedDate);
	}
	
	/**
	 * Writes each record as XML into subfolders of backupDir. Files are named after their position
	 * in the identifier list, so the record at index 1234 becomes md1234.xml.
	 */
	public void backup(String backupDir) throws Exception{
		ArrayList metadataIds = xdb.listIdentifiers();
		int j = 0;
		String dirName = backupDir;
		for (int i=0; i<metadataIds.size(); i++){
			Metadata metadata = getMetadata((String)metadataIds.get(i));
			if (metadata != null){
				// Every index that is a multiple of 1000 opens a new setN folder: indices 0–999 go
				// to set0, 1000–1999 to set1, and so on.
				if (i%1000 ==0){
					File dir = new File(backupDir+"/set"+j);
					dir.mkdirs();
					dirName = dir.getAbsolutePath();
				}
				String xmlFile = dirName+"/md"+i+".xml";
				XmlUtil.writeToFile(xmlFile, metadata.toXmlString());
			}
		}
	}

	/**
	 * Returns 0 without reading anything when backupDir is not a directory.
	 */
	public int loadBackupDB(String backupDir) throws Exception{
		int count = 0;
		File baseDir = new File(backupDir);
		if (baseDir.isDirectory()){
			count = loadBackupDB(0, baseDir);
		}
		return count;
	}

	/**
	 * Walks the tree depth first, handing the running count through each recursive call. The count
	 * rises only when saveMetadata throws, so the total is the number of files whose save failed.
	 */
	public int loadBackupDB(int count, File baseDir){
		File[] mdFiles = baseDir.listFiles();
		for (int i=0; i<mdFiles.length; i++){
			if (mdFiles[i].isDirectory()){
				count = loadBackupDB(count, mdFiles[i]);
			}
			Element loms = XmlUtil.readXmlElement(mdFiles[i]);
			if (loms != null){
				MetadataImpl metadata = new MetadataImpl(loms);
				try{
					saveMetadata(metadata);
				}
				catch(Exception e){
					count++;
				}
			}
		}
		return count;
	}
	
	/**
	 * Maps column 1 to column 2 of each row, both SQL-decoded; when two rows share a key, the
	 * later row wins. Query errors are printed and give a partial or empty map.
	 */
	private HashMap getSqlList(String q){
		HashMap result = new HashMap();
		try{
			ResultSet rs = db.query(q);
			if (rs != null){
				while(rs.next()){
					String key = JUtil.decodeSql(rs.getString(1));
					String value = JUtil.decodeSql(rs.getString(2));
					result.put(key, value);
				}
				rs.close();
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Collects column 1 of each row, SQL-decoded and in result order; errors give a partial or
	 * empty list.
	 */
	private ArrayList getSqlListIds(String q){
		ArrayList result = new ArrayList();
		try{
			ResultSet rs = db.query(q);
			if (rs != null){
				while(rs.next()){
					String value = JUtil.decodeSql(rs.getString(1));
					result.add(value);
				}
				rs.close();
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Imports every plain file in dir as new metadata with the given permission. Subfolders are
	 * skipped, and the first failing save stops the import by throwing.
	 */
	public void loadLoms(String dir, String acl) throws Exception{
		File loms = new File(dir);
		File[] lomsFile = loms.listFiles();
		for (int i =0; i<lomsFile.length; i++){
			if (lomsFile[i].isFile()){
				Metadata md = MetadataImpl.createNewMetadata(XmlUtil.readXmlElement(lomsFile[i]));
				md.setPermission(acl);
				saveMetadata(md);
			}
		}
	}
	
	public int getNumberOfRecords(){
		return xdb.getNumberOfRecords();
	}
	
	/**
	 * Here max is an exclusive end index, not a page size: start 10 and max 20 read list positions
	 * 10 to 19. Ids whose document cannot be loaded are skipped, so the list can be shorter.
	 */
	public ArrayList getMDRecords(int start, int max){		
		ArrayList recIds = xdb.listIdentifiers();
		ArrayList result = new ArrayList();
		for (int i=start;i<max && i<recIds.size(); i++){
			Metadata md = getMetadata((String)recIds.get(i));
			if (md != null)
				result.add(md);
		}
		return result;
	}
	
	/**
	 * Builds a results element in the search namespace, holding one child per record that
	 * getMDRecords returned.
	 */
	public Element getMDRecsElement(int start, int max){
		ArrayList records = getMDRecords(start, max);
		Namespace searchNS = Namespace.getNamespace("http://www.edusplash.net/results_v1p1");
		Element results = new Element("results", searchNS);
		for (int i=0; i<records.size(); i++){
			Metadata md = (Metadata)records.get(i);
			results.addContent(md.getMDElement(searchNS));
		}
		return results;
	}
	
	/**
	 * Returns the first matching row as a set Hashtable, or null when there is no match or the
	 * query fails.
	 */
	public Hashtable getSet(String setSpec){
		Hashtable result = null;
		try{
			String q = "SELECT * FROM sets WHERE set_spec='"+JUtil.encodeSql(setSpec)+"'";
			ResultSet rs = db.query(q);
			if (rs != null){
				if (rs.next()){
					result = getSet(rs);
				}
				rs.close();
			}			
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Acts as an upsert: any row with this spec is deleted and a new one inserted. Nothing happens
	 * when the name or the spec is null, and a null description is stored as an empty string.
	 */
	public void saveSet(String setSpec, String setName, String setDesc) throws Exception{
		if (setName != null && setSpec != null){
			if (setDesc == null)
				setDesc = "";
			String q = "DELETE FROM sets WHERE set_spec='"+JUtil.encodeSql(setSpec)+"'";
			db.execute(q);
			q = "INSERT INTO sets VALUES('"+
				JUtil.encodeSql(setSpec)+"','"+
				JUtil.encodeSql(setName)+"','"+
				JUtil.encodeSql(setDesc)+"')";
			db.execute(q);
		}
	}
	
	/**
	 * Always returns at least one set, since an empty table or a failed query falls back to the
	 * default General set.
	 */
	public Vector listSets(){
		System.out.println("LIST SET IS CALL.");
		Vector result = new Vector();
		try{
			String q = "SELECT * FROM sets";
			ResultSet rs = db.query(q);
			if (rs != null){
				while(rs.next()){
					Hashtable set = getSet(rs);
					result.add(set);
				}
				rs.close();
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		if (result.size() < 1){
			result.add(getDefaultSet());
		}
		return result;
	}
	
	private Hashtable getDefaultSet(){
		Hashtable defaultSet = new Hashtable();
		defaultSet.put("setSpec", "General");
		defaultSet.put("setName", "Generic classification");
		return defaultSet;
	}
	
	/**
	 * Reads columns by position, in the order spec, name, description. The description key is
	 * added only when its trimmed text is non-empty.
	 */
	private Hashtable getSet(ResultSet rs) throws Exception{
		Hashtable set = new Hashtable();
		set.put("setSpec", JUtil.decodeSql(rs.getString(1)));
		set.put("setName", JUtil.decodeSql(rs.getString(2)));
		String setDesc = JUtil.decodeSql(rs.getString(3));
		if (setDesc != null && setDesc.trim().length()>0)
		    set.put("setDescription", setDesc);
		return set;
	}
	
	/**
	 * Replaces the mdinfo row by deleting and then inserting, so each identifier keeps a single
	 * row.
	 */
	private void saveIdentifiers(String identifier, String mdPrefix, String setSpec, long date) throws Exception{
		String q = "DELETE FROM mdinfo WHERE identifier='"+JUtil.encodeSql(identifier)+"'";
		db.execute(q);
		addIdentifiers(identifier, mdPrefix, setSpec, date);
	}
	
	/**
	 * Static form of the lookup for callers that have only a connector. It gives 0 when there is
	 * no row or the stored value is not a long.
	 */
	public static long getModifiedDate(DBConnector db, String identifier){
		long result = 0;
		String q = "SELECT date FROM mdinfo WHERE identifier='"+JUtil.encodeSql(identifier)+"'";
		String dateValue = JUtil.selectString(db, q, "date");
		if (dateValue != null){
			try{
				result = Long.parseLong(dateValue);
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
		return result;
	}
	
	private long getModifiedDate(String identifier){
		long result = 0;
		String q = "SELECT date FROM mdinfo WHERE identifier='"+JUtil.encodeSql(identifier)+"'";
		String dateValue = JUtil.selectString(db, q, "date");
		if (dateValue != null){
			try{
				result = Long.parseLong(dateValue);
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * The date is written as a bare number in milliseconds. The column order identifier, prefix,
	 * set, date must match the positional reads in getMDFormat.
	 */
	private void addIdentifiers(String identifier, String mdPrefix, String setSpec, long date) throws Exception{
		String q = "INSERT INTO mdinfo VALUES('"+JUtil.encodeSql(identifier)+"','"+JUtil.encodeSql(mdPrefix)+"','"+
			JUtil.encodeSql(setSpec)+"',"+String.valueOf(date)+")";
		db.execute(q);
	}
	
	/**
	 * Returns up to 200 header Hashtables, or null on any error. A missing or unparsable from date
	 * means 0, and a missing or unparsable until date means now. Both bounds are strict, so a
	 * record whose date equals a bound is excluded.
	 */
	public Vector listIdentifiers(String fromDate, String untilDate, String metadataPrefix, String setSpec){
		try{
			long fromMills = 0;
			long untilMills = System.currentTimeMillis();
			if (fromDate != null){
				Date from = JUtil.parseDate(fromDate);
				fromMills = (from!=null)?from.getTime():0;
			}
			if (untilDate != null){
				Date until = JUtil.parseDate(untilDate);
				untilMills = (until!=null)?until.getTime():System.currentTimeMillis();
			}
			String q = "SELECT * FROM mdinfo WHERE date >"+String.valueOf(fromMills)+" AND date < "+
				String.valueOf(untilMills);
			if (metadataPrefix != null)
				q += " AND md_prefix='"+JUtil.encodeSql(metadataPrefix)+"'";
			if (setSpec != null)
				q += " AND set_spec='"+JUtil.encodeSql(setSpec)+"'";
			//increase this constant to increase maximum set size
			int max = 200;
			int i = 0;
			// The loop checks i<max after rs.next(), so the cursor advances one extra row when the
			// cap is reached; the rest of the rows are left unread.
			ResultSet rs = db.query(q);
			if (rs != null){
				Vector headers = new Vector();				
				while(rs.next() && i<max){
					headers.add(getMDFormat(rs));
					i++;
				}
				rs.close();
				return headers;
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Turns an mdinfo row into an OAI-style header, with the millisecond date column formatted by
	 * JUtil.getDateString as the datestamp.
	 */
	private Hashtable getMDFormat(ResultSet rs) throws Exception{
		Hashtable format = new Hashtable();
		format.put("identifier", JUtil.decodeSql(rs.getString(1)));
		format.put("md_prefix", JUtil.decodeSql(rs.getString(2)));
		format.put("setSpec", JUtil.decodeSql(rs.getString(3)));
		format.put("datestamp", JUtil.getDateString(new Date(rs.getLong(4))));
		return format;
	}
	
	/**
	 * Gives null when there is no mdinfo row or anything throws. md_ns and schema come from the
	 * root element's namespace and its xsi:schemaLocation attribute, and each is added only when
	 * present.
	 */
	public Hashtable listMetadataFormats(String identifier){
		Hashtable format = null;
		try{
			String q = "SELECT * FROM mdinfo WHERE identifier='"+JUtil.encodeSql(identifier)+"'";
			ResultSet rs = db.query(q);
			if (rs != null){
				if (rs.next()){
					format = new Hashtable();
					format.put("md_prefix", JUtil.decodeSql(rs.getString("md_prefix")));
					Element elmt = xdb.getDocument(identifier);
					if (elmt != null){
						String nsUri = elmt.getNamespace().getURI();						
						String schema = elmt.getAttributeValue("schemaLocation", elmt.getNamespace("xsi"));
						if (nsUri != null)
							format.put("md_ns", nsUri);
						if (schema != null)
							format.put("schema", schema);
					}
				}
				rs.close();
			}
		}
		catch(Exception e){}
		return format;
	}
	
	/**
	 * Pages of 10 start at cursor. With 25 ids and cursor 0, max becomes 10 and resCursor 10, so
	 * ids 0 to 9 are returned with a token at cursor 10. With 8 ids, max drops to 8, resCursor
	 * stays 0 and no token is added.
	 */
	public Vector listRecords(String fromDate, String untilDate, String metadataPrefix, String setSpec, int cursor) throws Exception{
		Vector ids = listIdentifiers(fromDate, untilDate, metadataPrefix, setSpec);
		Vector records = new Vector();		
		int max = cursor + 10;
		int resCursor = 0;
		if (cursor < 0)
			cursor = 0;
		if (ids.size() <= max){
			max = ids.size();
		}
		else{
			resCursor = max;
		}
		for (int i=cursor; i<max; i++){
			// getRecord gives null when the document is gone, and that null is added to the page
			// as is.
			Hashtable record = getRecord((Hashtable)ids.get(i));
			records.add(record);
		}
		return returnWithResumption(records, resCursor);
	}
	
	/**
	 * Pairs the header with the stored XML serialized as a string; returns null when xdb has no
	 * document for the identifier.
	 */
	private Hashtable getRecord(Hashtable header) throws Exception{
		Hashtable result = new Hashtable();
		Element elmt = xdb.getDocument((String)header.get("identifier"));
		if (elmt != null){
			result.put("header", header);
			result.put("metadata", XmlUtil.getXmlString(elmt));
			return result;
		}
		return null;
	}
	
	/**
	 * Writes the repository description to identify.xml in the PondDB home directory.
	 * Single-valued keys are Strings, while adminEmail and description are Vectors of Strings with
	 * one element per entry; null keys are omitted.
	 */
	public void saveIdentify(Hashtable info){
		Element identifiers = new Element("Identify");
		if (info.get("repositoryName") != null)
			identifiers.addContent(XmlUtil.makeElement("repositoryName",(String)info.get("repositoryName")));
		if (info.get("baseURL") != null)
			identifiers.addContent(XmlUtil.makeElement("baseURL", (String)info.get("baseURL")));		
		if (info.get("protocolVersion") != null)
			identifiers.addContent(XmlUtil.makeElement("protocolVersion", (String)info.get("protocolVersion")));
		if (info.get("earliestDatestamp") != null)
			identifiers.addContent(XmlUtil.makeElement("earliestDatestamp", (String)info.get("earliestDatestamp")));
		if (info.get("deletedRecord") != null)
			identifiers.addContent(XmlUtil.makeElement("deletedRecord", (String)info.get("deletedRecord")));
		if (info.get("granularity") != null)
			identifiers.addContent(XmlUtil.makeElement("granularity", (String)info.get("granularity")));
		if (info.get("adminEmail") != null){
			Vector emails = (Vector)info.get("adminEmail");
			for (int i=0; i<emails.size(); i++){
				identifiers.addContent(XmlUtil.makeElement("adminEmail", (String)emails.get(i)));
			}
		}
		if (info.get("compression") != null)
			identifiers.addContent(XmlUtil.makeElement("compression", (String)info.get("compression")));
		if (info.get("description") != null){
			Vector descs = (Vector)info.get("description");
			for (int i=0; i<descs.size(); i++){
				identifiers.addContent(XmlUtil.makeElement("description", (String)descs.get(i)));
			}
		}
		XmlUtil.writeToFile(PondDB.getHomeDir()+"identify.xml", identifiers);
	}
	
	/**
	 * Reverses saveIdentify. The defaults are used only when the file cannot be read, and any
	 * child element that is missing is simply left out of the table.
	 */
	public Hashtable getIdentify(){
		Element identifyElmt = XmlUtil.readXmlElement(PondDB.getHomeDir()+"identify.xml");
		if (identifyElmt == null){
			return getDefaultIdentify();
		}
		else{
			Hashtable info = new Hashtable();
			if (identifyElmt.getChildTextTrim("repositoryName")!=null)
				info.put("repositoryName", identifyElmt.getChildTextTrim("repositoryName"));
			if (identifyElmt.getChildTextTrim("baseURL")!=null)
				info.put("baseURL", identifyElmt.getChildTextTrim("baseURL"));
			if (identifyElmt.getChildTextTrim("protocolVersion")!=null)
				info.put("protocolVersion", identifyElmt.getChildTextTrim("protocolVersion"));
			if (identifyElmt.getChildTextTrim("earliestDatestamp")!=null)
				info.put("earliestDatestamp", identifyElmt.getChildTextTrim("earliestDatestamp"));
			if (identifyElmt.getChildTextTrim("deletedRecord")!=null)
				info.put("deletedRecord", identifyElmt.getChildTextTrim("deletedRecord"));
			if (identifyElmt.getChildTextTrim("granularity")!=null)
				info.put("granularity", identifyElmt.getChildTextTrim("granularity"));
			List emails = identifyElmt.getChildren("adminEmail");
			if (emails.size()>0){
				Vector emailsVect = new Vector();
				for (int i=0; i<emails.size(); i++){
					Element emailElmt = (Element)emails.get(i);
					if (emailElmt.getTextTrim()!= null)
						emailsVect.add(emailElmt.getTextTrim());
				}
				info.put("adminEmail", emailsVect);
			}
			if (identifyElmt.getChildTextTrim("compression")!=null)
				info.put("compression", identifyElmt.getChildTextTrim("compression"));
			List descriptions = identifyElmt.getChildren("description");
			if (descriptions.size()>0){
				Vector descVect = new Vector();
				for (int i=0; i<descriptions.size(); i++){
					Element descElmt = (Element)descriptions.get(i);
					if (descElmt.getTextTrim()!=null)
						descVect.add(descElmt.getTextTrim());
				}
				info.put("description", descVect);
			}
			return info;
		}
	}
	
	/**
	 * The earliest datestamp comes from configuration when it is set; otherwise today's date is
	 * used.
	 */
	public Hashtable getDefaultIdentify(){
		Hashtable info = new Hashtable();
		info.put("repositoryName", "Pond Repository");
		info.put("baseURL", "http://"+InetUtil.getLocalIp()+"/");
		info.put("protocolVersion", "IEEE V1.0");
		//Record datestamp format is YYYY-MM-DDThh:mm:ssZ
		String earliestDate = (String)EduNetConfig.getConfig("earliestDatestamp");
		if (earliestDate != null)
			info.put("earliestDatestamp", earliestDate);
		else
			info.put("earliestDatestamp", JUtil.getCurrentDate());
		info.put("deletedRecord", "no");
		info.put("granularity", "YYYY-MM-DDThh:mm:ssZ");
		info.put("compression", "deflate");
		return info;
	}
	
	/**
	 * With no prefix, or with the stored prefix, the stored XML is returned as is. A prefix of
	 * "ims" is mapped with mapDcToIms, and any other prefix with mapImsToDc. The result is null
	 * when there is no header, the document is missing, the mapping gives null, or anything
	 * throws.
	 */
	public Hashtable getRecord(String identifier, String metadataPrefix){
		try{
			Hashtable header = null;
			String q = "SELECT * FROM mdinfo WHERE identifier='"+JUtil.encodeSql(identifier)+"'";
			ResultSet rs = db.query(q);
			if (rs != null){
				if (rs.next()){
					header = getMDFormat(rs);
				}
				rs.close();
			}
			if (header != null){
				String mdPrefix = (String)header.get("md_prefix");
				if (metadataPrefix == null || mdPrefix.equals(metadataPrefix)){
					return getRecord(header);
				}
				else{
					Hashtable result = new Hashtable();
					result.put("header", header);
					Element lomElmt = xdb.getDocument(identifier);
					String newrecord = null;
					if (lomElmt != null){
						if (metadataPrefix.equals("ims")){
							newrecord = MetadataMapping.mapDcToIms(lomElmt);
						}
						else {
							newrecord = MetadataMapping.mapImsToDc(lomElmt);
						}
						if (newrecord != null){
							result.put("metadata", newrecord);
							return result;
						}
					}
				}
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Pages of 100 titles start at cursor, and a negative cursor counts as 0. With 250 ids and
	 * cursor 0, ids 0 to 99 are read and the token cursor is 100. From cursor 200 only 50 remain,
	 * so no token is added. Documents without a title are skipped.
	 */
	public Vector listMetadataTitles(Integer cursor){
		int fromIndex = cursor.intValue();
		if ( fromIndex < 0)
			fromIndex = 0;
		ArrayList mdIds = listMetadataIds();
		int toIndex = mdIds.size();
		int resCursor = 0;
		if (toIndex - fromIndex> 100){
			toIndex = fromIndex + 100;
			resCursor = toIndex;
		}
		Vector result = new Vector();
		for (int i=fromIndex; i<toIndex; i++){
			try{
			Hashtable md = new Hashtable();
			Element lom = xdb.getDocument((String)mdIds.get(i));
			if (lom != null){
				String title = MetadataMapping.extract(lom, "title");
				if (title != null){
					md.put("identifier", mdIds.get(i));
					md.put("title", title);
					result.add(md);
				}
			}
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
		return returnWithResumption(result, resCursor);
	}
	
	/**
	 * The token expires one hour after creation (3600*1000 ms). completeSize is the total record
	 * count in xdb, not the size of the filtered listing.
	 */
	private Vector returnWithResumption(Vector result, int cursor){
		Vector queryRespond = new Vector();
		queryRespond.add(result);
		if (cursor > 0){
			Hashtable resumptionToken = new Hashtable();
			resumptionToken.put("id", IdFactory.newID());
			resumptionToken.put("expired", JUtil.getDateString(new Date(System.currentTimeMillis()+3600*1000)));
			resumptionToken.put("completeSize", String.valueOf(getNumberOfRecords()));
			resumptionToken.put("cursor", String.valueOf(cursor));
			queryRespond.add(resumptionToken);
		}
		return queryRespond;
	}
	
	/**
	 * Stores an uploaded IMS package under the user's directory in a folder named after the
	 * transaction id, makes metadata records from it, and returns the id. A null tid starts a new
	 * transaction. An existing tid first has its folder, its imscontents row, its linked metadata
	 * and its imscontentsmd rows removed.
	 */
	public String saveImsContent(String tid, String userId, String url, String fileName, InputStream is, boolean metadataout) throws Exception{
		// Keeps only the last path segment and forces a .zip name: "C:\\docs\\lesson.xml" becomes
		// "lesson.xml" and then "lesson.zip". A name that already contains ".zip" anywhere is kept
		// as it is.
		if (fileName.indexOf("/") > -1)
			fileName = fileName.substring(fileName.lastIndexOf("/")+1);
		if (fileName.indexOf("\\") > -1)
			fileName = fileName.substring(fileName.lastIndexOf("\\")+1);
		if (fileName.indexOf(".zip")<0){
			if (fileName.indexOf(".")> -1)
				fileName = fileName.substring(0, fileName.lastIndexOf("."));
			fileName += ".zip";
		}
		String destdir = System.getProperty("edusource.docroot");
		destdir = new UserManager(destdir, db).getUserDirectory(userId);
		// getUserDirectory giving null means the user is not known, so nothing is written.
		if (destdir == null)
			throw new Exception("Unknown user");
		if (tid == null){
			tid = IdFactory.getNewTransactionId();
		}
		else {
			String q = "SELECT tid FROM imscontents WHERE tid='"+JUtil.encodeSql(tid)+"'";
			if (!JUtil.isExists(db,q))
				throw new Exception("Transaction id does not exist");
			else {
				FileUtil.deleteDir(new File(destdir+"/"+tid));
				q = "DELETE FROM imscontents where tid = '"+JUtil.encodeSql(tid)+"'";
				db.execute(q);
				q = "SELECT * FROM imscontentsmd WHERE tid ='"+JUtil.encodeSql(tid)+"'";
				ResultSet rs = db.query(q);
				if (rs != null){
					while(rs.next()){
					    deleteMetadata(JUtil.decodeSql(rs.getString("mid")));
					}
					rs.close();
				}
				q = "DELETE FROM imscontentsmd WHERE tid = '"+JUtil.encodeSql(tid)+"'";
				db.execute(q);
			}
		}
		destdir += "/"+tid;
		destdir = destdir.replace('\\', '/');
		FileUtil.createDirIfNotExist(destdir);
		String fileLocation = destdir +"/"+fileName;
		FileUtil.copyFile(is, fileLocation);
		ImsContentUnpackaging imsContent = new ImsContentUnpackaging(fileLocation);
		// When metadataout is set, every resource with a LOM becomes its own record, and its local
		// files are extracted. Otherwise one package-level LOM is required and the record points
		// at the stored zip.
		if (metadataout){
			List resourceIds = imsContent.listResourceIdentifiers();
			for (int i=0; i<resourceIds.size(); i++){
				ContentResource resource = imsContent.getResource((String)resourceIds.get(i));
				Element lom = resource.extractLom();
				String lomLocation = null;
				// A relative href becomes an http address on port 8080 under the user and
				// transaction folders; absolute http and https hrefs leave lomLocation null.
				if (!resource.getResourceHref().startsWith("http://") && !resource.getResourceHref().startsWith("https://")){
					lomLocation = "http://"+InetUtil.getLocalIp()+":8080/axis/users/"+userId+"/"+tid+"/"+resource.getResourceHref();
				}
				List files = resource.listFileEntries();
				for (int j=0; j<files.size(); j++){					
					String file = (String)files.get(j);
					if (!file.startsWith("http://") && !file.startsWith("https://")){
						// FileUtil.checkInside is given destdir and the target path before each
						// local entry is extracted; remote entries are not extracted.
						FileUtil.checkInside(destdir, destdir +"/"+file);
						FileUtil.createDirIfNotExist(destdir +"/"+resource.getIdentifier());
						imsContent.extractFile(file, destdir +"/"+file);
					}
				}
				if (lom != null){
					saveImsContentMetadata(tid, lom, lomLocation);
				}
			}			
		}
		else {
			Element lom = imsContent.extractLom();
			if (lom == null)
				throw new Exception("Unable to extract metadata from IMS content package");
			saveImsContentMetadata(tid, lom, fileLocation);	
		}
		// The imscontents row is written only after all metadata has been saved, so a failure
		// earlier leaves the files and records with no transaction row.
		String q = "INSERT into imscontents VALUES('"+JUtil.encodeSql(tid)+"','"+JUtil.encodeSql(userId)+"','"+
			String.valueOf(System.currentTimeMillis())+"','"+JUtil.encodeSql(fileLocation)+"')";
		db.execute(q);
		imsContent.close();
		return tid;
	}
	
	/**
	 * Saves the LOM as a new record, optionally pointing at lomLocation, and then links the new
	 * record's id to the transaction in imscontentsmd so that a re-upload can delete it.
	 */
	private void saveImsContentMetadata(String tid, Element lom, String lomLocation) throws Exception{
		Metadata newmetadata = MetadataImpl.createNewMetadata(lom);
		if (lomLocation != null)
		    newmetadata.setLomLocation(lomLocation);
		saveMetadata(newmetadata);
		String identifier = newmetadata.getMetadataId();					
		String q = "INSERT into imscontentsmd VALUES('"+JUtil.encodeSql(tid)+"','"+JUtil.encodeSql(identifier)+"')";
		db.execute(q);
	}
}
