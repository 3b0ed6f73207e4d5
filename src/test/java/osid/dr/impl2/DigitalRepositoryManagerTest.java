/*
 * Checks a digital repository read from local-disk filing roots. Before each test it builds two
 * directory trees in a temporary folder under target and fills the configuration map. manager()
 * gives each new manager a copy of that map, so a test can change one setting and load another
 * manager without touching the managers it already has. Ids are canonical file paths, made through
 * the shared manager in id.
 */
package osid.dr.impl2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import osid.OsidLoader;
import osid.OsidOwner;
import osid.dr.Asset;
import osid.dr.AssetIterator;
import osid.dr.DigitalRepository;
import osid.dr.DigitalRepositoryException;
import osid.dr.DigitalRepositoryIterator;
import osid.dr.DigitalRepositoryManager;
import osid.dr.InfoField;
import osid.dr.InfoFieldIterator;
import osid.dr.InfoRecordIterator;
import osid.shared.Id;
import osid.shared.SharedManager;
import osid.shared.Type;
import osid.shared.TypeIterator;

/**
 * The digital repository over the local-disk filing manager, loaded and configured as a host
 * does, over two roots: docs (a.txt, empty/, sub/b.txt, sub/c.txt) and pics (p.png).
 */
public class DigitalRepositoryManagerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder(new File("target"));

	File docs;
	File pics;
	HashMap configuration = new HashMap();

	@Before
	public void makeTree() throws Exception {
		// Canonical paths are used so they match the Id strings that id and paths build with
		// getCanonicalPath.
		docs = folder.newFolder("docs").getCanonicalFile();
		pics = folder.newFolder("pics").getCanonicalFile();
		new File(docs, "empty").mkdir();
		new File(docs, "sub").mkdir();
		Files.write(new File(docs, "a.txt").toPath(), "alpha".getBytes());
		Files.write(new File(docs, "sub/b.txt").toPath(), "bee".getBytes());
		Files.write(new File(docs, "sub/c.txt").toPath(), "sea".getBytes());
		Files.write(new File(pics, "p.png").toPath(), new byte[] {1, 2});
		configuration.put("Filing_Implementation", "osid.filing.disk");
		// The two roots are joined with the platform's path separator into one setting.
		configuration.put("Filing_Roots", docs + File.pathSeparator + pics);
		configuration.put("Shared_Implementation", "osid.shared.impl");
		configuration.put("NumberOfAssetsToGetInDR", "100");
		// The expected values of later assertions depend on these Ids: "cabinet" for the folder
		// structure and "name" for the name part.
		configuration.put("CabinetInfoStructureId", "cabinet");
		configuration.put("ByteStoreInfoStructureId", "bytestore");
		configuration.put("NameInfoPartId", "name");
		configuration.put("DateInfoPartId", "date");
	}

	@Test
	public void repositoriesAreTheFilingRoots() throws Exception {
		DigitalRepositoryManager manager = manager();
		assertEquals("[docs, pics]", names(manager.getDigitalRepositories()).toString());
		assertEquals("[docs, pics]", names(manager.getDigitalRepositoriesByType(new FilingDRType())).toString());
		DigitalRepository repository = manager.getDigitalRepository(id(pics));
		assertEquals("pics", repository.getDisplayName());
		assertTrue(repository.getId().isEqual(id(pics)));
		assertTrue(repository.getType().isEqual(new FilingDRType()));
		TypeIterator types = manager.getDigitalRepositoryTypes();
		assertTrue(types.next().isEqual(new FilingDRType()));
		assertFalse(types.hasNext());
	}

	@Test
	public void assetsAreWalkedUpToTheCapAndByType() throws Exception {
		DigitalRepository repository = manager().getDigitalRepository(id(docs));
		// The walk lists the root itself first, as "", and then each entry, with a folder placed
		// before its contents.
		assertEquals(paths(docs, "", "a.txt", "empty", "sub", "sub/b.txt", "sub/c.txt"), ids(repository.getAssets()));
		// Files are byte-store assets; folders, the root included, are cabinet assets.
		assertEquals(paths(docs, "a.txt", "sub/b.txt", "sub/c.txt"), ids(repository.getAssetsByType(new ByteStoreAssetType())));
		assertEquals(paths(docs, "", "empty", "sub"), ids(repository.getAssetsByType(new CabinetAssetType())));

		// NumberOfAssetsToGetInDR 2 handles three entries, as the walk counts before it compares.
		configuration.put("NumberOfAssetsToGetInDR", "2");
		// The new manager copies the changed map when it loads, so the cap of 2 applies to it.
		assertEquals(paths(docs, "", "a.txt", "empty"), ids(manager().getDigitalRepository(id(docs)).getAssets()));
	}

	@Test
	public void folderAndFileAssetsAreFetchedByIdWithContentAndRecords() throws Exception {
		DigitalRepositoryManager manager = manager();
		Asset sub = manager.getAsset(id(new File(docs, "sub")));
		assertTrue(sub.getId().isEqual(id(new File(docs, "sub"))));
		// A folder's single record holds two fields, its name first and then its date.
		List fields = fields(sub);
		assertEquals("sub", ((InfoField) fields.get(0)).getValue());
		InfoField date = (InfoField) fields.get(1);
		// The date field is a Date made from the folder's last-modified time.
		assertEquals(new Date(new File(docs, "sub").lastModified()), date.getValue());
		assertEquals("Date", date.getInfoPart().getDisplayName());
		assertEquals("Cabinet", date.getInfoPart().getInfoStructure().getDisplayName());
		assertEquals("cabinet", date.getInfoPart().getInfoStructure().getId().getIdString());

		// A file can also be fetched through its repository. Its content is the file's bytes.
		Asset file = manager.getDigitalRepository(id(docs)).getAsset(id(new File(docs, "sub/b.txt")));
		assertArrayEquals("bee".getBytes(), (byte[]) file.getContent());
		InfoField name = (InfoField) fields(file).get(0);
		assertEquals("b.txt", name.getValue());
		assertEquals("name", name.getInfoPart().getId().getIdString());
		assertEquals("ByteStore", name.getInfoPart().getInfoStructure().getDisplayName());
		assertArrayEquals(new byte[] {1, 2}, (byte[]) manager.getAsset(id(new File(pics, "p.png"))).getContent());
	}

	@Test
	public void unknownIdsAndTypesAreRefused() throws Exception {
		DigitalRepositoryManager manager = manager();
		DigitalRepository repository = manager.getDigitalRepository(id(docs));
		File outside = folder.newFile("outside.txt");
		// Only the roots are repositories; a subdirectory of a root is not.
		assertFault("Unknown Id ", () -> manager.getDigitalRepository(id(new File(docs, "sub"))));
		assertFault("Unknown Id ", () -> manager.getAsset(id(new File(docs, "missing"))));
		// A file in the temporary folder but outside both roots is not an asset of the docs
		// repository.
		assertFault("Unknown Id ", () -> repository.getAsset(id(outside)));
		// An asset type is refused as a repository type, and the repository type is refused as an
		// asset type on the next line.
		assertFault("Unknown Type ", () -> manager.getDigitalRepositoriesByType(new CabinetAssetType()));
		assertFault("Unknown Type ", () -> repository.getAssetsByType(new FilingDRType()));

		configuration.remove("NumberOfAssetsToGetInDR");
		// With no cap configured, the lookup or the walk reports a configuration error.
		assertFault("Configuration error ", () -> manager().getDigitalRepository(id(docs)).getAssets());
		configuration.put("Filing_Roots", "");
		// With an empty list of roots, the outside file still cannot be found.
		assertFault("Unknown Id ", () -> manager().getAsset(id(outside)));
	}

	interface Call {
		void run() throws Exception;
	}

	/**
	 * Passes only when a DigitalRepositoryException with exactly this message is thrown. The fail
	 * message names the fault that was expected.
	 */
	static void assertFault(String message, Call call) throws Exception {
		try {
			call.run();
			fail("no DigitalRepositoryException: " + message);
		} catch (DigitalRepositoryException e) {
			assertEquals(message, e.getMessage());
		}
	}

	DigitalRepositoryManager manager() throws Exception {
		DigitalRepositoryManager manager = (DigitalRepositoryManager) OsidLoader.getManager("osid.dr.DigitalRepositoryManager", "osid.dr.impl2", new OsidOwner());
		// Configuration is copied at load time, so later changes to the field do not reach this
		// manager.
		manager.updateConfiguration(new HashMap(configuration));
		return manager;
	}

	static Id id(File file) throws Exception {
		// The Id string is the file's canonical path. A shared manager is loaded on each call.
		return ((SharedManager) OsidLoader.getManager("osid.shared.SharedManager", "osid.shared.impl", new OsidOwner())).getId(file.getCanonicalPath());
	}

	static List paths(File root, String... names) throws Exception {
		List result = new ArrayList();
		for (String name : names) {
			result.add(new File(root, name).getCanonicalPath());
		}
		return result;
	}

	static List ids(AssetIterator assets) throws Exception {
		List result = new ArrayList();
		while (assets.hasNext()) {
			result.add(assets.next().getId().getIdString());
		}
		return result;
	}

	static List names(DigitalRepositoryIterator repositories) throws Exception {
		List result = new ArrayList();
		while (repositories.hasNext()) {
			result.add(repositories.next().getDisplayName());
		}
		return result;
	}

	/**
	 * Requires exactly one info record on the asset and returns its fields in order.
	 */
	static List fields(Asset asset) throws Exception {
		InfoRecordIterator records = asset.getInfoRecords();
		List result = new ArrayList();
		for (InfoFieldIterator fields = records.next().getInfoFields(); fields.hasNext();) {
			result.add(fields.next());
		}
		assertFalse(records.hasNext());
		return result;
	}
}
