/* Stand-in for the outside OSID API (org.osid v2): written from this tree's callers. */
package org.osid.repository;

/**
 * An asset in a repository.
 */
public interface Asset {
}
