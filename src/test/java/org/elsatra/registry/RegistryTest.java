/*
 * Checks where RegistryFile finds registry files, both in this JVM and in a child JVM run from a
 * bare jar, reads OID types and a context from the OSID registries, checks the fallback for
 * unknown ids, and runs two suite mains. Output of each main is caught by capture, which swaps
 * System.out for a buffer.
 */
package org.elsatra.registry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.elsatra.registry.oid.OsidContexts;
import org.elsatra.registry.oid.OsidTypes;
import org.junit.Test;

import edu.mit.osidutil.contrivance.AllTest;

/**
 * The registry files, the OSID type and context registries, and the two suite runners.
 */
public class RegistryTest {

	/**
	 * Restores the real System.out in finally, so a main that throws still leaves the stream in
	 * place; the buffered output comes back trimmed.
	 */
	private static String capture(Runnable main) {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Autoflush is on so each println reaches the buffer before it is read.
		System.setOut(new PrintStream(bytes, true));
		try {
			main.run();
		} finally {
			System.setOut(out);
		}
		return bytes.toString().trim();
	}

	@Test
	public void registryFileFindsAFileOrPrintsNull() {
		String found = capture(() -> RegistryFile.main(new String[] {"OsidType-OID.dat"}));
		assertTrue(found, found.endsWith("/registry/OsidType-OID.dat"));
		// A name with no matching file makes main print exactly null.
		assertEquals("null", capture(() -> RegistryFile.main(new String[] {"Nothing.dat"})));
	}

	/** A jar in <dir>/lib finds its files in <dir>/etc/registry. */
	@Test
	public void registryFileLooksBesideItsJar() throws Exception {
		// The jar holds only RegistryFile's class file and is the child JVM's whole classpath, so
		// the lookup can only succeed through the jar's own location.
		File dir = Files.createTempDirectory("registry").toFile();
		new File(dir, "lib").mkdir();
		new File(dir, "etc/registry").mkdirs();
		Files.write(new File(dir, "etc/registry/Local.dat").toPath(), "# local\n".getBytes());
		String name = "org/elsatra/registry/RegistryFile.class";
		try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(dir, "lib/registry.jar")));
		     InputStream in = RegistryFile.class.getClassLoader().getResourceAsStream(name)) {
			jar.putNextEntry(new JarEntry(name));
			// Copies the compiled class bytes from the test classpath into the jar entry.
			in.transferTo(jar);
		}
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
			new File(dir, "lib/registry.jar").getPath(), "org.elsatra.registry.RegistryFile", "Local.dat").start();
		// All of the child's standard output is read before waitFor, so the child cannot stall on
		// a full pipe.
		String out = new String(p.getInputStream().readAllBytes()).trim();
		p.waitFor();
		// Main prints the found file as a file: URL, so the expected value is built the same way.
		assertEquals(new File(dir, "etc/registry/Local.dat").toURI().toURL().toString(), out);
	}

	@Test
	public void oidTypesComeFromTheirFile() throws Exception {
		TypeElement t = OsidTypeRegistry.getTypeElement(OsidTypes.CQL_SEARCH_TYPE);
		assertEquals("cqlSearchType", t.getName());
		// OID types use a dotted numeric OID as keyword and oid as domain.
		assertEquals("1.3.6.1.4.1.22316.1.1.1.7.1.0", t.getType().getKeyword());
		assertEquals("oid", OsidTypeRegistry.makeType(OsidTypes.DEFAULT_AGENT_TYPE).getDomain());
		assertEquals("principalAuthenticationContext",
			OsidContextRegistry.getContextElement(OsidContexts.PRINCIPAL_AUTHENTICATION_CONTEXT).getName());
	}

	/** An id not in the registry still gives an element, named after the id. */
	@Test
	public void unknownTypeFallsBackToItsId() {
		TypeElement t = OsidTypeRegistry.getTypeElement("oid/unknown@osid.org");
		assertEquals("oid/unknown@osid.org", t.getName());
		// The fallback element carries an empty description.
		assertEquals("", t.getDescription());
		// A string with neither an authority part nor a domain gives null, and the value registry
		// has no fallback: the same unknown id gives null there.
		assertNull(OsidTypeRegistry.getTypeElement("no authority"));
		assertNull(OsidValueRegistry.getValueElement("oid/unknown@osid.org"));
	}

	@Test
	public void suiteRunnersPass() {
		String out = capture(() -> RegistryTestSuite.main(new String[0]));
		// The counts pin the suites: four tests in RegistryTestSuite and two in AllTest, so adding
		// or dropping a test there changes these asserts.
		assertTrue(out, out.contains("OK (4 tests)"));
		out = capture(() -> AllTest.main(new String[0]));
		assertFalse(out, out.contains("FAILURES"));
		assertTrue(out, out.contains("OK (2 tests)"));
	}
}
