/*
 * Looks up one type, value, property and context in the JUnit registries by their string ids and
 * checks the names, labels and other fields read from the data files. Each id has the form
 * authority/keyword@domain, as the asserted constants show.
 */
package org.elsatra.registry;

import junit.framework.TestCase;

import org.elsatra.registry.junit.OsidContexts;
import org.elsatra.registry.junit.OsidProperties;
import org.elsatra.registry.junit.OsidTypes;
import org.elsatra.registry.junit.OsidValues;

/**
 * Checks the JUnit registries against the elements loaded from the *-Junit.dat files.
 */
public class OsidRegistryTest extends TestCase {

	public void test_types() throws Exception {
		assertEquals("hello/hello type@junit.osid.org", OsidTypes.JUNIT_TYPE);
		TypeElement t = OsidTypeRegistry.getTypeElement(OsidTypes.JUNIT_TYPE);
		assertEquals("helloType", t.getName());
		assertEquals("Hello type", t.getLabel());
		assertEquals("hello type", t.getType().getKeyword());
		// The three-part lookup returns the same instance as the lookup by string id, so both
		// resolve to one stored element.
		assertSame(t, OsidTypeRegistry.getTypeElement("hello", "hello type", "junit.osid.org"));
	}

	public void test_values() {
		assertEquals("hello/hello value@junit.osid.org", OsidValues.JUNIT_VALUE);
		ValueElement v = OsidValueRegistry.getValueElement(OsidValues.JUNIT_VALUE);
		assertEquals("helloValue", v.getName());
		assertEquals("the value of the JUnit tests", v.getDescription());
	}

	public void test_properties() {
		assertEquals("random/hello property@junit.osid.org", OsidProperties.JUNIT_PROPERTY);
		PropertyElement p = OsidPropertyRegistry.getPropertyElement(OsidProperties.JUNIT_PROPERTY);
		assertEquals("helloProperty", p.getName());
		assertEquals("string", p.getSyntax());
		assertEquals("read-only", p.getAccess());
		assertEquals("none", p.getUnits());
		// makeInstanceId puts the index after the keyword and before the domain: index 0 turns
		// keyword "hello property" into "hello property.0".
		assertEquals("random/hello property.0@junit.osid.org", p.makeInstanceId(0));
	}

	public void test_contexts() {
		assertEquals("hello/hello context@junit.osid.org", OsidContexts.JUNIT_CONTEXT);
		// Contexts come back as ValueElement, the same element type the value registry uses.
		ValueElement c = OsidContextRegistry.getContextElement(OsidContexts.JUNIT_CONTEXT);
		assertEquals("helloContext", c.getName());
		assertEquals("Hello context", c.getLabel());
	}
}
