/*
 * Declares the operations on the stored records: search by a Query for a QueryResult; fetch, save
 * and delete a Metadata by its id; back up and reload the database; and page through records, sets
 * and titles.
 */
package net.lanvario.edunet.api;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import org.jdom.Element;

/**
 * Stores, finds and serves metadata records; the OAI-style calls answer in XML-RPC shapes
 * (Hashtable, Vector).
 */
public interface MetadataManager {

	public QueryResult search(Query query) throws Exception;

	public ArrayList listMetadataIds();

	public Metadata getMetadata(String metadataId);

	public void deleteMetadata(String metadataId) throws Exception;

	public void saveMetadata(Metadata metadata) throws Exception;

	public void backup(String backupDir) throws Exception;

	public int loadBackupDB(String backupDir) throws Exception;

	/**
	 * Unlike the other overload, it takes a count and a base File rather than a directory name,
	 * and declares no checked exception.
	 */
	public int loadBackupDB(int count, File baseDir);

	public void loadLoms(String dir, String acl) throws Exception;

	public int getNumberOfRecords();

	public ArrayList getMDRecords(int start, int max);

	/**
	 * Takes the same start and max as getMDRecords, but returns one Element rather than a list.
	 */
	public Element getMDRecsElement(int start, int max);

	public Hashtable getSet(String setSpec);

	public void saveSet(String setSpec, String setName, String setDesc) throws Exception;

	public Vector listSets();

	public Vector listIdentifiers(String fromDate, String untilDate, String metadataPrefix, String setSpec);

	public Hashtable listMetadataFormats(String identifier);

	public Vector listRecords(String fromDate, String untilDate, String metadataPrefix, String setSpec, int cursor) throws Exception;

	public void saveIdentify(Hashtable info);

	public Hashtable getIdentify();

	public Hashtable getDefaultIdentify();

	public Hashtable getRecord(String identifier, String metadataPrefix);

	/**
	 * RepositoryBean passes its start index here boxed as an Integer.
	 */
	public Vector listMetadataTitles(Integer cursor);

	public String saveImsContent(String tid, String userId, String url, String fileName, InputStream is, boolean metadataout) throws Exception;
}
