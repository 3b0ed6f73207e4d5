/*
 * Declares a store of XML documents in a SQL database, indexed under a loaded IndexingRule. Each
 * document is reached either by its identifier string or by an int document id, and it carries an
 * access level.
 */
package net.lanvario.edunet.api;

import java.io.File;
import java.util.ArrayList;

import net.lanvario.edunet.db.DBConnector;

import org.jdom.Element;

/**
 * An indexed store of XML documents in a SQL database.
 */
public interface XDatabase {

	public DBConnector getDBConnector();

	public void initializeDB() throws Exception;

	public void loadIndexingRule(IndexingRule rule);

	public IndexingRule getIndexRule();

	public boolean isUserIndexing();

	public void close();

	public void clear() throws Exception;

	public QueryResult doQuery(Query query);

	public ArrayList listIdentifiers();

	public int[] listDocumentIds();

	/**
	 * This and getIdentifier map between the two keys of a document.
	 */
	public int getDocumentId(String identifier);

	public String getIdentifier(int did);

	public Element getDocument(String identifier);

	public Element getDocument(int did);

	public int getAccessType(String identifier);

	/**
	 * The access type is an index into Query.permissions; a query of level N sees documents of
	 * level N and below.
	 */
	public void setAccessType(String identifier, int accessType) throws Exception;

	public int countDocuments(File dir);

	public void deleteDocument(String identifier) throws Exception;

	public void deleteDocument(int did) throws Exception;

	public int saveDocument(String identifier, Element xml, int accessType) throws Exception;

	/**
	 * Takes the document as XML text instead of a JDOM Element.
	 */
	public int saveDocument(String identifier, String xml, int accessType) throws Exception;

	public int getNumberOfRecords();

	public void recreateSearchIndex() throws Exception;

	public Element exportIndexes(Element xml, int minScore);

	public boolean isModified();

	public String xquery(String query);
}
