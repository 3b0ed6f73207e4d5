/*
 * Builds one IMS package in setUp from a local text file and a page served by an in-process
 * HttpServer, then reads it back through ImsContentUnpackaging and imports it through the metadata
 * manager's saveImsContent into workspaces under the docroot property. Import tests read the
 * imscontents and imscontentsmd tables over JDBC to see which package locations and record ids
 * were stored. Replacing a user through UserManager, and zip entries that climb out of the import
 * folder, are checked against the same database.
 */
package net.lanvario.edunet.ims;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import net.lanvario.edunet.EduNetHome;
import net.lanvario.edunet.api.MetadataManager;
import net.lanvario.edunet.db.PondDB;
import net.lanvario.edunet.db.UserManager;
import net.lanvario.edunet.impl.EduNetImpl;
import net.lanvario.edunet.util.InetUtil;
import net.lanvario.edunet.util.XmlUtil;

import org.jdom.Element;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * Builds an IMS package with a local and a web resource, reads it back, and imports it into the
 * repository (home from EduNetHome, workspaces under edusource.docroot in a temp dir).
 */
public class ImsTest {

	/**
	 * Shared by all tests: the temp folder, the package built once, the server and the page URL it
	 * serves.
	 */
	static File dir;
	static File zip;
	static HttpServer web;
	static String page;

	@BeforeClass
	public static void setUp() throws Exception {
		EduNetHome.layOut();
		dir = Files.createTempDirectory("ims").toFile();
		// Ends with a slash because tests append "pond/" and the tid directly to it.
		System.setProperty("edusource.docroot", new File(dir, "docroot").getAbsolutePath() + "/");
		// the packager probes http:// hrefs
		web = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		web.createContext("/", ex -> { ex.sendResponseHeaders(200, -1); ex.close(); });
		web.start();
		// Built from the port actually bound, which is known only after the server is created.
		page = "http://127.0.0.1:" + web.getAddress().getPort() + "/page.html";
		zip = pack();
	}

	@AfterClass
	public static void tearDown() {
		web.stop(0);
	}

	static Element lom(String title) {
		return XmlUtil.addLomChild(null, "lom/general/title/langstring", title, "en");
	}

	/** A package: manifest LOM "Course", RESOURCE1 = local notes.txt (no file list), WEB = a page. */
	static File pack() throws Exception {
		File notes = new File(dir, "notes.txt");
		Files.write(notes.toPath(), "Notes on sets".getBytes());
		File zip = new File(dir, "course.zip");
		// With null ids the packager names the organization TOC1, the local resource RESOURCE1 and
		// the items ITEM1 and ITEM2, as buildsAndReadsBackAPackage asserts.
		ImsContentPackaging p = new ImsContentPackaging("MAN1", zip.getPath(), lom("Course"));
		String org = p.createOrganization(null, "hierarchical", "G\u00e9ographie");
		String local = p.addResource(null, "webcontent", notes.getPath(), lom("Notes"), null);
		String remote = p.addResource("WEB", "webcontent", page, lom("Page"), null);
		p.addItem(org, null, local, "Notes");
		p.addItem(org, null, remote, "Page");
		p.build();
		return zip;
	}

	static MetadataManager manager() {
		return EduNetImpl.getInstance().getMetadataManager();
	}

	/**
	 * Runs a one-parameter query on its own connection and returns the first column as strings;
	 * the connection is closed in finally even when the query fails.
	 */
	static List column(String sql, String tid) throws Exception {
		ArrayList values = new ArrayList();
		Connection c = DriverManager.getConnection(EduNetHome.URL, "osid", "osid");
		try {
			PreparedStatement s = c.prepareStatement(sql);
			s.setString(1, tid);
			ResultSet rs = s.executeQuery();
			while (rs.next())
				values.add(rs.getString(1));
		} finally {
			c.close();
		}
		return values;
	}

	/**
	 * Imports for user pond; a null tid starts a new import, metadataout true makes a record per
	 * resource, and false makes one record from the package's own LOM.
	 */
	static String save(String tid, String fileName, boolean metadataout) throws Exception {
		return manager().saveImsContent(tid, "pond", null, fileName, new FileInputStream(zip), metadataout);
	}

	@Test
	public void buildsAndReadsBackAPackage() throws Exception {
		ImsContentUnpackaging u = new ImsContentUnpackaging(zip.getPath());
		assertEquals(Arrays.asList("TOC1"), u.listOrgIdentifiers());
		ContentOrganization org = u.getOrganization("TOC1");
		assertEquals("G\u00e9ographie", org.getTitle());
		assertEquals(new HashSet(Arrays.asList("ITEM1", "ITEM2")), org.listItemIdentifiers());
		assertEquals(new HashSet(Arrays.asList("RESOURCE1", "WEB")), new HashSet(u.listResourceIdentifiers()));
		assertEquals("Course", XmlUtil.getChildNodeTextTrim(u.extractLom(), "lom/general/title/langstring"));

		ContentResource local = u.getResource("RESOURCE1");
		// The local file is packed under a folder named after its resource identifier, and the
		// resource LOM's technical location is rewritten to that path.
		assertEquals("RESOURCE1/notes.txt", local.getResourceHref());
		assertEquals(Arrays.asList("RESOURCE1/notes.txt"), local.listFileEntries());
		Element lom = local.extractLom();
		assertEquals("Notes", XmlUtil.getChildNodeTextTrim(lom, "lom/general/title/langstring"));
		assertEquals("RESOURCE1/notes.txt", XmlUtil.getChildNodeTextTrim(lom, "lom/technical/location"));
		// A web resource lists its URL as its only file entry.
		assertEquals(Arrays.asList(page), u.getResource("WEB").listFileEntries());

		// the local file of a resource given without a file list is packed
		File out = new File(dir, "extracted.txt");
		u.extractFile((String) local.listFileEntries().get(0), out.getPath());
		assertEquals("Notes on sets", new String(Files.readAllBytes(out.toPath())));
		// the manifest is in the encoding it declares, with schema locations that are not on one machine's disk
		u.extractFile("imsmanifest.xml", out.getPath());
		Element manifest = XmlUtil.readXmlElement(out);
		assertEquals("G\u00e9ographie", XmlUtil.getChildNodeTextTrim(manifest, "manifest/organizations/organization/title"));
		assertFalse(manifest.getAttributeValue("schemaLocation", manifest.getNamespace("xsi")).contains("file:"));
		u.close();
	}

