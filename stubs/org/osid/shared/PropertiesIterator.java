/* Stand-in for the outside OSID API (org.osid v2): written from this tree's callers. */
package org.osid.shared;

/**
 * Iterates over property sets.
 */
public interface PropertiesIterator {

	boolean hasNextProperties() throws SharedException;
	Properties nextProperties() throws SharedException;
}
