/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.dbc;

/**
 * An SQL character large object.
 */
public interface Clob {
}
