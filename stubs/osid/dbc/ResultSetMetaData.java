/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.dbc;

/**
 * Information about the columns of a result set.
 */
public interface ResultSetMetaData {
}
