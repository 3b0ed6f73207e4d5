/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.shared;

/**
 * A unique identifier.
 */
public interface Id {

	String getIdString() throws SharedException;
	boolean isEqual(Id id) throws SharedException;
}
