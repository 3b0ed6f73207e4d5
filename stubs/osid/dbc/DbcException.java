/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.dbc;

/**
 * The exception of the dbc OSID.
 */
public class DbcException
	extends osid.OsidException {

	public DbcException(String message) {
		super(message);
	}
}
