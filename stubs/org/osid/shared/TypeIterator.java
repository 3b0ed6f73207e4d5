/* Stand-in for the outside OSID API (org.osid v2): written from this tree's callers. */
package org.osid.shared;

/**
 * Iterates over types.
 */
public interface TypeIterator {

	boolean hasNextType() throws SharedException;
	Type nextType() throws SharedException;
}
