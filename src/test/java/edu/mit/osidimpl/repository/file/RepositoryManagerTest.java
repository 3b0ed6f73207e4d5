/*
 * Builds a directory tree in a temporary folder before each test: r1 and r2 are described by a
 * .properties file, "undescribed" has none, and loose.txt sits at the root. load configures the
 * file repository manager with that root and the filing OSID package and gets it from OsidLoader;
 * since each test loads afresh, a change made through one manager reaches a new one only through
 * the disk. Tests check listing by type and id, creation, asset content read through the first
 * record's first part, search, copying, and the exception messages for bad configuration and
 * unknown ids.
 */
package edu.mit.osidimpl.repository.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.norridor.osidimpl.repository.hive.SerializableInputStream;
import edu.mit.osidimpl.repository.shared.Id;
import edu.mit.osidimpl.repository.shared.RepositoryType;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;
import java.util.TreeSet;

import org.elsatra.registry.OsidTypeRegistry;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.osid.OsidContext;
import org.osid.OsidException;
import org.osid.OsidLoader;
import org.osid.repository.Asset;
import org.osid.repository.AssetIterator;
import org.osid.repository.Repository;
import org.osid.repository.RepositoryException;
import org.osid.repository.RepositoryIterator;
import org.osid.repository.RepositoryManager;
import org.osid.shared.Type;

/**
 * Directories as repositories and their files as assets, loaded as a host loads the manager,
 * over the local-disk filing manager and a directory tree of the test's own.
 */
public class RepositoryManagerTest {

	/**
	 * Types built from a domain/keyword@authority string, the same form describe writes back.
	 */
	static final Type FILES = OsidTypeRegistry.makeType("repository/files@example.org");
	static final Type IMAGES = OsidTypeRegistry.makeType("repository/images@example.org");

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	File root;

	@Before
	public void makeTree() throws Exception {
		root = folder.getRoot();
		describe("r1", FILES, "One");
		write("r1/a.txt", "alpha");
		write("r1/b.txt", "beta");
		// An empty subdirectory, which does not show up among r1's assets.
		new File(root, "r1/sub").mkdir();
		describe("r2", IMAGES, "Two");
		write("r2/c.txt", "gamma");
		// A directory without .properties, which is neither listed nor found by id.
		new File(root, "undescribed").mkdir();
		// A file at the root, inside no repository.
		write("loose.txt", "not a repository");
	}

	void describe(String name, Type type, String displayName) throws Exception {
		// The dotted keys carry id, type, description and display name; owner is an extra key
		// among them.
		write(name + "/.properties", ".id=" + name + "\n.type=" + type.getDomain() + "/" + type.getKeyword() + "@"
			+ type.getAuthority() + "\n.description=repository " + name + "\n.display_name=" + displayName + "\nowner=x\n");
	}

	void write(String path, String content) throws Exception {
		File file = new File(root, path);
		// Creates the repository directory on its first file.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), content.getBytes("UTF-8"));
	}

	RepositoryManager load(String directory, String filing) throws OsidException {
		Properties configuration = new Properties();
		// A null argument leaves the key out, which mistakesGiveExceptions uses to test missing
		// settings.
		if (directory != null) {
			configuration.setProperty("directory", directory);
		}
		if (filing != null) {
			configuration.setProperty("filing_osid", filing);
		}
		return (RepositoryManager) OsidLoader.getManager("org.osid.repository.RepositoryManager",
			"edu.mit.osidimpl.repository.file", new OsidContext(), configuration);
	}

	RepositoryManager load() throws OsidException {
		return load(root.getPath(), "org.osid.filing.disk");
	}

	/**
	 * Sorts the ids so the comparison does not depend on iteration order.
	 */
	static String ids(RepositoryIterator repositories) throws Exception {
		TreeSet ids = new TreeSet();
		while (repositories.hasNextRepository()) {
			ids.add(repositories.nextRepository().getId().getIdString());
		}
		return ids.toString();
	}

	static String names(AssetIterator assets) throws Exception {
		TreeSet names = new TreeSet();
		while (assets.hasNextAsset()) {
			names.add(assets.nextAsset().getDisplayName());
		}
		return names.toString();
	}

	static String content(Asset asset) throws Exception {
		// The content is the value of the first part of the first record, read as a stream.
		SerializableInputStream value = (SerializableInputStream) asset.getRecords().nextRecord().getParts().nextPart().getValue();
		return new String(value.getInputStream().readAllBytes(), "UTF-8");
	}

	Id assetId(String path) {
		// Asset ids are "file:" followed by the file's absolute path.
		return new Id("file:" + new File(root, path).getAbsolutePath());
	}

