/*
 * Exercises the repository end to end through the EduNetImpl singleton and its metadata manager,
 * with every test sharing the home laid out once in layOutHome and the same PostgreSQL database.
 * Records saved by one test stay for the others, so assertions look for specific titles or ids, or
 * count relative to a value read first, rather than expecting an empty store. The tests cover the
 * database lifecycle, storing and listing, keyword search with ranking, filters and paging, search
 * index rebuilding, query statements and scoring, OAI-style identify, set and record calls, date
 * formatting and error accumulation. Helpers build small LOM trees and reduce result lists to
 * titles.
 */
package net.lanvario.edunet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import net.lanvario.edunet.api.EduNet;
import net.lanvario.edunet.api.Metadata;
import net.lanvario.edunet.api.MetadataManager;
import net.lanvario.edunet.api.Query;
import net.lanvario.edunet.api.QueryResult;
import net.lanvario.edunet.api.SearchResults;
import net.lanvario.edunet.api.XDatabase;
import net.lanvario.edunet.db.XDatabaseManager;
import net.lanvario.edunet.impl.EduNetImpl;
import net.lanvario.edunet.impl.IndexingRuleImpl;
import net.lanvario.edunet.impl.MetadataImpl;
import net.lanvario.edunet.impl.PondScorer;
import net.lanvario.edunet.impl.QueryImpl;
import net.lanvario.edunet.impl.QueryStatement;
import net.lanvario.edunet.impl.SearchResultsImpl;
import net.lanvario.edunet.util.EduNetConfig;
import net.lanvario.edunet.util.XmlUtil;

import org.jdom.Element;
import org.jdom.Namespace;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The repository as a user starts it: EduNetImpl.getInstance() with edusource.home at a home laid
 * out by copying src/main/resources/edunet, on the PostgreSQL test database. Its singletons read
 * the home once, so the whole class shares one home.
 */
public class EduNetTest {

	/**
	 * Taken from EduNetHome so the direct JDBC checks open the same database and expect the same
	 * table names the repository creates.
	 */
	static final String URL = EduNetHome.URL;
	static final String[] TABLES = EduNetHome.TABLES;
	/**
	 * The Dublin Core namespace, used to read the title element of a record fetched in dc format.
	 */
	static final Namespace DC = Namespace.getNamespace("dc", "http://purl.org/dc/elements/1.1/");
	/**
	 * Set once before any test; tests read config.xml and cur_db_config.xml from it and write
	 * scratch files into it.
	 */
	static File home;

	@BeforeClass
	public static void layOutHome() throws Exception {
		home = EduNetHome.layOut();
	}

	/**
	 * Goes through getInstance on each call instead of keeping a manager, in line with the first
	 * test, which fetches the manager again after reconfiguring the database.
	 */
	static MetadataManager manager() {
		return EduNetImpl.getInstance().getMetadataManager();
	}

	/**
	 * Passing null to addLomChild starts a new tree, and passing the returned root back adds the
	 * keyword beside the title, so the result holds both langstrings tagged en.
	 */
	static Element lom(String title, String keyword) {
		Element lom = XmlUtil.addLomChild(null, "lom/general/title/langstring", title, "en");
		return XmlUtil.addLomChild(lom, "lom/general/keyword/langstring", keyword, "en");
	}

	/**
	 * Converts the classpath URL to a File, which works only while the test resources are plain
	 * files on disk, since File(URI) accepts only file: URIs.
	 */
	static File resource(String name) throws Exception {
		return new File(EduNetTest.class.getResource("/edunet/" + name).toURI());
	}

	/**
	 * Keeps the records' order, so comparing the returned list with an expected list also checks
	 * the ranking.
	 */
	static List titles(List records) {
		ArrayList titles = new ArrayList();
		for (int i = 0; i < records.size(); i++)
			titles.add(((Metadata) records.get(i)).getTitle());
		return titles;
	}

	/**
	 * With no filter type set, the EQ filter on the technical format boosts matching records;
	 * setFilterType("query") turns it into a restriction, as keywordSearchRanksFiltersAndPages
	 * shows.
	 */
	static Query filtered(String keywords) throws Exception {
		Query query = new QueryImpl(keywords, "en");
		query.setFilterElement(QueryStatement.createStatement(QueryStatement.EQ, "lom/technical/format", "application/pdf"));
		return query;
	}

