package net.lanvario.edunet;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Iterator;
import java.util.stream.Stream;

/**
 * The one EduNet home of the test JVM, laid out by copying src/main/resources/edunet, as the
 * repository's singletons read edusource.home once. It sits where a web app keeps it,
 * <webapp>/WEB-INF/classes/, with the EduNet tables of the test database dropped before first use.
 */
public class EduNetHome {

	public static final String URL = "jdbc:postgresql://localhost/osid_test";
	public static final String[] TABLES = { "docs", "docids", "words", "xpaths", "indexes", "users", "mdinfo", "sets",
		"mdprofiles", "imscontents", "imscontentsmd" };
	private static File home;

	/**
	 * Synchronized and cached: every test class in the JVM gets the same home, and the tables are
	 * dropped only on the first call.
	 */
	public static synchronized File layOut() throws Exception {
		if (home != null)
			return home;
		File webapp = Files.createTempDirectory("edunet").toFile();
		home = new File(webapp, "WEB-INF/classes");
		Path shipped = new File("src/main/resources/edunet").toPath();
		try (Stream<Path> files = Files.walk(shipped)) {
			for (Iterator i = files.iterator(); i.hasNext();) {
				Path file = (Path) i.next();
				// The walk gives each directory before its contents, starting with the root
				// itself, which maps to home, so each directory is copied empty before its files.
				Path to = home.toPath().resolve(shipped.relativize(file).toString());
				Files.createDirectories(to.getParent());
				Files.copy(file, to, StandardCopyOption.REPLACE_EXISTING);
			}
		}
		// Set before any singleton starts. The value ends in "/".
		System.setProperty("edusource.home", home.getAbsolutePath() + "/");
		Connection c = DriverManager.getConnection(URL, "osid", "osid");
		// Dropped so that the first getInstance() must create every table anew.
		for (int i = 0; i < TABLES.length; i++)
			c.createStatement().execute("DROP TABLE IF EXISTS " + TABLES[i]);
		c.close();
		return home;
	}
}
