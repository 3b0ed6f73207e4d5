/*
 * Checks a digital repository that stores each repository, asset, info record and info field as an
 * "<id>.store" file in the working directory. A class-level assumption skips every test unless
 * that directory ends in dr-store, and each test starts by deleting the .store files there. Each
 * test loads several managers through manager(), and a fresh manager must read what an earlier one
 * wrote. So the assertions check the stored state, not objects held in memory.
 */
package osid.dr.impl;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;

import osid.OsidLoader;
import osid.OsidOwner;
import osid.dr.Asset;
import osid.dr.AssetIterator;
import osid.dr.DigitalRepository;
import osid.dr.DigitalRepositoryException;
import osid.dr.DigitalRepositoryIterator;
import osid.dr.DigitalRepositoryManager;
import osid.dr.InfoField;
import osid.dr.InfoPartIterator;
import osid.dr.InfoRecord;
import osid.dr.InfoStructure;
import osid.dr.InfoStructureIterator;
import osid.shared.Id;
import osid.shared.SharedManager;
import osid.shared.Type;

/**
 * The digital repository kept in files, loaded and configured as a host does. The manager writes
 * to the working directory, so these tests run only in the one the dr-store execution gives them.
 */
public class DigitalRepositoryManagerTest {

	static final Type VISUAL = new VisualMediaDRType();
	static final Type COURSES = new CourseManagementDRType();
	static final Type IMAGE = new ImageAssetType();
	static final Type DEPARTMENT = new DepartmentAssetType();

	@BeforeClass
	public static void ownDirectory() {
		// assumeTrue skips the class rather than failing it, so running from another directory
		// neither writes files there nor reports errors.
		assumeTrue(new File("").getAbsolutePath().endsWith("dr-store"));
	}

	@Before
	public void emptyDirectory() {
		// Only files ending in .store are removed, so other files in the directory are left alone.
		for (File file : new File("").getAbsoluteFile().listFiles())
			if (file.getName().endsWith(".store"))
				file.delete();
	}

	@Test
	public void repositoriesAreCreatedListedAndKept() throws Exception {
		DigitalRepositoryManager manager = manager();
		DigitalRepository photos = manager.createDigitalRepository("Photos", "campus photos", VISUAL);
		DigitalRepository pages = manager.createDigitalRepository("Pages", "course pages", COURSES);
		// The expected list fixes the order: repositories are listed in the order they were
		// created.
		assertEquals(asList("Photos", "Pages"), names(manager.getDigitalRepositories()));
		assertEquals(asList("Pages"), names(manager.getDigitalRepositoriesByType(COURSES)));
		assertEquals("campus photos", manager.getDigitalRepository(photos.getId()).getDescription());

		// A new manager finds the repository, which shows it was read from the files rather than
		// from the first manager.
		DigitalRepository stored = manager().getDigitalRepository(pages.getId());
		assertEquals("Pages", stored.getDisplayName());
		assertTrue(COURSES.isEqual(stored.getType()));
	}

	@Test
	public void deletingARepositoryRemovesItsFiles() throws Exception {
		DigitalRepositoryManager manager = manager();
		DigitalRepository kept = manager.createDigitalRepository("Kept", "", VISUAL);
		DigitalRepository gone = manager.createDigitalRepository("Gone", "", VISUAL);
		Asset asset = gone.createAsset("Logo", "", IMAGE);
		InfoStructure image = structure(gone.getMandatoryInfoStructures(IMAGE), "Image");
		InfoRecord record = asset.createInfoRecord(image.getId());
		// The first info part of Image is Image Size, as another test asserts.
		InfoField field = record.createInfoField(image.getInfoParts().next().getId(), "64x64");
		// One file per object, each named by that object's Id, so all four levels of a repository
		// are checked.
		File[] files = {store(gone.getId()), store(asset.getId()), store(record.getId()), store(field.getId())};
		for (File file : files)
			assertTrue(file.exists());

		// The delete goes through a different manager than the one that created the objects.
		manager().deleteDigitalRepository(gone.getId());
		for (File file : files)
			assertFalse(file.getName(), file.exists());
		assertTrue(store(kept.getId()).exists());
		assertEquals(asList("Kept"), names(manager().getDigitalRepositories()));
	}

