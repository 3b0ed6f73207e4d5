/*
 * Stores XML documents in relational tables and keeps a word index over them so that documents can
 * be searched by keyword, optionally restricted to element paths. Saving a document serializes it
 * into docs, records its content id in docids, then walks every element and, for each path the
 * indexing rule marks searchable, links each extracted word to the document and path in indexes. A
 * query turns wildcard terms into word ids, gathers matching (did, xid) rows, sums per-document
 * scores by path, sorts them and hands them to a QueryResult. The xpath id↔string table is cached
 * in memory and filled from the xpaths table on first use, and the modified flag records changes
 * for callers that poll isModified.
 */
package net.lanvario.edunet.db;

import java.io.File;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.lanvario.edunet.api.IndexingRule;
import net.lanvario.edunet.api.Query;
import net.lanvario.edunet.api.QueryResult;
import net.lanvario.edunet.api.XDatabase;
import net.lanvario.edunet.impl.QueryStatement;
import net.lanvario.edunet.util.ElementContent;
import net.lanvario.edunet.util.JUtil;
import net.lanvario.edunet.util.MyArray;
import net.lanvario.edunet.util.WordParser;
import net.lanvario.edunet.util.XmlUtil;

import org.jdom.Element;
import org.jdom.Namespace;

class XDatabaseImpl implements XDatabase{

	String databaseName = null;
	
	/**
	 * Table definitions for every table this class uses are read from this XML file under the home
	 * directory; initializeDB, recreateSearchIndex and clear each rebuild TableDefinitions from
	 * it.
	 */
	final String XDB_TABLE = PondDB.getHomeDir() + "conf/xtables.xml";
	
	DBConnector db = null ;       

	boolean userIndex = false ;   // loading and used an user defined indexing rule
	IndexingRule indexRule = null ;
	
	/**
	 * Lazily filled cache of xpaths rows, mapping xid to path string and back; use getXIndexes
	 * rather than this field so the table is loaded first.
	 */
	MyArray indexes = null ; // store the indexes in memory
	/**
	 * Starts true and is set by deletes, saves and rebuilds; isModified reports it once and then
	 * clears it.
	 */
	boolean modified = true ;
	int docNumber = 0;
		
	/**
	 * Loads the xpath cache on first call; if loading throws, the tables are created and the load
	 * is retried, and if that also fails an empty cache is kept, so callers never get null.
	 */
	private MyArray getXIndexes() {
		if(indexes == null){
			try{
				indexes = loadXIndex();
			}catch(Exception e){
				try{
					initializeDB();
					indexes = loadXIndex();
				}catch(Exception ex){			
					indexes = new MyArray();
				}
			}
		}
		return indexes ;
	}

	/**
	 * With no rule supplied through loadIndexingRule, a DefaultIndexingRule is created once and
	 * reused, and userIndex stays false.
	 */
	public IndexingRule getIndexRule() {

		if (indexRule == null) {
			userIndex = false ;
			indexRule = new DefaultIndexingRule();
		}
		return indexRule;
	}

	public boolean isUserIndexing(){
		return userIndex ;
	}
	
	public void close(){		
		if(db != null)	
			db.close();	
	}
	
	/**
	 * Only stores the name and connector; no table is touched until initializeDB or the first
	 * index lookup.
	 */
	public XDatabaseImpl(String dbname , DBConnector conn)  throws Exception{
		this.databaseName = dbname ;
		this.db = conn ;
	}
	
	/**
	 * Builds the table definitions for the connector's database type and creates any missing
	 * tables.
	 */
	public void initializeDB() throws Exception{
		
        TableDefinitions tables = new TableDefinitions(db.getDbType(), XmlUtil.readXmlElement(XDB_TABLE));
        db.createTablesIfNotExist(tables);
	}	

	public void loadIndexingRule(IndexingRule rule) {
		userIndex = true ;
		indexRule = rule ;
	}


