/* Stand-in for the outside OSID API (org.osid v2): written from this tree's callers. */
package org.osid;

import java.util.Properties;

/**
 * The side of an OSID v2 manager that the loader hands the context and the configuration to.
 */
public interface OsidManager {

	void assignOsidContext(OsidContext context) throws OsidException;
	OsidContext getOsidContext() throws OsidException;
	void assignConfiguration(Properties configuration) throws OsidException;
}
