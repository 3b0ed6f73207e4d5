/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.scheduling;

/**
 * Iterates over schedule items.
 */
public interface ScheduleItemIterator {
}