	public DBConnector getDBConnector(){
		return db ;
	}
	public int getDocumentId(String identifier){		
		return JUtil.selectInt(db,"SELECT did FROM docs WHERE identifier = '" + literal(identifier) + "'", "did");    	
	}	

	/**
	 * Doubles each single quote so the value fits inside a quoted SQL literal, e.g. it's becomes
	 * it''s; null stays null.
	 */
	private static String literal(String value){
		return (value == null ? null : value.replace("'", "''"));
	}
	
	public void setAccessType(String identifier, int accessType)throws Exception{
		db.execute("UPDATE docs SET accessType = " + accessType + " WHERE identifier ='" + literal(identifier) + "'");		
	}
	
    /**
     * Recursively counts regular files below dir, adding the counts of subdirectories rather than
     * counting the directories themselves.
     */
    public int countDocuments(File dir)
    {
    	File files[] = dir.listFiles();
     	
    	int count = 0 ;
    	for(int n = 0; n < files.length; n++){
    		if(files[n].isFile())
    			count++;
    		else
    			count += countDocuments(files[n]);
    	}
    	return count ;
    }

	// return document for the given identifier
	public Element getDocument(String identifier){
		// The lom column holds SQL-encoded XML, so it is decoded before parsing; a missing row
		// yields null.
		String ldoc = JUtil.selectString(db, "SELECT lom FROM docs WHERE identifier ='" + literal(identifier) + "'", "lom");
		return (ldoc != null? XmlUtil.toXmlElement(JUtil.decodeSql(ldoc)): null);
	}
	
	// return document for the given document id
	public Element getDocument(int did){
		String ldoc = JUtil.selectString(db,"SELECT lom FROM docs WHERE did = " + did , "lom");
		return (ldoc != null? XmlUtil.toXmlElement(JUtil.decodeSql(ldoc)): null);	
	}

	
	/**
	 * Removes the document's index, docids and docs rows through removeIndex.
	 */
	public void deleteDocument(int did) throws Exception{

		modified = true ;
		removeIndex(did);
	}
	
	public void deleteDocument(String identifier) throws Exception{
		modified = true ;
		removeIndex(getDocumentId(identifier));
	}
	
    public int getAccessType(String identifier){
		return JUtil.selectInt(db,"SELECT accessType FROM docs WHERE identifier = '" + literal(identifier) + "'", "accessType");
 	}

	
	public int saveDocument(String identifier, String xml , int accessType) throws Exception{				
		return saveDocument(identifier, XmlUtil.toXmlElement(xml) , accessType);
	}	

	public String getIdentifier(int did){
		
		return JUtil.selectString(db,"SELECT identifier FROM docs WHERE did =" + did , "identifier");
 	}

    /**
     * Returns an existing document id when identical content is already stored, otherwise replaces
     * any entry with the same identifier and indexes the new one.
     */
    public int saveDocument(String identifier, Element xml, int accessType) throws Exception{			
    	// duplicate will be return the same docId
    	int cid = new ElementContent().getContentId(xml);
    	// A content id already present in docids means the same XML was stored before; its id is
    	// returned and nothing is rewritten.
    	int docId = JUtil.selectInt(db,"SELECT did FROM docids WHERE cid=" + cid , "did");
    	
    	if(docId > -1)
    		return docId ;
    	
    	// Any earlier document under this identifier is removed first so the insert below does not
    	// leave two rows for one identifier.
    	removeIndex(getDocumentId(identifier));    	
    	
    	if(!getIndexRule().isSupportedDocument(xml.getName()))
    		throw new Exception("This xml document is not supported by the indexing rule") ;
    	
    	// The serialized XML is SQL-encoded before insertion; getDocument decodes it again on the
    	// way out.
    	docId = JUtil.newIdInsert(db,"INSERT INTO docs (identifier, lom, accessType) VALUES('" + literal(identifier) + "','" +  JUtil.encodeSql(XmlUtil.getXmlString(xml)) + "'," + accessType +")","docs");
 	
    	if(docId < 0)
    		throw new Exception("Cannot insert new document to the database");
    	
    	// The cid→did link is what the duplicate check at the top of this method looks up on the
    	// next save.
    	db.execute("INSERT INTO docids VALUES(" + cid + "," + docId + ")");
    	
    	// The language is set on the rule before indexing so getWords can report it for every
    	// searchable path.
    	getIndexRule().setDefaultLanguage(xml);    	
    	buildIndex(docId, xml);
    			
    	return docId ;
	}    
    
