/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.logging;

/**
 * A log that entries can be appended to.
 */
public interface WritableLog {

	void appendLog(String entry) throws LoggingException;
}