	@Test
	public void assetsAreCreatedFoundSearchedUpdatedAndDeleted() throws Exception {
		DigitalRepositoryManager manager = manager();
		DigitalRepository photos = manager.createDigitalRepository("Photos", "", VISUAL);
		DigitalRepository pages = manager.createDigitalRepository("Pages", "", COURSES);
		// This manager is loaded before the assets exist, yet getAsset on it below must find one,
		// so lookups read the stored files.
		DigitalRepositoryManager earlier = manager();
		photos.createAsset("Logo", "the school logo", IMAGE);
		Asset physics = pages.createAsset("Physics", "physics department", DEPARTMENT);
		pages.createAsset("Logo", "the department logo", IMAGE);

		Asset found = earlier.getAsset(physics.getId());
		assertEquals("physics department", found.getDescription());
		assertEquals(asList("Physics", "Logo"), names(pages.getAssets()));
		assertEquals(asList("Logo"), names(pages.getAssetsByType(IMAGE)));
		// The search uses whichever search type the photos repository reports first.
		Type search = photos.getSearchTypes().next();
		// The results come back in the order of the repositories in the array: the photos logo
		// first, then the pages logo.
		AssetIterator logos = manager.getAssets(new DigitalRepository[] {photos, pages}, "Logo", search);
		assertEquals("the school logo", logos.next().getDescription());
		assertEquals("the department logo", logos.next().getDescription());
		assertFalse(logos.hasNext());

		// The rename goes through the object from one manager and is read back through another.
		found.updateDisplayName("Chemistry");
		assertEquals("Chemistry", manager.getAsset(physics.getId()).getDisplayName());
		pages.deleteAsset(physics.getId());
		assertEquals(asList("Logo"), names(manager().getDigitalRepository(pages.getId()).getAssets()));
		assertFalse(store(physics.getId()).exists());
	}

	@Test
	public void infoRecordsHoldFieldsOfTheirStructures() throws Exception {
		DigitalRepository photos = manager().createDigitalRepository("Photos", "", VISUAL);
		// A new repository gets four structures in a fixed order. The mandatory ones for an asset
		// type are Creation Log plus that type's own structure.
		assertEquals(asList("Creation Log", "Academic Department", "IP", "Image"), names(photos.getInfoStructures()));
		assertEquals(asList("Creation Log", "Image"), names(photos.getMandatoryInfoStructures(IMAGE)));
		assertEquals(asList("Creation Log", "Academic Department"), names(photos.getMandatoryInfoStructures(DEPARTMENT)));
		InfoStructure image = structure(photos.getInfoStructures(), "Image");
		assertEquals(asList("Image Size", "Small Image"), names(image.getInfoParts()));
		assertEquals(asList("IP Holder", "Access Type", "IP Source"), names(structure(photos.getInfoStructures(), "IP").getInfoParts()));

		Asset logo = photos.createAsset("Logo", "", IMAGE);
		InfoRecord record = logo.createInfoRecord(image.getId());
		// createInfoField returns the new field, so the value is set to "64x64" and then changed
		// to "128x128".
		record.createInfoField(image.getInfoParts().next().getId(), "64x64").updateValue("128x128");

		// Read back through a new manager, the field holds the updated value.
		Asset stored = manager().getAsset(logo.getId());
		InfoField field = stored.getInfoRecords().next().getInfoFields().next();
		assertEquals("128x128", field.getValue());
		assertEquals("Image Size", field.getInfoPart().getDisplayName());
		// the structures are kept too: the creation log keeps the Id it was made with
		stored.createInfoRecord(structure(photos.getInfoStructures(), "Creation Log").getId());
	}

