/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.grading;

/**
 * Iterates over grade records.
 */
public interface GradeRecordIterator {

	boolean hasNext() throws GradingException;
	GradeRecord next() throws GradingException;
}