	@Test
	public void firstStartCreatesTheTablesAndTheDatabaseIsAdministered() throws Exception {
		EduNet edunet = EduNetImpl.getInstance();
		// A direct connection outside the repository, so any table the first start did not create
		// makes its COUNT query throw.
		Connection c = DriverManager.getConnection(URL, "osid", "osid");
		for (int i = 0; i < TABLES.length; i++)
			c.createStatement().executeQuery("SELECT COUNT(*) FROM " + TABLES[i]).close();
		c.close();
		assertEquals("true", XmlUtil.readXmlElement(new File(home, "config.xml")).getChildTextTrim("initialized"));

		HashMap config = edunet.getDatabaseConfig();
		assertEquals(URL, config.get("db_url"));

		MetadataManager manager = edunet.getMetadataManager();
		Metadata md = MetadataImpl.createNewMetadata(lom("Glaciers", "ice"));
		manager.saveMetadata(md);
		String id = md.getMetadataId();
		File backup = new File(home, "backup");
		// The backup is written as directories under the given path, starting with set0; deleting
		// and then restoring must bring the record back under the same id.
		edunet.backupDatabase(backup.getPath());
		assertTrue(new File(backup, "set0").isDirectory());
		manager.deleteMetadata(id);
		assertNull(manager.getMetadata(id));
		edunet.loadBackupDatabase(backup.getPath());
		assertEquals("Glaciers", manager.getMetadata(id).getTitle());

		// under another name, then again under the same one: the url is kept, the old data cleared
		config.put("db_name", "edunet_db");
		// The second call reconfigures onto the name already in use, so it must succeed and still
		// clear the records, as the null lookup of the old id below requires.
		edunet.reConfigDatabase(config);
		edunet.reConfigDatabase(config);
		assertEquals("edunet_db", edunet.getDatabaseConfig().get("db_name"));
		assertEquals(URL, edunet.getDatabaseConfig().get("db_url"));
		manager = edunet.getMetadataManager();
		assertNull(manager.getMetadata(id));
		md = MetadataImpl.createNewMetadata(lom("Icebergs", "ice"));
		manager.saveMetadata(md);
		assertEquals("Icebergs", manager.getMetadata(md.getMetadataId()).getTitle());

		// After shutdown the initialized flag must stay true, and getMetadataManager must still
		// answer and list the record saved after reconfiguring.
		edunet.shutdown();
		assertEquals("true", XmlUtil.readXmlElement(new File(home, "config.xml")).getChildTextTrim("initialized"));
		assertTrue(edunet.getMetadataManager().listMetadataIds().contains(md.getMetadataId()));
	}

	@Test
	public void recordsAreStoredListedAndDeleted() throws Exception {
		MetadataManager manager = manager();
		// Read first because other tests share the database; Tides plus the two files of the store
		// folder give before + 3, so 40 records would become 43.
		int before = manager.getNumberOfRecords();
		Metadata md = MetadataImpl.createNewMetadata(lom("Tides", "ocean"));
		long now = System.currentTimeMillis();
		manager.saveMetadata(md);
		// The second of slack allows for a modified date kept to whole seconds, since the header
		// format checked in datesAreUtcOnA24HourClock has no fraction.
		assertTrue(md.getModifiedDate().getTime() >= now - 1000);
		manager.loadLoms(resource("store").getPath(), "private");
		assertEquals(before + 3, manager.getNumberOfRecords());

		Metadata tides = manager.getMetadata(md.getMetadataId());
		assertEquals("Tides", tides.getTitle());
		// A record saved directly comes back public, while every record from loadLoms above
		// carries the private permission it was given.
		assertEquals("public", tides.getPermission());
		ArrayList loaded = new ArrayList();
		ArrayList ids = manager.listMetadataIds();
		// Scans every id for private records; the count of exactly two requires that nothing else
		// in the shared database is private.
		for (int i = 0; i < ids.size(); i++) {
			Metadata each = manager.getMetadata((String) ids.get(i));
			if ("private".equals(each.getPermission()))
				loaded.add(each);
		}
		assertEquals(2, loaded.size());
		assertTrue(titles(loaded).contains("Volcanoes of the world"));

		manager.deleteMetadata(md.getMetadataId());
		assertNull(manager.getMetadata(md.getMetadataId()));
		assertFalse(manager.listMetadataIds().contains(md.getMetadataId()));
		// With every argument null the headers are unrestricted, so the deleted id must be absent
		// from the whole list.
		Vector headers = manager.listIdentifiers(null, null, null, null);
		for (int i = 0; i < headers.size(); i++)
			assertFalse(md.getMetadataId().equals(((Hashtable) headers.get(i)).get("identifier")));
	}

