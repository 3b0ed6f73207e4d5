/* Stand-in for the outside OSID API (org.osid v2): written from this tree's callers. */
package org.osid.shared;

import java.io.Serializable;

/**
 * A typed set of properties: serializable keys and values.
 */
public interface Properties {

	Type getType() throws SharedException;
	Serializable getProperty(Serializable key) throws SharedException;
	ObjectIterator getKeys() throws SharedException;
}
