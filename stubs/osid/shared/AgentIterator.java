/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.shared;

/**
 * Iterates over agents.
 */
public interface AgentIterator {

	boolean hasNext() throws SharedException;
	Agent next() throws SharedException;
}