	@Test
	public void keywordSearchRanksFiltersAndPages() throws Exception {
		MetadataManager manager = manager();
		manager.loadLoms(resource("search").getPath(), "public");

		// a word in the title (rank 5) before one in the description (rank 2); wildcards
		List both = new ArrayList();
		both.add("Photosynthesis in green leaves");
		both.add("Leaf cells");
		assertEquals(both, titles(manager.search(new QueryImpl("photosynthesis", "en")).listResult()));
		// The pattern form, with ? and *, must reach the same two records in the same order as the
		// plain word.
		assertEquals(both, titles(manager.search(new QueryImpl("ph?tosynth*", "en")).listResult()));

		// a filter boosts what matches, or keeps only that
		Query query = filtered("photosynthesis");
		// SearchResultsImpl orders the records by score, and the filter's boost must lift Leaf
		// cells, the record matching the format filter, above the title match.
		Vector sorted = new SearchResultsImpl(manager.search(query)).getResults();
		assertEquals(2, sorted.size());
		assertEquals("Leaf cells", ((Metadata) sorted.get(0)).getTitle());
		query.setFilterType("query");
		// As a restriction, the filter leaves only Leaf cells, the second element of both.
		assertEquals(both.subList(1, 2), titles(manager.search(query).listResult()));

		// results and next results, through a serialized SearchResults
		query = new QueryImpl("photosynthesis", "en");
		// With maxReturn 1 the two hits split into one listed result and one next result.
		query.setMaxReturn(1);
		QueryResult result = manager.search(query);
		assertEquals(1, result.listResult().size());
		assertEquals(1, result.getNextResult().size());
		// Round trip through the XML string of all results; the deserialized object must keep the
		// first page's record and the one next result, both as objects and as element children.
		SearchResults results = SearchResultsImpl.deserialize(XmlUtil.getXmlString(new SearchResultsImpl(result).getAllResultElement()));
		assertEquals("Photosynthesis in green leaves", ((Metadata) results.getResults().get(0)).getTitle());
		assertEquals(1, results.getNextResults().size());
		assertEquals(1, results.getNextResultElement().getChildren().size());

		// only the asked paths come back
		query = new QueryImpl("chlorophyll", "en");
		// Only the title path is returned, so the description langstring of the same record comes
		// back null.
		query.setReturnXPath(new String[] { "lom/general/title" });
		Metadata md = (Metadata) manager.search(query).listResult().get(0);
		assertEquals("Photosynthesis in green leaves", md.getTitle());
		assertNull(md.getLomXpath("lom/general/description/langstring"));

		// an IMS record's own language (fr) indexes its words without xml:lang
		assertEquals("La radioactivite", titles(manager.search(new QueryImpl("curie", "fr")).listResult()).get(0));

		// a filter without a type boosts, in the search and in rescoring alike
		Element xml = XmlUtil.toXmlElement(filtered("chlorophyll").toXmlString());
		xml.getChild("filter", xml.getNamespace()).removeAttribute("type");
		query = new QueryImpl(xml);
		md = (Metadata) manager.search(query).listResult().get(0);
		// The score is reset so that the 20 asserted below comes from makeScore alone, with a new
		// IndexingRuleImpl, and not from the search.
		md.setScore(0);
		md.makeScore(new IndexingRuleImpl(), query);
		assertEquals(20, md.getScore());
	}

	@Test
	public void hitsAreDecodedAndAFreshDatabaseSearchesAndReindexes() throws Exception {
		MetadataManager manager = manager();
		// Titles with apostrophes must come back from search unchanged, both for a plain word and
		// for a query that itself contains the apostrophes.
		manager.saveMetadata(MetadataImpl.createNewMetadata(lom("Earth's moraines", "glacier")));
		List found = new ArrayList();
		found.add("Earth's moraines");
		assertEquals(found, titles(manager.search(new QueryImpl("moraines", "en")).listResult()));
		manager.saveMetadata(MetadataImpl.createNewMetadata(lom("Rock'n'roll", "music")));
		assertTrue(titles(manager.search(new QueryImpl("rock'n'roll", "en")).listResult()).contains("Rock'n'roll"));
		// each made anew on the same tables, with no indexing rule loaded
		Element config = XmlUtil.readXmlElement(new File(home, "cur_db_config.xml"));
		config.getChild("db").setText("fresh");
		XDatabase fresh = XDatabaseManager.getInstance().createNewXDatabase(config);
		assertEquals(found, titles(fresh.doQuery(new QueryImpl("moraines", "en")).listResult()));
		config.getChild("db").setText("reindexed");
		// After another instance rebuilds the search index, the manager's search must still return
		// exactly the one moraines record.
		XDatabaseManager.getInstance().createNewXDatabase(config).recreateSearchIndex();
		assertEquals(found, titles(manager.search(new QueryImpl("moraines", "en")).listResult()));
	}

