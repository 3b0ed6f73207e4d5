/* Stand-in for the outside OSID API (org.osid v2): written from this tree's callers. */
package org.osid;

/**
 * The context that a host hands to the managers it loads.
 */
public class OsidContext
	implements java.io.Serializable {

	public OsidContext() {
	}
}
