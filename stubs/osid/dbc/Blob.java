/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.dbc;

/**
 * An SQL binary large object.
 */
public interface Blob {
}