	@Test
	public void importsEachResourceAsARecord() throws Exception {
		// Only the last path segment names the stored package, for Windows separators here and for
		// / in the next test, so C:\courses\course.zip is stored as course.zip.
		String tid = save(null, "C:\\courses\\course.zip", true);
		String ws = System.getProperty("edusource.docroot") + "pond/" + tid + "/";
		assertEquals(Arrays.asList(ws + "course.zip"), column("SELECT location FROM imscontents WHERE tid=?", tid));
		assertEquals("Notes on sets", new String(Files.readAllBytes(new File(ws + "RESOURCE1/notes.txt").toPath())));
		List locations = new ArrayList();
		List mids = column("SELECT mid FROM imscontentsmd WHERE tid=?", tid);
		for (int i = 0; i < mids.size(); i++)
			locations.add(manager().getMetadata((String) mids.get(i)).getLocation());
		// the local resource's record carries its workspace URL
		assertEquals(new HashSet(Arrays.asList("", "http://" + InetUtil.getLocalIp() + ":8080/axis/users/pond/" + tid
			+ "/RESOURCE1/notes.txt")), new HashSet(locations));
	}

	@Test
	public void importsThePackageLomAndReplacesItByTid() throws Exception {
		String tid = save(null, "/home/ann/course.zip", false);
		String old = (String) column("SELECT mid FROM imscontentsmd WHERE tid=?", tid).get(0);
		String location = System.getProperty("edusource.docroot") + "pond/" + tid + "/course.zip";
		// the record's location is the stored package
		assertEquals(location, manager().getMetadata(old).getLocation());
		assertEquals("Course", manager().getMetadata(old).getTitle());

		// Saving again under the same tid returns it and replaces the record: still one mid but a
		// new one, the old record gone, the location unchanged.
		assertEquals(tid, save(tid, "course.zip", false));
		List mids = column("SELECT mid FROM imscontentsmd WHERE tid=?", tid);
		assertEquals(1, mids.size());
		assertFalse(old.equals(mids.get(0)));
		assertNull(manager().getMetadata(old));
		assertEquals(location, manager().getMetadata((String) mids.get(0)).getLocation());
		assertEquals(Arrays.asList(location), column("SELECT location FROM imscontents WHERE tid=?", tid));
	}

	// adding a user again replaces that user
	@Test
	public void addUserReplacesTheUser() throws Exception {
		UserManager users = new UserManager(System.getProperty("edusource.docroot"), PondDB.getInstance().getDB());
		// The second add for the same user id must leave one row, authenticate only the new
		// password, and store it other than as the plain text.
		users.addUser("ann", "old", "10.0.0.1");
		users.addUser("ann", "new", "10.0.0.1");
		assertEquals(1, column("SELECT password FROM users WHERE userid=?", "ann").size());
		assertTrue(users.authenticate("ann", "new"));
		assertFalse(users.authenticate("ann", "old"));
		assertFalse(column("SELECT password FROM users WHERE userid=?", "ann").contains("new"));
		// A user id with parent-directory steps is accepted but given no user directory.
		users.addUser("../out", "pw", "10.0.0.1");
		assertNull(users.getUserDirectory("../out"));
	}

	// a file entry with parent-directory steps is not extracted outside the import's folder
	@Test
	public void fileEntriesStayInsideTheImport() throws Exception {
		File bad = new File(dir, "bad.zip");
		try (ZipFile in = new ZipFile(zip); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(bad))) {
			for (Enumeration e = in.entries(); e.hasMoreElements();) {
				ZipEntry entry = (ZipEntry) e.nextElement();
				// ISO-8859-1 maps each byte to one char and back, so the manifest's non-ASCII
				// bytes are copied unchanged while the paths are rewritten.
				String text = new String(in.getInputStream(entry).readAllBytes(), "ISO-8859-1");
				// The entry name and the manifest text both climb three levels, which from
				// docroot/pond/tid/ lands in dir, where out.txt must not appear.
				out.putNextEntry(new ZipEntry(entry.getName().replace("RESOURCE1/notes.txt", "../../../out.txt")));
				// another page title: the same content is stored once, so a record saved before the
				// failure would hide a later import's
				out.write(text.replace("RESOURCE1/notes.txt", "../../../out.txt").replace("Page", "Other").getBytes("ISO-8859-1"));
			}
		}
		assertThrows(Exception.class,
			() -> manager().saveImsContent(null, "pond", null, "bad.zip", new FileInputStream(bad), true));
		assertFalse(new File(dir, "out.txt").exists());
	}
}
