/* Stand-in for the outside OSID API (org.osid v2): written from this tree's callers. */
package org.osid.repository;

import java.io.Serializable;

/**
 * A part of a record.
 */
public interface Part {

	Serializable getValue() throws RepositoryException;
}