	/**
	 * Ids come from docids, not docs; null is returned when there are no rows or the query fails.
	 */
	public int[] listDocumentIds(){
		
		int []ids = null ;
		
		try{

			ResultSet rst = db.query("SELECT did FROM docids");
			ids = getInts(rst, 1);
						
		}catch(Exception e){
			e.printStackTrace();
		}
		return ids ;		
	}
	
	public ArrayList listIdentifiers(){
		
		ArrayList ids = new ArrayList();
		
		try{
			
			ResultSet rst = db.query("SELECT identifier FROM docs");
			
			if(rst != null){
				
				while(rst.next()){
					ids.add(rst.getString("identifier"));
				}
				rst.close();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return ids ;		
	}
	

	  
	/**
	 * Drops and recreates only the indexes table, keeping words and xpaths, then re-indexes every
	 * stored document from its saved XML.
	 */
	public void recreateSearchIndex() throws Exception{		
		modified = true ;

        TableDefinitions tables = null;        
        tables = new TableDefinitions(db.getDbType(), XmlUtil.readXmlElement(XDB_TABLE));        
        // recreate indexes table
        db.createNewTable(tables, "indexes");
        
		try{			
			ResultSet rst = db.query("SELECT did FROM docs");	

			if(rst != null){
				while(rst.next()){
					int did = rst.getInt("did");
					
					// A row whose lom cannot be read or parsed yields null and is skipped instead
					// of aborting the rebuild.
					Element ele = getDocument(did);
					if(ele != null)
						buildIndex(did, ele);
				}
				rst.close();
			}
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}
	}
	/**
	 * Deletes in the order indexes, docids, docs; the did used by all three comes from the caller
	 * and may come from a failed lookup.
	 */
	private void removeIndex(int docId)throws Exception{
							
		
		docNumber = 0 ;
		String id = String.valueOf(docId);
		
		db.execute("DELETE FROM indexes WHERE did=" + id);
		db.execute("DELETE FROM docids WHERE did=" + id);
		db.execute("DELETE FROM docs WHERE did=" + id);		
	}
	
	// build indexes for a giving xml document
	private void buildIndex(int docId, Element xml) throws Exception{
		
		modified = true ;

		List children = xml.getChildren() ;
		
		for(int n = 0; n < children.size() ; n++){
			
			Element child = (Element) children.get(n);
			
			buildIndex(docId, child.getName(), child);
		}
	}
	
	private void buildIndex(int docId, String xpath, Element xml) throws Exception{		
		
		
		// Non-searchable paths add no words but are still descended, so searchable paths below
		// them are reached.
		if(getIndexRule().isSearchable(xpath)){
					
			ArrayList strings  = getIndexRule().getWords(xpath, xml);
			
			// getWords returns the language at index 0 and the words after it, which is why the
			// loop starts at 1.
			String lang = (String) strings.get(0);
			
			for(int n =1; n < strings.size() ; n++)
				addWordIndex(docId, lang, (String)strings.get(n) , xpath);						
		}			
		List children = xml.getChildren();

		for(int k=0; k < children.size(); k++){

			Element child = (Element) children.get(k);
			// recursive
			buildIndex(docId, new StringBuffer(String.valueOf(xpath)).append("/").append(child.getName()).toString(), child);			
		}
	}
	
	

	/**
	 * Empties all defined tables and then closes the connector.
	 */
	public void clear() throws Exception{
		TableDefinitions tables = new TableDefinitions(db.getDbType(), XmlUtil.readXmlElement(XDB_TABLE));
		db.clearTables(tables);
		close();
	}

	
	/**
	 * Finds or creates the word id and the xpath id, then links them to the document; ids below 0
	 * mean not found or failed insert.
	 */
	private void addWordIndex(int did, String lang, String word, String xpath)throws Exception{		
				
		String dword = JUtil.encodeSql(word);
		
		// The word is passed through encodeSql twice here, once into dword and again in the
		// statement, and the insert below does the same, so the stored text and the lookup text
		// match. The lookup ignores lang, so a word keeps the language it was first stored with.
		int wid = JUtil.selectInt(db,"SELECT wid FROM words WHERE word = '" + JUtil.encodeSql(dword) + "'", "wid");
		
	    if(wid < 0)	    	
	    	wid = JUtil.newIdInsert(db,"INSERT INTO words (lang, word) VALUES('" + literal(lang) + "','" +  JUtil.encodeSql(dword) + "')","words");	    	

	    int xid = JUtil.selectInt(db,"SELECT xid FROM xpaths WHERE xpath = '" + literal(xpath) + "'", "xid");
	    
	    if(xid < 0){
	    	xid = JUtil.newIdInsert(db,"INSERT INTO xpaths (xpath) VALUES('" + literal(xpath) + "')","xpaths");	    		    				    	
	    }

	    if(wid > -1 && xid > -1 && did > -1){
	    				    				    	
	    	db.execute("INSERT INTO indexes VALUES(" + wid + "," + xid + "," + did + ")");
	    	
	    	// Keeps the in-memory cache in step with the xpaths table so later queries can resolve
	    	// this path without reloading.
	    	getXIndexes().add(xid, xpath);
	    }	   	    
	}

	/*** Query Section ***/
	public QueryResult doQuery(Query query)
	{
		// Any exception, no matching words, or a path search without search paths leaves the
		// result null.
		QueryResult qr = null ;
		
		try{
			int type = query.getSearchType();
			
			// Search type 3 also admits words stored under the language x-none.
			String lang = (type == 3? "x-none" : null);
						
			int[] wids = getWordIndex(query.getQueryString(), query.getQueryLanguage(), lang);
			
			if(wids != null){				
			
				// Type 1 restricts matches to the requested paths; every other type searches all
				// paths.
				if(type == 1){
					
					ArrayList searchPaths = query.getSearchXPath();
										
					if(wids != null && searchPaths != null){
						
						ArrayList xpids = new ArrayList(); 
						
						for(int n = 0 ; n < searchPaths.size(); n++){
							// Paths not present in the cache are dropped; if none remain,
							// makeIndexSql adds no xid filter.
							Integer xid = getXIndexes().get((String)searchPaths.get(n));
							if(xid != null)
								xpids.add(xid);
						}
						// if xpids is empty, it is still okay
						// it will be treated as a flat list
						qr = query(makeIndexSql(wids, xpids), query);
					}
				}
				else
					qr = query(makeIndexSql(wids, null), query);				
			}
		}catch(Exception e){
			e.printStackTrace();
		}		
		
		return qr;
	}
	
	/**
	 * Groups index rows by document, summing a path-based score for each row, then sorts by score
	 * and fills the QueryResult.
	 */
	private QueryResult query(String queryStr, Query query) throws Exception{
		
		ResultSet rst = db.query(queryStr);// do query
		int accessType = query.getAccessType(); 
		
		if(rst != null){			
			
			HashMap map = new HashMap();
			
			while(rst.next()){
					
				int did = rst.getInt("did");				
				
				// Keys are the did as a string; the Result constructor loads the document row
				// once, and later rows for the same did only add score.
				Result result = (Result) map.get(String.valueOf(did));
				
				if(result == null){
					result = new Result(did, accessType); 
					map.put(String.valueOf(did), result);
				}
				result.computeScore(rst.getInt("xid"));				
			}
			rst.close();	
			
			QueryResult qr = query.createQueryResult();													
			int maxReturn = query.getMaxReturn();

			Object[] results = map.values().toArray();
			// The no-argument Result serves only as the comparator, giving a descending score
			// order.
			Object[] sorted = new Result().sort(results);			
			
			QueryStatement statement = query.getQueryStatement();		
			String queryType = query.getFilterType();
			
			// Each rejected document raises maxReturn, so rejected entries do not use up slots:
			// with maxReturn 2 and the first of four rejected, entries 0 to 2 are tried and entry
			// 3 goes to addNextResult.
			for(int n = 0; n < sorted.length && n < maxReturn; n++){
				
				if(!((Result)sorted[n]).addResult(qr, statement, queryType)) // if it didn't add in the result, increase the max to grab
					maxReturn++;
			}
						
			// Documents beyond the returned count are passed on with only identifier and score.
			for(int n = maxReturn; n < sorted.length; n++){
				Result rs = (Result)sorted[n];								
				qr.addNextResult(rs.getIdentifier(), rs.getScore());
			}					
			
			return qr ;
		}
		return null;
	}
	
    private int[] getWordIndex(String queryString, String lang, String otherLang){
		
		try{
			String queryStr = makeWordSql(queryString, lang, otherLang);
						
			if(queryStr != null){
				
				ResultSet rst = db.query(queryStr);				
				return getInts(rst, 1);			
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return null ;		
	}
	
	/**
	 * Values are read as strings and parsed to int; an empty result gives null rather than an
	 * empty array, which callers test for.
	 */
	private int[] getInts(ResultSet rst, int column) throws Exception{
						
		int []ids = null ;
		
		if(rst != null){
			ArrayList list = new ArrayList();
			
			while(rst.next()){
				list.add(rst.getString(column));
			}
			rst.close();
			
			if(list.size() > 0){
				ids = new int[list.size()];
				for(int n =0; n < ids.length; n++){
					ids[n] = Integer.parseInt((String)list.get(n));
				}
			}
		}		
		return ids ;
	}
	
    /**
     * Returns null when no terms are parsed or lang is null, which makes getWordIndex return null
     * and the query produce no result.
     */
    private String makeWordSql(String queryString, String lang, String otherLang) throws Exception{
		
		String query = null ;

		ArrayList list = WordParser.getInstance().parseWildCard(queryString);
		
		if(list.size() > 0 && lang != null){
			
			StringBuffer buf = new StringBuffer("SELECT wid FROM words WHERE (lang='" + literal(lang));
			
			if(otherLang != null)
				buf.append("' OR lang='" + literal(otherLang));
			
			// Produces WHERE (lang='..' [OR lang='..']) AND (word LIKE p1 OR word LIKE p2 ...),
			// each pattern from getWildCard and passed through encodeSql.
			buf.append("') AND (word LIKE '" + JUtil.encodeSql(getWildCard((String)list.get(0))) + "'");
			
			for(int n =1 ; n < list.size() ; n++)
				buf.append(" OR word LIKE '" + JUtil.encodeSql(getWildCard((String)list.get(n))) + "'");
							
			buf.append(")");
			query = buf.toString();
		}
		return query ;
	}
		
	/**
	 * Every word id is paired with the same xid filter: wids {4,7} and xids [2] give WHERE ((wid=4
	 * AND (xid=2)) OR (wid=7 AND (xid=2))).
	 */
	private String makeIndexSql(int[] wids, ArrayList xids){
		
		StringBuffer buf = new StringBuffer("SELECT did, xid FROM indexes WHERE (");
		
		for(int n =0; n < wids.length; n++){
			if(n > 0)
				buf.append(" OR ");
			
			buf.append("(wid=" + wids[n]);			
			
			if(xids != null && xids.size() > 0){				
				buf.append(" AND (xid=" + (Integer)xids.get(0));
				
				for(int k =1 ; k < xids.size() ; k++){
					buf.append(" OR xid=" + (Integer)xids.get(k));				
				}
				
				buf.append(")");
			}
			buf.append(")");
		}
		buf.append(")");
					
		return buf.toString();
	}	
	
	
	/**
	 * Both * and ? become %, and a trailing % is ensured so terms match as prefixes: te?t* gives
	 * te%t%, and comp gives comp%.
	 */
	private String getWildCard(String str){
		
		String wildcard = str.replace('*','%');		
		wildcard = wildcard.replace('?','%');
		
		if(wildcard.charAt(wildcard.length() - 1) != '%')
			wildcard += '%';
		
		return wildcard ; 
	}

	/**
	 * Totals one word and language for the index export: score sums the rule's score for each path
	 * it occurs under, and records counts the occurrences.
	 */
	class Word {
		
		String word ;
		int score = 0 ; 
		int records = 0 ;	
		String lang ;
		
		Word(String word, String lang)
		{
			this.word = word ;
			this.lang = lang ;
		}
		
		void computeScore(int docId, int xid)
		{
			score += getIndexRule().getScore(getXIndexes().get(xid));
			records++ ;
		}
		
		/**
		 * Emits an element only when the total score is strictly greater than minScore.
		 */
		Element getWordIndex(int minScore, Namespace ns)
		{

			if(records > 0 && score > minScore){
				Element e = new Element(word, ns);
				e.setAttribute("lang", lang);
				e.setAttribute("score", String.valueOf(score));
				e.setAttribute("records", String.valueOf(records));
				return e ;
			}
			else
				return null ;
		}
	}
	
	/**
	 * One per matching document in a query; it also acts as the descending-score comparator used
	 * by sort.
	 */
	class Result implements Comparator
	{
		String lomStr = null ;
		String identifier = null ;
		
		int accType ;
		int score = 0;		

		Result(){}
		Result(int did, int accessType)
		{  
			accType = accessType ;	
			
			try{
				// The filter accessType < accessType + 1 admits documents whose access type is at
				// most the query's; otherwise no row is read and the result stays invalid.
				ResultSet rst = db.query("SELECT identifier, lom FROM docs WHERE did =" + did + " AND accessType < " + (accessType + 1));
				
				if(rst != null){
					
					if(rst.next()){
						lomStr = rst.getString("lom");
						identifier = rst.getString("identifier");
					}
					rst.close();
				}
			}catch(Exception e){
				e.printStackTrace();
				lomStr= null ;
			}				
		}
		
		public int getScore(){
			return score ;
		}
		
		public String getIdentifier(){
			return identifier ;
		}
		
		boolean isValid()
		{
			return (lomStr !=null && identifier != null);
		}
		
		/**
		 * Invalid results stay at score 0 and addResult later rejects them.
		 */
		void computeScore(int xid)
		{
			if(isValid())
				score += getIndexRule().getScore(getXIndexes().get(xid));
		}
		/**
		 * Returns false when the document is invalid or filtered out, letting query extend its
		 * return count.
		 */
		boolean addResult(QueryResult result, QueryStatement statement, String queryType)
		{			
			boolean added = false ;
			
			if(isValid()){
				
				Element xml = XmlUtil.toXmlElement(JUtil.decodeSql(lomStr));
				int plus = 0 ;
								
				// With filter type query, the statement acts as a pass/fail filter and any failure
				// or exception drops the document.
				if( "query".equals(queryType) && statement != null){		

					try{
						if(statement.evaluate(xml))
							plus = 0 ;
						else // remove it from the list
							xml = null ;
					}catch(Exception e){
						xml = null ;
					}

				}
				else if(statement != null){ // increase score	
					// Otherwise the statement's integer result is a bonus scaled by 500, e.g. 2
					// adds 1000; an exception adds nothing.
					try{
						plus = statement.evaluate(0, xml);								
						plus = plus * 500 ;
					}catch(Exception e){
						plus = 0 ;
					}
				}				
				
				if(xml != null){
										
					result.addResult(db, identifier, score + plus, accType, xml);
					added = true ;				
				}
			}	
			return added;
		}
		
		void getInfo(QueryResult result)
		{
			if(isValid())
				result.addNextResult(identifier, score);
		}
						
		/**
		 * Reversed subtraction so higher scores sort first.
		 */
		public int compare(Object obj1, Object obj2)
		{
			return  ((Result)obj2).getScore() - ((Result)obj1).getScore() ;
		}
		
		public boolean equals(Object obj)
		{
			return getScore() ==  ((Result)obj).getScore() ;
		}
		
		Object[]  sort(Object[] obj)
		{			
			Arrays.sort(obj, this) ;
			return obj ;
		}
		
	}
	
	/*** xml export methods ***/
	
	public Element exportIndexes(Element xml, int minScore) {				
		
		try{
			// Words stored under x-none are left out of the export.
			ResultSet rst = db.query("SELECT w.word, w.lang, i.did, i.xid FROM indexes i, words w WHERE w.wid=i.wid AND w.lang <> 'x-none'");
			if(rst != null){
				HashMap words = new HashMap();
				
				while(rst.next()){
					String word = JUtil.decodeSql(rst.getString("word"));
					String lang = rst.getString("lang");
					
					// Keyed by word and language, so the same word in two languages becomes two
					// entries.
					Word aword = (Word)words.get(word + ":" + lang);

					if(aword == null){
						aword = new Word(word, lang);
						words.put(word + ":" + lang, aword);
					}
					aword.computeScore(rst.getInt("did"),rst.getInt("xid"));
				}
				rst.close();
				
				// The words element is added to the given XML in its namespace; null is returned
				// when the query yields no result set or fails.
				Namespace ns = xml.getNamespace();
				Element exml = new Element("words", ns);
				xml.addContent(exml);
																				
				for(Iterator it = words.values().iterator(); it.hasNext();){
					Element word = ((Word)it.next()).getWordIndex(minScore, ns);
					if(word != null)
						exml.addContent(word);
				}	
				return xml ;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return null ;				
	}
	
	/**
	 * Reports a pending change once: the first call after a change returns true and clears the
	 * flag, and later calls return false until the next change.
	 */
	public boolean isModified() {
		if(modified){
			modified = false;
			return true ;
		}
		return modified;
	}		
	
	
	public int getNumberOfRecords() {
	
		// removeIndex resets docNumber to 0, and while it is 0 the count is read from docids.
		return (docNumber > 0 ? docNumber:countDocs());
	}
	
	private int countDocs(){
		int records = 0 ; 
		try{
			
			ResultSet rst = db.query("SELECT COUNT(did) FROM docids");
			if(rst != null){			
				if(rst.next()){
					records = rst.getInt(1);				
				}
				rst.close();	
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}		
		return records ;
	}

	public String xquery(String query) {

		return null;
	}
	
	/**
	 * Reads every xpaths row into a new cache keyed by xid.
	 */
	private MyArray loadXIndex() throws Exception{
	
		MyArray indexes = new MyArray();
		
		ResultSet rst = db.query("SELECT * FROM xpaths");		
		if(rst != null){
			while(rst.next())
				indexes.add(rst.getInt("xid"), rst.getString("xpath"));
			rst.close();
		}	
		return indexes ;
	}

   /**
    * Deletes the given file when a path is supplied, then removes the document's rows.
    */
   private void delete(int did, String file) throws Exception{	
    	
    	if (file != null){
    		new File(file).delete();
    		removeIndex(did);
    		db.execute("DELETE FROM docs WHERE did=" + did);
    	}
    }
   /**
    * Tries the cache first and falls back to the xpaths table when the id is not cached.
    */
   private String getXpath(int xpid){
	   
	   String xpath = getXIndexes().get(xpid);
	   if(xpath != null)
		   return xpath ;
	   return JUtil.selectString(db, "SELECT xpath FROM xpaths WHERE xid=" + xpid , "xpath");	   
   }
}