	@Test
	public void listsRepositoriesByTypeAndById() throws Exception {
		RepositoryManager manager = load();
		// Only the described directories become repositories.
		assertEquals("[r1, r2]", ids(manager.getRepositories()));
		assertEquals("[r2]", ids(manager.getRepositoriesByType(IMAGES)));
		Repository r1 = manager.getRepository(new Id("r1"));
		assertEquals("One", r1.getDisplayName());
		assertEquals("repository r1", r1.getDescription());
		assertTrue(r1.getType().isEqual(FILES));
	}

	@Test
	public void createdRepositoryIsListedAgainByItsId() throws Exception {
		// Created through one manager and checked through a fresh one, so the new repository must
		// be on disk.
		load().createRepository("r3", "the third", IMAGES);
		RepositoryManager manager = load();
		assertEquals("[r2, r3]", ids(manager.getRepositoriesByType(IMAGES)));
		Repository r3 = manager.getRepository(new Id("r3"));
		// The display name is the given name, and the second argument became the description.
		assertEquals("r3", r3.getDisplayName());
		assertEquals("the third", r3.getDescription());
		// A new repository holds no assets.
		assertFalse(r3.getAssets().hasNextAsset());
	}

	@Test
	public void listsFilesAsAssetsAndReadsTheirContent() throws Exception {
		Repository r1 = load().getRepository(new Id("r1"));
		assertEquals("[a.txt, b.txt]", names(r1.getAssets()));
		assertEquals("beta", content(r1.getAsset(assetId("r1/b.txt"))));
	}

	@Test
	public void getsAnAssetByIdFromAnyRepository() throws Exception {
		// The manager finds the asset without being told which repository holds it.
		Asset asset = load().getAsset(assetId("r2/c.txt"));
		assertEquals("c.txt", asset.getDisplayName());
		assertEquals("gamma", content(asset));
	}

	@Test
	public void searchesAssetsByName() throws Exception {
		RepositoryManager manager = load();
		Repository[] both = {manager.getRepository(new Id("r1")), manager.getRepository(new Id("r2"))};
		Type search = RepositoryType.SEARCH.getType();
		// The criterion "b" selects only b.txt; a null criterion below selects every file in both
		// repositories.
		assertEquals("[b.txt]", names(manager.getAssetsBySearch(both, "b", search, null)));
		assertEquals("[a.txt, b.txt, c.txt]", names(manager.getAssetsBySearch(both, null, search, null)));
		try {
			// FILES is a repository type, not the search type, so the search fails.
			manager.getAssetsBySearch(both, "a", FILES, null);
			fail("not a search type");
		} catch (RepositoryException re) {
			assertEquals("Operation failed ", re.getMessage());
		}
	}

	@Test
	public void copiesAnAssetIntoTheGivenRepository() throws Exception {
		RepositoryManager manager = load();
		Repository r1 = manager.getRepository(new Id("r1"));
		// The copy is named "copy of " plus the original name and lands in the given repository.
		org.osid.shared.Id copy = manager.copyAsset(r1, assetId("r1/a.txt"));
		assertTrue(copy.isEqual(assetId("r1/copy of a.txt")));
		assertEquals("alpha", content(manager.getAsset(copy)));
		assertEquals("[a.txt, b.txt, copy of a.txt]", names(r1.getAssets()));
		// A file from r2 is copied into r1, the repository passed in.
		assertEquals("gamma", content(manager.getAsset(manager.copyAsset(r1, assetId("r2/c.txt")))));
		assertEquals("[a.txt, b.txt, copy of a.txt, copy of c.txt]", names(r1.getAssets()));
	}

	@Test
	public void mistakesGiveExceptions() throws Exception {
		// No directory, no filing package, and a directory that does not exist.
		String[][] configurations = {{null, "org.osid.filing.disk"}, {root.getPath(), null},
			{root.getPath() + "/missing", "org.osid.filing.disk"}};
		for (int i = 0; i < configurations.length; i++) {
			try {
				load(configurations[i][0], configurations[i][1]);
				fail("loaded with " + configurations[i][0] + ", " + configurations[i][1]);
			} catch (OsidException oe) {
				// Missing settings give "Configuration error" without a trailing space; the
				// missing directory gives "Operation failed ".
				assertEquals(i < 2 ? "Configuration error" : "Operation failed ", oe.getMessage());
			}
		}
		RepositoryManager manager = load();
		try {
			manager.getRepository(new Id("undescribed"));
			fail("no repository undescribed");
		} catch (RepositoryException re) {
			assertEquals("Unknown Id ", re.getMessage());
		}
		try {
			manager.getAsset(assetId("loose.txt"));
			fail("loose.txt is in no repository");
		} catch (RepositoryException re) {
			assertEquals("Unknown Id ", re.getMessage());
		}
	}
}
