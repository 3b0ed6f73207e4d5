/* Stand-in for the outside OSID API (org.osid v2): written from this tree's callers. */
package org.osid.shared;

/**
 * Iterates over long values.
 */
public interface LongValueIterator {
}
