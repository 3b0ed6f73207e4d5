/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.hierarchy;

/**
 * The exception of the hierarchy OSID.
 */
public class HierarchyException
	extends osid.OsidException {

	public HierarchyException(String message) {
		super(message);
	}
}
