/* Stand-in for the outside OSID API (org.osid v2): written from this tree's callers. */
package org.osid.shared;

/**
 * A unique identifier.
 */
public interface Id {

	String getIdString() throws SharedException;
	boolean isEqual(Id id) throws SharedException;
}