	@Test
	public void scoresFiltersBareRecordsAndMalformedXml() throws Exception {
		Query scoped = new QueryImpl("glaciers", "en");
		scoped.setSearchXPath(new String[] { "lom/general/title/langstring" });
		// The search path limits scoring to the title langstring, where the lower-case word must
		// match the capitalized title; that single hit must score 500.
		assertEquals(500, new PondScorer().getScore(scoped, lom("Glaciers", "ice")));
		QueryStatement or = new QueryStatement(QueryStatement.OR,
			QueryStatement.createStatement(QueryStatement.EQ, "lom/general/title/langstring", "Fjords"),
			QueryStatement.createStatement(QueryStatement.EQ, "lom/general/title/langstring", "Glaciers"));
		// OR holds because its second EQ matches the title, although the first does not.
		assertTrue(or.evaluate(lom("Glaciers", "ice")));
		// lt holds for a smaller document value; a nested statement's score adds to its siblings'
		QueryStatement below = QueryStatement.createStatement(QueryStatement.LT, "lom/general/keyword/langstring", "10");
		// LT compares as numbers, as the number() calls in the XQuery below show: 7 < 10 holds,
		// where a string comparison would put "7" after "10".
		assertTrue(below.evaluate(lom("Glaciers", "7")));
		// Started from score 0, the AND must give 2 for its two true parts, the LT and the nested
		// OR.
		assertEquals(2, new QueryStatement(QueryStatement.AND, below, or).evaluate(0, lom("Glaciers", "7")));
		// The expected string fixes toXQuery's exact spacing and parentheses: NOT_CONTAINS becomes
		// not(contains(...)), EQ a plain =, and GT a comparison of number() values.
		assertEquals("((not(contains(t, \"Fjords\"))  and  t = \"Ice\" ) or  number(n) > number(\"3\") )", new QueryStatement(QueryStatement.OR,
			new QueryStatement(QueryStatement.AND, QueryStatement.createStatement(QueryStatement.NOT_CONTAINS, "t", "Fjords"),
				QueryStatement.createStatement(QueryStatement.EQ, "t", "Ice")), QueryStatement.createStatement(QueryStatement.GT, "n", "3")).toXQuery());

		// A record made with a null namespace must still get an id and write it into its XML.
		Metadata bare = new MetadataImpl((Namespace) null);
		String id = bare.getMetadataId();
		assertTrue(bare.toXmlString().contains(id));

		File file = new File(home, "kept.xml");
		XmlUtil.writeToFile(file.getPath(), "<kept/>");
		// The second text is not well-formed, yet the file must still parse as kept, so the test
		// requires writeToFile to leave the earlier content in place when given such text.
		XmlUtil.writeToFile(file.getPath(), "<kept>");
		assertEquals("kept", XmlUtil.readXmlElement(file).getName());
	}

