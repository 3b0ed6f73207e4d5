/* Stand-in for the outside OSID API (org.osid v2): written from this tree's callers. */
package org.osid.shared;

import java.io.Serializable;

/**
 * Iterates over objects.
 */
public interface ObjectIterator {

	boolean hasNextObject() throws SharedException;
	Serializable nextObject() throws SharedException;
}
