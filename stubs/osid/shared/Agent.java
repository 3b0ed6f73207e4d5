/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.shared;

/**
 * An agent: a user or another acting party.
 */
public interface Agent {

	Id getId() throws SharedException;
}