	@Test
	public void mistakesGiveDigitalRepositoryExceptions() throws Exception {
		DigitalRepositoryManager manager = manager();
		DigitalRepository photos = manager.createDigitalRepository("Photos", "", VISUAL);
		Asset logo = photos.createAsset("Logo", "", IMAGE);
		// No object is ever created with the Id "none", so every lookup of it is unknown.
		Id unknown = ((SharedManager)OsidLoader.getManager("osid.shared.SharedManager", "osid.shared.impl", new OsidOwner())).getId("none");
		// The manager knows no repository or asset type with this keyword.
		Type audio = new Type("DR", "mit.edu", "Audio") {};

		expect("Unknown Id ", () -> manager.getDigitalRepository(unknown));
		expect("Unknown Id ", () -> manager.getAsset(unknown));
		expect("Unknown Id ", () -> manager.deleteDigitalRepository(unknown));
		expect("Unknown Id ", () -> logo.createInfoRecord(unknown));
		expect("Unknown Type ", () -> manager.createDigitalRepository("Audio", "", audio));
		expect("Unknown Type ", () -> photos.createAsset("Song", "", audio));
		expect("Unknown Type ", () -> manager.getAssets(new DigitalRepository[] {photos}, "Logo", audio));
		expect("Null argument ", () -> manager.createDigitalRepository(null, "", VISUAL));
		expect("Null argument ", () -> photos.getAssetsByType(null));
		expect("Null argument ", () -> logo.createInfoRecord(null));
	}

	/**
	 * Each call loads a new manager. The configuration maps every structure and part key plus "Id"
	 * to the bare name, for example "ImageInfoStructureId" to "ImageInfoStructure", so the
	 * structure Ids are the same from one manager to the next.
	 */
	static DigitalRepositoryManager manager() throws Exception {
		DigitalRepositoryManager manager = (DigitalRepositoryManager)OsidLoader.getManager(
				"osid.dr.DigitalRepositoryManager", "osid.dr.impl", new OsidOwner());
		Map configuration = new HashMap();
		configuration.put("Shared_Implementation", "osid.shared.impl");
		for (String name : new String[] {"DepartmentInfoStructure", "DepartmentMissionInfoPart", "DepartmentLinkInfoPart",
				"IPInfoStructure", "IPHolderNameInfoPart", "IPAccessTypeInfoPart", "IPSourceInfoPart",
				"ImageInfoStructure", "ImageSizeInfoPart", "ImageSmallInfoPart"})
			configuration.put(name + "Id", name);
		manager.updateConfiguration(configuration);
		return manager;
	}

	static File store(Id id) throws Exception {
		// The path is relative, so it names a file in the working directory, where the manager
		// writes.
		return new File(id.getIdString() + ".store");
	}

	/**
	 * Takes elements until one has the given display name. There is no end check, so the name must
	 * be present in the iterator.
	 */
	static InfoStructure structure(InfoStructureIterator structures, String name) throws Exception {
		InfoStructure structure = structures.next();
		return structure.getDisplayName().equals(name) ? structure : structure(structures, name);
	}

	static void expect(String message, ThrowingRunnable call) {
		// assertThrows returns the exception it caught, so its message can be compared exactly,
		// trailing space included.
		assertEquals(message, assertThrows(DigitalRepositoryException.class, call).getMessage());
	}

	/**
	 * These collect display names in iteration order, so the assertions check order as well as
	 * membership.
	 */
	static List<String> names(DigitalRepositoryIterator i) throws Exception {
		List<String> names = new ArrayList<String>();
		while (i.hasNext())
			names.add(i.next().getDisplayName());
		return names;
	}

	static List<String> names(AssetIterator i) throws Exception {
		List<String> names = new ArrayList<String>();
		while (i.hasNext())
			names.add(i.next().getDisplayName());
		return names;
	}

	static List<String> names(InfoStructureIterator i) throws Exception {
		List<String> names = new ArrayList<String>();
		while (i.hasNext())
			names.add(i.next().getDisplayName());
		return names;
	}

	static List<String> names(InfoPartIterator i) throws Exception {
		List<String> names = new ArrayList<String>();
		while (i.hasNext())
			names.add(i.next().getDisplayName());
		return names;
	}
}