	@Test
	public void oaiStyleCalls() throws Exception {
		MetadataManager manager = manager();
		// The identify data starts with the repository's default name; the rename must be saved
		// and read back, and adminEmail is a Vector of addresses.
		Hashtable info = manager.getIdentify();
		assertEquals("EduNet Repository", info.get("repositoryName"));
		info.put("repositoryName", "Test repository");
		manager.saveIdentify(info);
		assertEquals("Test repository", manager.getIdentify().get("repositoryName"));
		assertEquals("admin@localhost", ((Vector) manager.getIdentify().get("adminEmail")).get(0));

		// A null description leaves setDescription out of the set's Hashtable, and the apostrophe
		// in the second name must survive storage.
		manager.saveSet("fractions", "Fractions", null);
		manager.saveSet("notes", "Teachers' notes", "For teachers");
		assertEquals("Fractions", manager.getSet("fractions").get("setName"));
		assertNull(manager.getSet("fractions").get("setDescription"));
		assertEquals("Teachers' notes", manager.getSet("notes").get("setName"));
		// At least two rather than exactly two, so sets already in the shared database do not fail
		// it.
		assertTrue(manager.listSets().size() >= 2);

		ArrayList ids = new ArrayList();
		// Eleven records in one set need two pages: from cursor 0 the page holds 10 records plus a
		// second element with cursor "10", and from 10 it holds the last record and no cursor
		// element.
		for (int i = 1; i <= 11; i++) {
			Metadata md = MetadataImpl.createNewMetadata(lom("Fractions lesson " + i, "arithmetic"));
			md.setSetSpec("fractions");
			manager.saveMetadata(md);
			ids.add(md.getMetadataId());
		}
		String id = (String) ids.get(0);
		Vector headers = manager.listIdentifiers(null, null, "ims", "fractions");
		assertEquals(11, headers.size());
		Hashtable header = (Hashtable) headers.get(0);
		// The datestamp parses as an ISO instant; a window one second either side must list the
		// same header.
		Instant stamp = Instant.parse((String) header.get("datestamp"));
		Vector window = manager.listIdentifiers(stamp.minusSeconds(1).toString(), stamp.plusSeconds(1).toString(), "ims", "fractions");
		assertTrue(window.contains(header));

		Hashtable format = manager.listMetadataFormats(id);
		assertEquals("ims", format.get("md_prefix"));
		assertEquals("http://www.imsglobal.org/xsd/imsmd_v1p2", format.get("md_ns"));

		Vector page = manager.listRecords(null, null, "ims", "fractions", 0);
		assertEquals(10, ((Vector) page.get(0)).size());
		assertEquals("10", ((Hashtable) page.get(1)).get("cursor"));
		page = manager.listRecords(null, null, "ims", "fractions", 10);
		assertEquals(1, ((Vector) page.get(0)).size());
		assertEquals(1, page.size());

		// getRecord renders the stored IMS record in the asked format; the dc form must carry the
		// same title as a Dublin Core title element.
		Element ims = XmlUtil.toXmlElement((String) manager.getRecord(id, "ims").get("metadata"));
		assertEquals("Fractions lesson 1", XmlUtil.getChildNodeTextTrim(ims, "lom/general/title/langstring"));
		Element dc = XmlUtil.toXmlElement((String) manager.getRecord(id, "dc").get("metadata"));
		assertEquals("Fractions lesson 1", dc.getChildTextTrim("title", DC));
		// A record created from Dublin Core XML takes its metametadata id as its metadata id, is
		// listed in the dc format, and can still be fetched converted to IMS.
		Metadata rivers = MetadataImpl.createNewMetadata(XmlUtil.readXmlElement(resource("dc/rivers.xml")));
		assertEquals(rivers.getMetadataId(), rivers.getId("metametadata"));
		manager.saveMetadata(rivers);
		assertEquals("dc", manager.listMetadataFormats(rivers.getMetadataId()).get("md_prefix"));
		ims = XmlUtil.toXmlElement((String) manager.getRecord(rivers.getMetadataId(), "ims").get("metadata"));
		assertEquals("Rivers and deltas", XmlUtil.getChildNodeTextTrim(ims, "lom/general/title/langstring"));

		// Element 0 of the titles result is a Vector of Hashtables with a title key; the record
		// loaded from dc must be among them.
		Vector titles = (Vector) manager.listMetadataTitles(Integer.valueOf(0)).get(0);
		boolean found = false;
		for (int i = 0; i < titles.size(); i++)
			found |= "Rivers and deltas".equals(((Hashtable) titles.get(i)).get("title"));
		assertTrue(found);
		// From offset 0, two records come back, both as a list and as an element in the results
		// namespace with two record children.
		assertEquals(2, manager.getMDRecords(0, 2).size());
		Element records = manager.getMDRecsElement(0, 2);
		assertEquals("http://www.edusplash.net/results_v1p1", records.getNamespaceURI());
		assertEquals(2, records.getChildren("record", records.getNamespace()).size());
	}

	@Test
	public void datesAreUtcOnA24HourClock() throws Exception {
		// An afternoon time is used so a 12-hour clock would write a different hour; the header
		// must hold the UTC ISO form, and the date must read back to the same milliseconds.
		Metadata md = MetadataImpl.createNewMetadata(lom("Clocks", "time"));
		long afternoon = Instant.parse("2024-03-05T15:30:00Z").toEpochMilli();
		md.setModifiedDate(afternoon);
		Element header = md.getMDElement().getChild("header", md.getMDElement().getNamespace());
		assertEquals("2024-03-05T15:30:00Z", header.getChildTextTrim("modified_date", header.getNamespace()));
		assertEquals(afternoon, md.getModifiedDate().getTime());
	}

	@Test
	public void errorsAreAddedNotOverwritten() {
		// Each error is appended and followed by CRLF; the check uses endsWith because errors set
		// earlier in the same JVM stay in front.
		EduNetConfig.setError("first");
		EduNetConfig.setError("second");
		assertTrue(((String) EduNetConfig.getConfig("error")).endsWith("first\r\nsecond\r\n"));
	}
}
